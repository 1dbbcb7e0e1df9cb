/*
 * Request body for the app's API token: the app id and app key, added to whatever RequestBacisDto
 * carries. Both fields are set and read without checks.
 */
package com.galtenex.qr.model.content;

import com.galtenex.scan.vo.RequestBacisDto;

/**
 * Request for the app's API token.
 */
public class ApiTokenRequestDto extends RequestBacisDto {

	private String appId;
	private String appkey;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppkey() {
		return appkey;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
}
