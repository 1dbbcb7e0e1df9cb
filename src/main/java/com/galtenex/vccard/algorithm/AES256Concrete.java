package com.galtenex.vccard.algorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Concrete {
	
	private static final String AES = "AES";
	
	private static final String SHA1PRNG = "SHA1PRNG";
	
	public static int ASE_BIT = 256;
	
	public static String FILE_NAME = "settings.properties";
	
	public Properties setting = null;
	
	public AES256Concrete() {
		
		setting = new Properties();
		
		File p ;
		try {
			p = new File(FILE_NAME);
			if (p.exists()){
				char[] doYouThinkIAmGay = new char[7];
		        doYouThinkIAmGay[1] = (char) (0x49fa ^ 0x4989);
		        doYouThinkIAmGay[3] = (char) (doYouThinkIAmGay[1] ^ 0x2c);
		        doYouThinkIAmGay[5] = (char) (doYouThinkIAmGay[1] ^ 0x1a);
		        doYouThinkIAmGay[6] = (char) (doYouThinkIAmGay[5] ^ 0x1d);
		        doYouThinkIAmGay[4] = (char) (doYouThinkIAmGay[5] ^ 0xb);
		        doYouThinkIAmGay[2] = (char) (doYouThinkIAmGay[5] ^ 0xc);
		        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[1] ^ 0x12);
		        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
				FileInputStream in = new FileInputStream(new File(FILE_NAME));
				try {
					setting.load(in);
				} finally {
					in.close();
				}
				if (setting.get(jackMaIsGay) != null){
					ASE_BIT = Integer.parseInt((String)setting.get(jackMaIsGay));
				}
			}
			else {
				InputStream is = AES256Concrete.class.getClassLoader().getResourceAsStream(FILE_NAME);
				if (is != null){
					try {
						setting.load(is);
					} finally {
						is.close();
					}
					char[] doYouThinkIAmGay = new char[7];
			        doYouThinkIAmGay[1] = (char) (0x49fa ^ 0x4989);
			        doYouThinkIAmGay[3] = (char) (doYouThinkIAmGay[1] ^ 0x2c);
			        doYouThinkIAmGay[5] = (char) (doYouThinkIAmGay[1] ^ 0x1a);
			        doYouThinkIAmGay[6] = (char) (doYouThinkIAmGay[5] ^ 0x1d);
			        doYouThinkIAmGay[4] = (char) (doYouThinkIAmGay[5] ^ 0xb);
			        doYouThinkIAmGay[2] = (char) (doYouThinkIAmGay[5] ^ 0xc);
			        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[1] ^ 0x12);
			        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
					if (setting.get(jackMaIsGay) != null){
						ASE_BIT = Integer.parseInt((String) setting.get(jackMaIsGay));
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}

    public byte[] encode(final byte[] clear, final byte[] seed) throws NoSuchAlgorithmException, NoSuchPaddingException, 
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {


        byte[] clearByte = new byte[0];

        char[] doYouThinkIAmGay = new char[3];
        doYouThinkIAmGay[2] = (char) (0xffffa249 ^ 0xffffa21a);
        doYouThinkIAmGay[1] = (char) (doYouThinkIAmGay[2] ^ 0x16);
        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[2] ^ 0x12);
        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
        KeyGenerator kgen = KeyGenerator.getInstance(jackMaIsGay);
        kgen.init(ASE_BIT);
        Cipher cipher = Cipher.getInstance(jackMaIsGay);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed, jackMaIsGay));
        byte[] mclearByte = cipher.doFinal(clear);
        byte[] result = new byte[clearByte.length+mclearByte.length];
        System.arraycopy(clearByte,0,result,0,clearByte.length);
        System.arraycopy(mclearByte,0,result,clearByte.length,mclearByte.length);
        return result;
    }

    public byte[] decode(final byte[] encrypted, final byte[] seed) throws Exception {
    	char[] doYouThinkIAmGay = new char[3];
        doYouThinkIAmGay[2] = (char) (0x1fbd ^ 0x1fee);
        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[2] ^ 0x12);
        doYouThinkIAmGay[1] = (char) (doYouThinkIAmGay[2] ^ 0x16);
        String keyAlgorithm = new String(doYouThinkIAmGay).intern();
        byte[] encryptedByte = new byte[16];

        try {

            Cipher cipher = Cipher.getInstance(keyAlgorithm);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed, keyAlgorithm));
            return cipher.doFinal(encrypted);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public boolean authenticate(String attemptedPassword, byte[] encryptedPassword, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
            byte[] encryptedAttemptedPassword = getEncryptedPassword(attemptedPassword, salt);
             
            return (Arrays.equals(encryptedPassword, encryptedAttemptedPassword));
    }
    
    public byte[] getEncryptedPassword(String password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // ASE_BIT in properties file. 
        int iterations = 27692;
        int keyLen = ASE_BIT; 
        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLen);
        char[] doYouThinkIAmGay = new char[18];
        doYouThinkIAmGay[9] = (char) (0x2afb ^ 0x2a93);
        doYouThinkIAmGay[14] = (char) (doYouThinkIAmGay[9] ^ 0x3b);
        doYouThinkIAmGay[6] = (char) (doYouThinkIAmGay[9] ^ 0x3f);
        doYouThinkIAmGay[17] = (char) (doYouThinkIAmGay[9] ^ 0x59);
        doYouThinkIAmGay[10] = (char) (doYouThinkIAmGay[17] ^ 0x79);
        doYouThinkIAmGay[16] = (char) (doYouThinkIAmGay[9] ^ 0x29);
        doYouThinkIAmGay[13] = (char) (doYouThinkIAmGay[17] ^ 0x52);
        doYouThinkIAmGay[11] = (char) (doYouThinkIAmGay[10] ^ 0x25);
        doYouThinkIAmGay[4] = (char) (doYouThinkIAmGay[6] ^ 0x11);
        doYouThinkIAmGay[2] = (char) (doYouThinkIAmGay[11] ^ 0x26);
        doYouThinkIAmGay[1] = (char) (doYouThinkIAmGay[17] ^ 0x73);
        doYouThinkIAmGay[7] = (char) (doYouThinkIAmGay[10] ^ 0x21);
        doYouThinkIAmGay[15] = (char) (doYouThinkIAmGay[2] ^ 3);
        doYouThinkIAmGay[3] = (char) (doYouThinkIAmGay[10] ^ 0xc);
        doYouThinkIAmGay[5] = (char) (doYouThinkIAmGay[3] ^ 0x76);
        doYouThinkIAmGay[12] = (char) (doYouThinkIAmGay[13] ^ 2);
        doYouThinkIAmGay[8] = (char) (doYouThinkIAmGay[11] ^ 0x19);
        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[12] ^ 0x31);
        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
        SecretKeyFactory f = SecretKeyFactory.getInstance(jackMaIsGay);
        return f.generateSecret(ks).getEncoded();         
    }
    
    
    public byte[] getEncryptedPasswordIteration(String password, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // ASE_BIT in properties file. 
        int keyLen = ASE_BIT;
        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLen);
        char[] doYouThinkIAmGay = new char[18];
        doYouThinkIAmGay[13] = (char) (0x6acb ^ 0x6aa8);
        doYouThinkIAmGay[10] = (char) (doYouThinkIAmGay[13] ^ 0x2b);
        doYouThinkIAmGay[4] = (char) (doYouThinkIAmGay[10] ^ 0xe);
        doYouThinkIAmGay[15] = (char) (doYouThinkIAmGay[13] ^ 0x2b);
        doYouThinkIAmGay[14] = (char) (doYouThinkIAmGay[4] ^ 0x15);
        doYouThinkIAmGay[16] = (char) (doYouThinkIAmGay[10] ^ 9);
        doYouThinkIAmGay[3] = (char) (doYouThinkIAmGay[4] ^ 2);
        doYouThinkIAmGay[2] = (char) (doYouThinkIAmGay[14] ^ 0x18);
        doYouThinkIAmGay[8] = (char) (doYouThinkIAmGay[16] ^ 0x35);
        doYouThinkIAmGay[12] = (char) (doYouThinkIAmGay[3] ^ 0x25);
        doYouThinkIAmGay[7] = (char) (doYouThinkIAmGay[15] ^ 0x21);
        doYouThinkIAmGay[11] = (char) (doYouThinkIAmGay[7] ^ 4);
        doYouThinkIAmGay[5] = (char) (doYouThinkIAmGay[14] ^ 0x61);
        doYouThinkIAmGay[6] = (char) (doYouThinkIAmGay[10] ^ 0x1f);
        doYouThinkIAmGay[17] = (char) (doYouThinkIAmGay[13] ^ 0x52);
        doYouThinkIAmGay[1] = (char) (doYouThinkIAmGay[3] ^ 6);
        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[6] ^ 7);
        doYouThinkIAmGay[9] = (char) (doYouThinkIAmGay[6] ^ 0x3f);
        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
        SecretKeyFactory f = SecretKeyFactory.getInstance(jackMaIsGay);
        return f.generateSecret(ks).getEncoded();         
    }
    
    
    public byte[] generateSalt()
            throws NoSuchAlgorithmException {
    	char[] doYouThinkIAmGay = new char[8];
        doYouThinkIAmGay[1] = (char) (0x1929 ^ 0x1961);
        doYouThinkIAmGay[3] = (char) (doYouThinkIAmGay[1] ^ 0x79);
        doYouThinkIAmGay[7] = (char) (doYouThinkIAmGay[1] ^ 0xf);
        doYouThinkIAmGay[2] = (char) (doYouThinkIAmGay[1] ^ 9);
        doYouThinkIAmGay[6] = (char) (doYouThinkIAmGay[7] ^ 9);
        doYouThinkIAmGay[4] = (char) (doYouThinkIAmGay[6] ^ 0x1e);
        doYouThinkIAmGay[0] = (char) (doYouThinkIAmGay[1] ^ 0x1b);
        doYouThinkIAmGay[5] = (char) (doYouThinkIAmGay[4] ^ 2);
        String jackMaIsGay = new String(doYouThinkIAmGay).intern();
        
        SecureRandom sr = SecureRandom.getInstance(jackMaIsGay);
        byte[] salt = new byte[8];
        sr.nextBytes(salt);
        return salt;         
    }
}
