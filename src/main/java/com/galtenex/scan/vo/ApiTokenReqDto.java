/*
 * Request bean for an API token. It is spelled appKey, unlike appkey in the qr ApiTokenRequestDto,
 * and it has no base class.
 */
package com.galtenex.scan.vo;

/**
 * Request for an API token.
 */
public class ApiTokenReqDto {

	private String appId;
	private String appKey;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
