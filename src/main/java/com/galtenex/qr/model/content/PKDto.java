package com.galtenex.qr.model.content;

/**
 * The current public key: its id and the file to download it from.
 */
public class PKDto {

	private String id;
	private String publicFile;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPublicFile() {
		return publicFile;
	}
	public void setPublicFile(String publicFile) {
		this.publicFile = publicFile;
	}
}
