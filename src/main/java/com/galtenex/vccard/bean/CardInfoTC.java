/*
 * Extends CardInfo with four private string properties, each read and written only through its
 * getter and setter, adding no logic of its own.
 */
package com.galtenex.vccard.bean;

public class CardInfoTC extends CardInfo{	
	
	public String getTraurl() {
		return traurl;
	}
	public void setTraurl(String traurl) {
		this.traurl = traurl;
	}
	public String getTempsessionid() {
		return tempsessionid;
	}
	public void setTempsessionid(String tempsessionid) {
		this.tempsessionid = tempsessionid;
	}
	public String getTraotp() {
		return traotp;
	}
	public void setTraotp(String traotp) {
		this.traotp = traotp;
	}
	public String getTrainfo() {
		return trainfo;
	}
	public void setTrainfo(String trainfo) {
		this.trainfo = trainfo;
	}

	/**
	 * An empty StringBuilder yields the empty string, so these four start as "" rather than null,
	 * unlike the inherited public fields. Their getters return null only after a setter has stored
	 * null.
	 */
	private String traurl = new StringBuilder().toString().intern();
	private String tempsessionid = new StringBuilder().toString().intern();
	private String traotp = new StringBuilder().toString().intern();
	private String trainfo = new StringBuilder().toString().intern();

}
