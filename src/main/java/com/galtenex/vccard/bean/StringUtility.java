package com.galtenex.vccard.bean;

import java.nio.charset.StandardCharsets;

public class StringUtility {

	// Two lower-case hex digits per UTF-8 byte, no separators (the OCRA question form).
	public static String str2HexStr(String str) {
		StringBuilder sb = new StringBuilder();
		for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
