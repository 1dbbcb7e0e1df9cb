package com.galtenex.scan.vo;

/**
 * Reply that carries a result code.
 */
public class ResBasicDto {

	private String code;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
