/*
 * Read-only bean with thirteen string fields named column1 to column13. It has no setters or
 * constructor logic. Only reflection, such as the XStream mapping the comment names, can fill the
 * fields, and any column missing from the source stays null.
 */
package com.galtenex.vccard.bean;

/**
 * The decrypted token file: XStream fills the fields by element name (column1 to column13).
 */
public class YESSafe {

	/**
	 * The field names must match the element names exactly; renaming one leaves that value null.
	 */
	private String column1;
	private String column2;
	private String column3;
	private String column4;
	private String column5;
	private String column6;
	private String column7;
	private String column8;
	private String column9;
	private String column10;
	private String column11;
	private String column12;
	private String column13;

	public String getColumn1() {
		return column1;
	}
	public String getColumn2() {
		return column2;
	}
	public String getColumn3() {
		return column3;
	}
	public String getColumn4() {
		return column4;
	}
	public String getColumn5() {
		return column5;
	}
	public String getColumn6() {
		return column6;
	}
	public String getColumn7() {
		return column7;
	}
	public String getColumn8() {
		return column8;
	}
	public String getColumn9() {
		return column9;
	}
	public String getColumn10() {
		return column10;
	}
	public String getColumn11() {
		return column11;
	}
	public String getColumn12() {
		return column12;
	}
	public String getColumn13() {
		return column13;
	}
}
