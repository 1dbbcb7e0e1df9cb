package com.galtenex.vccard.algorithm;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OCRA (RFC 6287). The suite "OCRA-1:HOTP-SHAx-t:DataInput" names the HMAC hash, the number of
 * digits t and the inputs (C, Qxnn, Pxxx, Snnn, Txx) that follow the suite and a 0 byte in the
 * message. key, counter, question, password (its hash), session and time stamp are hex.
 */
public class OCRA {

	public static String generateOCRA(String ocraSuite, String key, String counter, String question,
			String password, String sessionInformation, String timeStamp) {
		String[] fields = ocraSuite.split(":");
		String[] function = fields[1].split("-");
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		byte[] suite = ocraSuite.getBytes(StandardCharsets.UTF_8);
		msg.write(suite, 0, suite.length);
		msg.write(0);
		for (String input : fields[2].split("-")) {
			switch (input.charAt(0)) {
			case 'C': write(msg, counter, 16, true); break;
			case 'Q': write(msg, question, 256, false); break;
			case 'P': // PSHA1, PSHA256, PSHA512: the hash of the PIN
				int bits = Integer.parseInt(input.substring(4));
				write(msg, password, bits == 1 ? 40 : bits / 4, true);
				break;
			case 'S': write(msg, sessionInformation, 2 * Integer.parseInt(input.substring(1)), true); break;
			case 'T': write(msg, timeStamp, 16, true); break;
			}
		}
		return truncate(hmac("Hmac" + function[1], key, msg.toByteArray()), Integer.parseInt(function[2]));
	}

	// pads the hex with '0' to width digits (on the left, or on the right for the question)
	private static void write(ByteArrayOutputStream msg, String hex, int width, boolean left) {
		StringBuilder sb = new StringBuilder(hex);
		while (sb.length() < width) {
			sb.insert(left ? 0 : sb.length(), '0');
		}
		byte[] b = AlgorithmFactory.hexToByte(sb.toString());
		msg.write(b, 0, b.length);
	}

	static byte[] hmac(String algorithm, String hexKey, byte[] msg) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(AlgorithmFactory.hexToByte(hexKey), algorithm));
			return mac.doFinal(msg);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	// dynamic truncation (RFC 4226 5.3), zero-padded to digits
	static String truncate(byte[] hash, int digits) {
		int o = hash[hash.length - 1] & 0xf;
		int bin = (hash[o] & 0x7f) << 24 | (hash[o + 1] & 0xff) << 16 | (hash[o + 2] & 0xff) << 8 | (hash[o + 3] & 0xff);
		StringBuilder sb = new StringBuilder(Long.toString(bin % (long) Math.pow(10, digits)));
		while (sb.length() < digits) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
