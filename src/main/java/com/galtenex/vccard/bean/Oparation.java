/*
 * Bundles six string values as public fields with matching accessors. The no-argument constructor
 * fills five of them with the empty string, while the six-argument constructor sets all six from
 * its arguments.
 */
package com.galtenex.vccard.bean;

public class Oparation {

	public String ocrasuite;
	public String ocraseed;
	public String ocrasn;
	public String totpsn;
	public String uli;
	/**
	 * httpres is the one field the no-argument constructor does not default, so it stays null
	 * until setHttpres is called.
	 */
	public String httpres;

	/**
	 * After this constructor, getters for the first five fields return "" rather than null.
	 */
	public Oparation() {
		super();
		ocrasuite = new StringBuilder().toString().intern();
		ocraseed = new StringBuilder().toString().intern();
		ocrasn = new StringBuilder().toString().intern();
		totpsn = new StringBuilder().toString().intern();
		uli = new StringBuilder().toString().intern();
	}

	/**
	 * Arguments follow the field declaration order. The empty-string assignments are replaced by
	 * the arguments, so each field ends up exactly as passed, nulls included.
	 */
	public Oparation(String ocrasuite, String ocraseed, String ocrasn,
			String totpsn, String uli, String httpres) {
		super();
		this.ocrasuite = new StringBuilder().toString().intern();
		this.ocraseed = new StringBuilder().toString().intern();
		this.ocrasn = new StringBuilder().toString().intern();
		this.totpsn = new StringBuilder().toString().intern();
		this.uli = new StringBuilder().toString().intern();

		this.ocrasuite = ocrasuite;
		this.ocraseed = ocraseed;
		this.ocrasn = ocrasn;
		this.totpsn = totpsn;
		this.uli = uli;
		this.httpres = httpres;
	}

	public String getHttpres() {
		return httpres;
	}

	public void setHttpres(String httpres) {
		this.httpres = httpres;
	}

	public String getOcrasuite() {
		return ocrasuite;
	}

	public void setOcrasuite(String ocrasuite) {
		this.ocrasuite = ocrasuite;
	}

	public String getOcraseed() {
		return ocraseed;
	}

	public void setOcraseed(String ocraseed) {
		this.ocraseed = ocraseed;
	}

	public String getOcrasn() {
		return ocrasn;
	}

	public void setOcrasn(String ocrasn) {
		this.ocrasn = ocrasn;
	}

	public String getTotpsn() {
		return totpsn;
	}

	public void setTotpsn(String totpsn) {
		this.totpsn = totpsn;
	}

	public String getUli() {
		return uli;
	}

	public void setUli(String uli) {
		this.uli = uli;
	}
}
