/*
 * Holds one QR record as QRDao moves it between cursor rows and ContentValues: id, text, result
 * code, creation date and image, all as text except id and result. Fields are boxed, so any may be
 * null, and accessors apply no checks.
 */
package com.galtenex.qr.database;

public class QRDto {
	
	private Integer id;/*主键id*/
	private String qrtext;/*二维码内容*/
	private String createDate;
	private String qrimg;
	/**
	 * Boxed Integer, so it can be null; QRDao reads it with getInt and writes it back as decimal
	 * text.
	 */
	private Integer qrresult;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getQrtext() {
		return qrtext;
	}
	public void setQrtext(String qrtext) {
		this.qrtext = qrtext;
	}
	public Integer getQrresult() {
		return qrresult;
	}
	public void setQrresult(Integer qrresult) {
		this.qrresult = qrresult;
	}
	public String getQrimg() {
		return qrimg;
	}
	public void setQrimg(String qrimg) {
		this.qrimg = qrimg;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
