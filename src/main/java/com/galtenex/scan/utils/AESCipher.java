/*
 * Encrypts and decrypts text, and each call stands alone with no shared state. Encryption draws a
 * fresh IV, prepends it to the cipher text and Base64-encodes the pair. Decryption splits the same
 * layout back apart. Both derive the key the same way in secretKey, so the two sides must use the
 * same key string.
 */
package com.galtenex.scan.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.galtenex.vccard.algorithm.Base64;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text. The AES key is the SHA-256 of the key string; the text
 * form is Base64 of a random 16-byte IV followed by the cipher text. Failures give null.
 */
public class AESCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static String aesEncryptString(String content, String key) {
		try {
			// A new random IV on every call, so encrypting the same text twice gives different
			// output.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
			// Output layout: IV bytes 0 to 15, then the cipher text. For example, "hello" pads to
			// 16 cipher bytes, making 32 bytes and 44 Base64 characters.
			byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return new String(Base64.encode(out), StandardCharsets.US_ASCII);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String aesDecryptString(String content, String key) {
		try {
			// Decoded input shorter than 16 bytes makes IvParameterSpec throw. A wrong key usually
			// fails at padding. Both cases land in the catch and give null.
			byte[] in = Base64.decode(content);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		// SHA-256 yields 32 bytes, so every key string, of any length, becomes a 256-bit AES key.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, "AES");
	}
}
