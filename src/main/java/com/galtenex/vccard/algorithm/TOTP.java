package com.galtenex.vccard.algorithm;

import java.nio.ByteBuffer;

/**
 * TOTP (RFC 6238): the count of timeStep-second steps since the epoch, as 8 bytes, under
 * HMAC-SHA1 with the hex key, truncated to digits. YESsafeTokenSDK passes the token's
 * timeInterval as timeStep and its OTPLength as digits.
 */
public class TOTP {

	public static String generateTOTP(String key, long timeMillis, int timeStep, int digits) {
		byte[] steps = ByteBuffer.allocate(8).putLong(timeMillis / 1000 / timeStep).array();
		return OCRA.truncate(OCRA.hmac("HmacSHA1", key, steps), digits);
	}
}
