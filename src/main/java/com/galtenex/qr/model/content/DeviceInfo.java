/*
 * Mutable bean of five device strings (os, udid, model, os_version, brand), each with its own
 * unchecked getter and setter, so any field left unset stays null.
 */
package com.galtenex.qr.model.content;

/**
 * Device description sent as JSON with a scan report.
 */
public class DeviceInfo {

	private String os;
	private String udid;
	private String model;
	/**
	 * The field and its accessors share the underscore spelling, so renaming one without the
	 * others changes the property name that a bean-based serializer sees.
	 */
	private String os_version;
	private String brand;

	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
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
	public String getOs_version() {
		return os_version;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
}
