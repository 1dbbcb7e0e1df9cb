/*
 * Mutable bean of four device strings (udid, model, version and brand). Each is set and read
 * through its own getter and setter with no checks, so any of them may stay null.
 */
package com.galtenex.qr.model.content;

/**
 * Device description sent with the public-key check.
 */
public class DownloadTokenReqDto {

	private String udid;
	private String model;
	private String version;
	private String brand;

	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
}
