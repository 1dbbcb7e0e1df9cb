/*
 * Static helpers: a factory for AES256Concrete and conversions between byte arrays and upper-case
 * hex strings.
 */
package com.galtenex.vccard.algorithm;

public class AlgorithmFactory {
	
	/**
	 * Each call builds a new instance, which rereads the properties and may reset the shared
	 * static ASE_BIT.
	 */
	public static AES256Concrete getAESInstance() {
		return new AES256Concrete();
	}

	    public static String byteToHex(byte[] b) {
		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps signed bytes to 0 to 255, for example -1 to 255 to ff.
			// One-digit values get a pad prefix so every byte yields two characters.
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() < 2) {
				char[] padChars = new char[1];
		        padChars[0] = (char) (0x19d3 ^ 0x19e3);
		        String pad = new String(padChars).intern();
				hs = hs + pad+ stmp;
			} else {
				hs = hs + stmp;
			}
		}

		return hs.toUpperCase();
	    }

    public static byte[] hexToByte(String hex) {
        // An odd trailing character is ignored; for example, FF parses to 255, whose byteValue is
        // -1.
        byte[] bts = new byte[hex.length() / 2];
            for (int i = 0,ci = 0; i < bts.length; i++,ci = ci + 2) {
                    bts[i] = Integer.valueOf(hex.substring(ci, ci + 2), 16).byteValue();
            }
        return bts;
    }
}
