/*
 * Mutable request holder for a company code, app code, integer version number and locale, with one
 * getter and setter per field and no validation. versionNum is a boxed Integer and stays null
 * until it is set.
 */
package com.galtenex.qr.model.content;

public class APPReqDto {

	/**
	 * 企业代码
	 */
	private String companyCode;
	
	/**
	 * 应用代码
	 */
	private String appCode;
	
	/**
	 * 版本号
	 */
	private Integer versionNum;
	
	/**
	 * 国际化编码
	 */
	private String locale;
	
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public Integer getVersionNum() {
		return versionNum;
	}
	public void setVersionNum(Integer versionNum) {
		this.versionNum = versionNum;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
}
