package com.galtenex.vccard.algorithm;

import java.io.ByteArrayOutputStream;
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
			
			// the stream is read to its end: available() and a single read may give less than all
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while((len = is.read(buffer)) != -1) {
				all.write(buffer, 0, len);
			}
			byte[] data = all.toByteArray();
			byte[] content = new byte[data.length-key.length];
			byte[] resultByte = new byte[content.length];
			
			System.arraycopy(data, 0, key, 0, key.length);
			System.arraycopy(data, key.length, content, 0, content.length);
			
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
