package com.galtenex.scan.vo;

/**
 * Reply envelope of the encrypted API: a code, a message and the AES-encrypted data.
 */
public class ResponseBasicEncodeDto {

	private String code;
	private String message;
	private String data;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
