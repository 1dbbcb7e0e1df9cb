/*
 * Reply to the token request: the API token string, beside the errCode inherited from
 * ResponseBasicDto.
 */
package com.galtenex.qr.model.content;

import com.galtenex.scan.vo.ResponseBasicDto;

/**
 * Reply to the API token request.
 */
public class ApiTokenResponseDto extends ResponseBasicDto {

	private String apiToken;

	public String getApiToken() {
		return apiToken;
	}
	public void setApiToken(String apiToken) {
		this.apiToken = apiToken;
	}
}
