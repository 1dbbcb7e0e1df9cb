package com.galtenex.scan.vo;

/**
 * Request to refresh an API token.
 */
public class RefreshTokenReqDto {

	private String token;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
