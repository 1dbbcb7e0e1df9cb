/*
 * Base request object that carries a locale and an API token; the no-argument constructor leaves
 * both null, and subclasses pass both through the two-argument constructor.
 */
package com.galtenex.scan.vo;

public class RequestBacisDto {

	private String locale;

	private String apiToken;

	public RequestBacisDto(String locale, String apiToken) {
		super();
		this.locale = locale;
		this.apiToken = apiToken;
		
	}

	public RequestBacisDto() {
		super();
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getApiToken() {
		return apiToken;
	}

	public void setApiToken(String apiToken) {
		this.apiToken = apiToken;
	}

}
