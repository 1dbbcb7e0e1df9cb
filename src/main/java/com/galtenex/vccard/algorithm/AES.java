package com.galtenex.vccard.algorithm;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public class AES {

	private static Logger log = Logger.getLogger(AES.class);
	

	// The first 16 bytes of the stream are the key, the rest is decrypted block by block.
	public static byte[] decode(InputStream is) throws NegativeArraySizeException, IOException {

		int offset = 0;
		byte[] key = new byte[16];

		try {
			
			byte[] content = new byte[is.available()-key.length];
			byte[] resultByte = new byte[content.length];
			
			is.read(key, 0, key.length);
			is.read(content, 0, content.length);
			
			BlockCipher cipher = new AESFastEngine();
            cipher.init(false, new KeyParameter(key));
            
            while(offset < content.length) {
            	offset += cipher.processBlock(content, offset, resultByte, offset);
            }
            return resultByte;
		} catch (NegativeArraySizeException e) {
			log.info(e.getMessage());
			throw e;
		} catch (IOException e) {
			log.info(e.getMessage());
			throw e;
		}
	}

	
}
