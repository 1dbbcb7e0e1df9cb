/*
 * Request body that extends the locale and API token base with device and result details; each
 * constructor defers to the matching base constructor.
 */
package com.galtenex.scan.vo;

public class UploadSuccessRateReqDtoV2 extends RequestBacisDto {

	private String uaid;
	private String brand;
	private String model;
	/**
	 * Integer rather than int, so type and zoomSize can stay null when unset, as the no-argument
	 * constructor leaves them.
	 */
	private Integer type;
	private Integer zoomSize;
	private String verificationResult;

	public UploadSuccessRateReqDtoV2() {
		super();
	}

	public UploadSuccessRateReqDtoV2(String locale, String apiToken, String uaid, String brand, String model,
			Integer type, Integer zoomSize, String verificationResult) {
		// Locale and token are stored by the base class, and the other arguments are kept exactly
		// as passed, nulls included.
		super(locale, apiToken);
		this.uaid = uaid;
		this.brand = brand;
		this.model = model;
		this.type = type;
		this.zoomSize = zoomSize;
		this.verificationResult = verificationResult;
	}

	public String getUaid() {
		return uaid;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getZoomSize() {
		return zoomSize;
	}

	public void setZoomSize(Integer zoomSize) {
		this.zoomSize = zoomSize;
	}

	public String getVerificationResult() {
		return verificationResult;
	}

	public void setVerificationResult(String verificationResult) {
		this.verificationResult = verificationResult;
	}

}
