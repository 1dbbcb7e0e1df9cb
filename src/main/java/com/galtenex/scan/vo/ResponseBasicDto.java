package com.galtenex.scan.vo;

/**
 * Reply whose errCode is 0 on success.
 */
public class ResponseBasicDto {

	private int errCode;

	public int getErrCode() {
		return errCode;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
}
