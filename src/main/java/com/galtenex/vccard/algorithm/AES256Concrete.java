/*
 * Wraps JCE calls for symmetric encryption, decryption, password key derivation and salt
 * generation, with the key size taken from a properties file. The constructor loads that file and
 * may overwrite the static ASE_BIT. encode and both derivation methods read ASE_BIT at call time,
 * so constructing any instance changes the setting for every other instance. encode and decode
 * take the raw key bytes as their seed argument. authenticate recomputes a derived key through
 * getEncryptedPassword and compares it, so it needs the salt from generateSalt that was stored
 * with the hash.
 */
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
	
	/**
	 * Static and mutable: it defaults to 256 and is replaced by the parsed value in any
	 * constructor run that finds the setting, so it reflects the file read by the most recently
	 * constructed instance.
	 */
	public static int ASE_BIT = 256;
	
	/**
	 * Looked up relative to the process working directory first, and on the classpath only when no
	 * such file exists.
	 */
	public static String FILE_NAME = "settings.properties";
	
	/**
	 * Holds every property loaded by the constructor, and stays empty when neither source is
	 * found.
	 */
	public Properties setting = null;
	
	public AES256Concrete() {
		
		setting = new Properties();
		
		File p ;
		try {
			p = new File(FILE_NAME);
			// A file on disk takes precedence, so the classpath copy is never read when the
			// working-directory file exists.
			if (p.exists()){
				// Assembles the property key name at runtime from XORed character values; the
				// classpath branch repeats the same sequence.
				char[] bitSettingChars = new char[7];
		        bitSettingChars[1] = (char) (0x49fa ^ 0x4989);
		        bitSettingChars[3] = (char) (bitSettingChars[1] ^ 0x2c);
		        bitSettingChars[5] = (char) (bitSettingChars[1] ^ 0x1a);
		        bitSettingChars[6] = (char) (bitSettingChars[5] ^ 0x1d);
		        bitSettingChars[4] = (char) (bitSettingChars[5] ^ 0xb);
		        bitSettingChars[2] = (char) (bitSettingChars[5] ^ 0xc);
		        bitSettingChars[0] = (char) (bitSettingChars[1] ^ 0x12);
		        String bitSetting = new String(bitSettingChars).intern();
				FileInputStream in = new FileInputStream(new File(FILE_NAME));
				// The finally block closes the stream even when load fails, and the IOException
				// then reaches the catch below.
				try {
					setting.load(in);
				} finally {
					in.close();
				}
				// A missing key leaves ASE_BIT as it was. A present but non-numeric value makes
				// parseInt throw NumberFormatException, which neither catch handles, so the
				// constructor fails.
				if (setting.get(bitSetting) != null){
					ASE_BIT = Integer.parseInt((String)setting.get(bitSetting));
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
					char[] bitSettingChars = new char[7];
			        bitSettingChars[1] = (char) (0x49fa ^ 0x4989);
			        bitSettingChars[3] = (char) (bitSettingChars[1] ^ 0x2c);
			        bitSettingChars[5] = (char) (bitSettingChars[1] ^ 0x1a);
			        bitSettingChars[6] = (char) (bitSettingChars[5] ^ 0x1d);
			        bitSettingChars[4] = (char) (bitSettingChars[5] ^ 0xb);
			        bitSettingChars[2] = (char) (bitSettingChars[5] ^ 0xc);
			        bitSettingChars[0] = (char) (bitSettingChars[1] ^ 0x12);
			        String bitSetting = new String(bitSettingChars).intern();
					if (setting.get(bitSetting) != null){
						ASE_BIT = Integer.parseInt((String) setting.get(bitSetting));
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			// Read errors are only printed, and the object is still constructed with setting
			// partly loaded or empty.
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}

    /**
     * Encrypts clear using seed directly as the key bytes, so seed must have a length the cipher
     * accepts or init throws InvalidKeyException.
     */
    public byte[] encode(final byte[] clear, final byte[] seed) throws NoSuchAlgorithmException, NoSuchPaddingException, 
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {


        byte[] clearByte = new byte[0];

        char[] keyAlgorithmChars = new char[3];
        keyAlgorithmChars[2] = (char) (0xffffa249 ^ 0xffffa21a);
        keyAlgorithmChars[1] = (char) (keyAlgorithmChars[2] ^ 0x16);
        keyAlgorithmChars[0] = (char) (keyAlgorithmChars[2] ^ 0x12);
        String keyAlgorithm = new String(keyAlgorithmChars).intern();
        KeyGenerator kgen = KeyGenerator.getInstance(keyAlgorithm);
        kgen.init(ASE_BIT);
        Cipher cipher = Cipher.getInstance(keyAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed, keyAlgorithm));
        byte[] mclearByte = cipher.doFinal(clear);
        // clearByte has length zero, so result is a copy of the cipher output alone.
        byte[] result = new byte[clearByte.length+mclearByte.length];
        System.arraycopy(clearByte,0,result,0,clearByte.length);
        System.arraycopy(mclearByte,0,result,clearByte.length,mclearByte.length);
        return result;
    }

    /**
     * Reverses encode with the same seed bytes. A wrong key or damaged input fails in doFinal, is
     * printed, and is rethrown unchanged.
     */
    public byte[] decode(final byte[] encrypted, final byte[] seed) throws Exception {
    	char[] keyAlgorithmChars = new char[3];
        keyAlgorithmChars[2] = (char) (0x1fbd ^ 0x1fee);
        keyAlgorithmChars[0] = (char) (keyAlgorithmChars[2] ^ 0x12);
        keyAlgorithmChars[1] = (char) (keyAlgorithmChars[2] ^ 0x16);
        String keyAlgorithm = new String(keyAlgorithmChars).intern();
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
    
    /**
     * Re-derives a key from the attempt using the stored salt and compares the two byte for byte.
     * The stored bytes must have been made with the same salt, iteration count and ASE_BIT for a
     * correct password to match.
     */
    public boolean authenticate(String attemptedPassword, byte[] encryptedPassword, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
            byte[] encryptedAttemptedPassword = getEncryptedPassword(attemptedPassword, salt);
             
            return (Arrays.equals(encryptedPassword, encryptedAttemptedPassword));
    }
    
    public byte[] getEncryptedPassword(String password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // ASE_BIT in properties file. 
        int iterations = 27692;
        // The key length in bits comes from ASE_BIT at call time, so changing the properties
        // setting changes the derivation input for the same password.
        int keyLen = ASE_BIT; 
        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLen);
        // Builds the 18-character key-factory algorithm name at runtime, and an unknown name makes
        // getInstance throw NoSuchAlgorithmException.
        char[] factoryAlgorithmChars = new char[18];
        factoryAlgorithmChars[9] = (char) (0x2afb ^ 0x2a93);
        factoryAlgorithmChars[14] = (char) (factoryAlgorithmChars[9] ^ 0x3b);
        factoryAlgorithmChars[6] = (char) (factoryAlgorithmChars[9] ^ 0x3f);
        factoryAlgorithmChars[17] = (char) (factoryAlgorithmChars[9] ^ 0x59);
        factoryAlgorithmChars[10] = (char) (factoryAlgorithmChars[17] ^ 0x79);
        factoryAlgorithmChars[16] = (char) (factoryAlgorithmChars[9] ^ 0x29);
        factoryAlgorithmChars[13] = (char) (factoryAlgorithmChars[17] ^ 0x52);
        factoryAlgorithmChars[11] = (char) (factoryAlgorithmChars[10] ^ 0x25);
        factoryAlgorithmChars[4] = (char) (factoryAlgorithmChars[6] ^ 0x11);
        factoryAlgorithmChars[2] = (char) (factoryAlgorithmChars[11] ^ 0x26);
        factoryAlgorithmChars[1] = (char) (factoryAlgorithmChars[17] ^ 0x73);
        factoryAlgorithmChars[7] = (char) (factoryAlgorithmChars[10] ^ 0x21);
        factoryAlgorithmChars[15] = (char) (factoryAlgorithmChars[2] ^ 3);
        factoryAlgorithmChars[3] = (char) (factoryAlgorithmChars[10] ^ 0xc);
        factoryAlgorithmChars[5] = (char) (factoryAlgorithmChars[3] ^ 0x76);
        factoryAlgorithmChars[12] = (char) (factoryAlgorithmChars[13] ^ 2);
        factoryAlgorithmChars[8] = (char) (factoryAlgorithmChars[11] ^ 0x19);
        factoryAlgorithmChars[0] = (char) (factoryAlgorithmChars[12] ^ 0x31);
        String factoryAlgorithm = new String(factoryAlgorithmChars).intern();
        SecretKeyFactory f = SecretKeyFactory.getInstance(factoryAlgorithm);
        // Returns the encoded derived key; a null password fails earlier, at toCharArray.
        return f.generateSecret(ks).getEncoded();         
    }
    
    
    /**
     * Like getEncryptedPassword, but the caller chooses the iteration count. The factory name is
     * assembled by its own sequence, and the bytes match getEncryptedPassword's only when both use
     * the same factory, salt, iterations and ASE_BIT.
     */
    public byte[] getEncryptedPasswordIteration(String password, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // ASE_BIT in properties file. 
        int keyLen = ASE_BIT;
        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLen);
        char[] factoryAlgorithmChars = new char[18];
        factoryAlgorithmChars[13] = (char) (0x6acb ^ 0x6aa8);
        factoryAlgorithmChars[10] = (char) (factoryAlgorithmChars[13] ^ 0x2b);
        factoryAlgorithmChars[4] = (char) (factoryAlgorithmChars[10] ^ 0xe);
        factoryAlgorithmChars[15] = (char) (factoryAlgorithmChars[13] ^ 0x2b);
        factoryAlgorithmChars[14] = (char) (factoryAlgorithmChars[4] ^ 0x15);
        factoryAlgorithmChars[16] = (char) (factoryAlgorithmChars[10] ^ 9);
        factoryAlgorithmChars[3] = (char) (factoryAlgorithmChars[4] ^ 2);
        factoryAlgorithmChars[2] = (char) (factoryAlgorithmChars[14] ^ 0x18);
        factoryAlgorithmChars[8] = (char) (factoryAlgorithmChars[16] ^ 0x35);
        factoryAlgorithmChars[12] = (char) (factoryAlgorithmChars[3] ^ 0x25);
        factoryAlgorithmChars[7] = (char) (factoryAlgorithmChars[15] ^ 0x21);
        factoryAlgorithmChars[11] = (char) (factoryAlgorithmChars[7] ^ 4);
        factoryAlgorithmChars[5] = (char) (factoryAlgorithmChars[14] ^ 0x61);
        factoryAlgorithmChars[6] = (char) (factoryAlgorithmChars[10] ^ 0x1f);
        factoryAlgorithmChars[17] = (char) (factoryAlgorithmChars[13] ^ 0x52);
        factoryAlgorithmChars[1] = (char) (factoryAlgorithmChars[3] ^ 6);
        factoryAlgorithmChars[0] = (char) (factoryAlgorithmChars[6] ^ 7);
        factoryAlgorithmChars[9] = (char) (factoryAlgorithmChars[6] ^ 0x3f);
        String factoryAlgorithm = new String(factoryAlgorithmChars).intern();
        SecretKeyFactory f = SecretKeyFactory.getInstance(factoryAlgorithm);
        return f.generateSecret(ks).getEncoded();         
    }
    
    
    /**
     * Returns 8 fresh random bytes on each call from a SecureRandom whose algorithm name is built
     * at runtime; callers must store the salt alongside the derived hash for authenticate.
     */
    public byte[] generateSalt()
            throws NoSuchAlgorithmException {
    	char[] randomAlgorithmChars = new char[8];
        randomAlgorithmChars[1] = (char) (0x1929 ^ 0x1961);
        randomAlgorithmChars[3] = (char) (randomAlgorithmChars[1] ^ 0x79);
        randomAlgorithmChars[7] = (char) (randomAlgorithmChars[1] ^ 0xf);
        randomAlgorithmChars[2] = (char) (randomAlgorithmChars[1] ^ 9);
        randomAlgorithmChars[6] = (char) (randomAlgorithmChars[7] ^ 9);
        randomAlgorithmChars[4] = (char) (randomAlgorithmChars[6] ^ 0x1e);
        randomAlgorithmChars[0] = (char) (randomAlgorithmChars[1] ^ 0x1b);
        randomAlgorithmChars[5] = (char) (randomAlgorithmChars[4] ^ 2);
        String randomAlgorithm = new String(randomAlgorithmChars).intern();
        
        SecureRandom sr = SecureRandom.getInstance(randomAlgorithm);
        byte[] salt = new byte[8];
        sr.nextBytes(salt);
        return salt;         
    }
}
