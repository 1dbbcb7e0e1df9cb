/*
 * Groups the values for one token (suite, encrypted seed, serial, device id and a count) as
 * private fields behind plain accessors, with no checks or derived values.
 */
package com.galtenex.vccard.bean;

public class OCRATokenBean {

	private String ocraSuite; // ocra算法模式
	private String encryptedTokenSeed; // 加密的token种子
	/**
	 * Being an int, count starts at 0 on a new instance, and setCount stores any value as given,
	 * negatives included.
	 */
	private int count;
	private String ocraSN;// token序列号
	private String deviceId; // 设备ID

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getEncryptedTokenSeed() {
		return encryptedTokenSeed;
	}

	public void setEncryptedTokenSeed(String encryptedTokenSeed) {
		this.encryptedTokenSeed = encryptedTokenSeed;
	}

	public String getOcraSuite() {
		return ocraSuite;
	}

	public void setOcraSuite(String ocraSuite) {
		this.ocraSuite = ocraSuite;
	}

	public String getOcraSN() {
		return ocraSN;
	}

	public void setOcraSN(String ocraSN) {
		this.ocraSN = ocraSN;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
