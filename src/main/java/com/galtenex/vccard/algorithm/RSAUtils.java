/*
 * Wraps the JCA for RSA work on keys passed around as Base64 text: it generates a 1024-bit key
 * pair, signs and verifies, and encrypts or decrypts with either key. getPublicKey and
 * getPrivateKey turn the map from genKeyPair into Base64 strings. getPublicKeyFromFile and
 * getPrivateKeyFromFile load DER key files into the same form. Those strings feed sign, verify and
 * the String-key cipher methods. The cipher methods cut input into chunks sized by
 * MAX_ENCRYPT_BLOCK or MAX_DECRYPT_BLOCK, run one doFinal per chunk and join the outputs in order.
 * Algorithm, charset and map-key names are assembled at run time from XOR'd char constants, and
 * every method is static.
 */
package com.galtenex.vccard.algorithm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Logger;

/**
 * RSA加密
 *
 */
public class RSAUtils {
	/**
	 * Used by the catch blocks below, which log each failure's message at info level before
	 * rethrowing.
	 */
	private static Logger log = Logger.getLogger(RSAUtils.class);	
	
	public static final String KEY_ALGORITHM ="RSA";//加密算法
	
	/** 	 
	 *签名算法 
	 */
	public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	
	/**
	 * 公钥加密体长度
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;
	
	/**
	 * 私钥解密体长度
	 */
	private static final int MAX_DECRYPT_BLOCK = 128;
	
	/**
	 * 公钥
	 */
	private static final String PUBLIC_KEY = "RSAPublicKey";
	
	/**
	 * 私钥
	 */
	private static final String PRIVATE_KEY = "RSAPrivateKey";
	
	
	/** 
	 * 生成密钥对
	 * 
	 *@return
	 *@throws Exception  
	 */
	public static Map<String,Object> genKeyPair()throws Exception{
		// Builds the generator's algorithm name from XOR'd char constants; a name no installed
		// provider knows makes getInstance throw NoSuchAlgorithmException.
		char[] chars = new char[3];
		chars[1] = (char) (0xa89 ^ 0xada);
		chars[2] = (char) (chars[1] ^ 0x12);
		chars[0] = (char) (chars[2] ^ 0x13);
		KeyPairGenerator keyPairGen=
			KeyPairGenerator.getInstance(new String(chars).intern());
		
		// A 1024-bit modulus gives 128-byte RSA blocks, which is what MAX_DECRYPT_BLOCK (128) and
		// MAX_ENCRYPT_BLOCK (117, leaving the 11 bytes PKCS#1 v1.5 padding needs) are sized for;
		// keys of another size would need other chunk sizes.
		keyPairGen.initialize(1024);
		KeyPair keyParir = keyPairGen.generateKeyPair();
		// The casts rely on the generator producing RSA keys; any other key type throws
		// ClassCastException here.
		RSAPublicKey publicKey = (RSAPublicKey) keyParir.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyParir.getPrivate();
		// The map's two keys are built below from XOR'd chars, and getPublicKey and getPrivateKey
		// must assemble equal strings to find the entries again.
		Map<String,Object> keyMap = new HashMap<String, Object>(2);
		char[] chars1 = new char[12];
		chars1[5] = (char) (0x797e ^ 0x791c);
		chars1[0] = (char) (chars1[5] ^ 0x30);
		chars1[1] = (char) (chars1[0] ^ 1);
		chars1[8] = (char) (chars1[0] ^ 0x31);
		chars1[2] = (char) (chars1[0] ^ 0x13);
		chars1[9] = (char) (chars1[2] ^ 0xa);
		chars1[7] = (char) (chars1[1] ^ 0x3a);
		chars1[4] = (char) (chars1[7] ^ 0x1c);
		chars1[10] = (char) (chars1[5] ^ 7);
		chars1[6] = (char) (chars1[0] ^ 0x3e);
		chars1[3] = (char) (chars1[2] ^ 0x11);
		chars1[11] = (char) (chars1[3] ^ 0x29);
		// Stores the key object itself, not its encoding; the Base64 conversion happens in the
		// getters.
		keyMap.put(new String(chars1).intern(), publicKey);
		char[] chars2 = new char[13];
		chars2[1] = (char) (0x3e42 ^ 0x3e11);
		chars2[5] = (char) (chars2[1] ^ 0x3a);
		chars2[6] = (char) (chars2[1] ^ 0x25);
		chars2[3] = (char) (chars2[6] ^ 0x26);
		chars2[8] = (char) (chars2[5] ^ 0x1d);
		chars2[11] = (char) (chars2[1] ^ 0x36);
		chars2[12] = (char) (chars2[1] ^ 0x2a);
		chars2[0] = (char) (chars2[11] ^ 0x37);
		chars2[9] = (char) (chars2[8] ^ 0x11);
		chars2[4] = (char) (chars2[3] ^ 0x22);
		chars2[10] = (char) (chars2[9] ^ 0x2e);
		chars2[7] = (char) (chars2[11] ^ 4);
		chars2[2] = (char) (chars2[5] ^ 0x28);
		keyMap.put(new String(chars2).intern(), privateKey);
		// The map holds exactly the two Key objects put above.
		return keyMap;
	}
	
	/**
	 * 用私钥对信息生成数字签名
	 * 
	 *@param data  数据 
	 *@param privateKey 私钥(BASE64编码)
	 *
	 *@return 
	 *@throws Exception
	 */
	public static String sign(byte[] data,String privateKey)throws Exception{
		// The key text must decode to PKCS#8 DER bytes, the form getPrivateKey and
		// getPrivateKeyFromFile return; anything else makes generatePrivate throw
		// InvalidKeySpecException.
		byte[] keyBytes =Base64.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		char[] chars = new char[3];
		chars[1] = (char) (0x355a ^ 0x3509);
		chars[0] = (char) (chars[1] ^ 1);
		chars[2] = (char) (chars[0] ^ 0x13);
		// The factory name is assembled from XOR'd chars, like every factory name in this class.
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		PrivateKey privateKey1 = keyFactory.generatePrivate(pkcs8KeySpec);
		char[] chars1 = new char[11];
		chars1[5] = (char) (0xffffa2ee ^ 0xffffa287);
		chars1[10] = (char) (chars1[5] ^ 0x28);
		chars1[0] = (char) (chars1[5] ^ 0x3a);
		chars1[9] = (char) (chars1[5] ^ 0x3a);
		chars1[1] = (char) (chars1[0] ^ 0x1b);
		chars1[7] = (char) (chars1[10] ^ 0x29);
		chars1[6] = (char) (chars1[0] ^ 0x27);
		chars1[3] = (char) (chars1[6] ^ 0x45);
		chars1[8] = (char) (chars1[0] ^ 1);
		chars1[4] = (char) (chars1[6] ^ 0x23);
		chars1[2] = (char) (chars1[0] ^ 0x12);
		// The signature algorithm name is also assembled at run time; verify must name the same
		// algorithm for a signature made here to check out.
		Signature signature = Signature.getInstance(new String(chars1).intern());
		signature.initSign(privateKey1);		
		signature.update(data);
		// Raw signature bytes are Base64-encoded and turned into text through newStringUtf8, so
		// the result can go straight back to verify as its sign argument.
		return newStringUtf8(Base64.encode(signature.sign()));
	}
	
	/**
	 * Decodes bytes to a String with the charset whose name is assembled below; null input returns
	 * null rather than reaching the decoder.
	 */
	public static String newStringUtf8(byte[] bytes) throws Exception {
	    if (bytes == null) {
	        return null;
	    }
	    try {
			char[] chars = new char[5];
			chars[0] = (char) (0x4ffa ^ 0x4faf);
			chars[1] = (char) (chars[0] ^ 1);
			chars[3] = (char) (chars[1] ^ 0x79);
			chars[2] = (char) (chars[1] ^ 0x12);
			chars[4] = (char) (chars[3] ^ 0x15);
			return new String(bytes, new String(chars).intern());
		} catch (UnsupportedEncodingException e) {
			// A charset the runtime lacks is logged and rethrown as a plain Exception carrying
			// only the message.
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 校验数字签名
	 * 
	 *@param data 数据
	 *@param publicKey 公钥(BASE64编码)
	 *@param sign 数字签名
	 *
	 *@return 校验成功返回true 失败返回false
	 *@throws Exception  
	 */
	public static boolean verify(byte[] data ,String publicKey,String sign)
	throws Exception{
		// The public key text must decode to X.509 SubjectPublicKeyInfo DER bytes, the form
		// getPublicKey and getPublicKeyFromFile return.
		byte[] keyBytes = Base64.decode(publicKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		char[] chars = new char[3];
		chars[2] = (char) (0x572e ^ 0x576f);
		chars[0] = (char) (chars[2] ^ 0x13);
		chars[1] = (char) (chars[0] ^ 1);
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		PublicKey publicKey1 = keyFactory.generatePublic(keySpec);
		char[] chars1 = new char[11];
		chars1[1] = (char) (0x2524 ^ 0x256c);
		chars1[8] = (char) (chars1[1] ^ 0x1a);
		chars1[5] = (char) (chars1[8] ^ 0x3b);
		chars1[9] = (char) (chars1[5] ^ 0x3a);
		chars1[10] = (char) (chars1[5] ^ 0x28);
		chars1[0] = (char) (chars1[1] ^ 0x1b);
		chars1[6] = (char) (chars1[0] ^ 0x27);
		chars1[3] = (char) (chars1[1] ^ 0x79);
		chars1[2] = (char) (chars1[6] ^ 0x35);
		chars1[7] = (char) (chars1[3] ^ 0x59);
		chars1[4] = (char) (chars1[8] ^ 5);
		// This run-time name must match the signer's algorithm; a different hash or scheme gives a
		// false result even for an untampered message.
		Signature signature = Signature.getInstance(new String(chars1).intern());
		signature.initVerify(publicKey1);
		signature.update(data);
		// A well-formed signature that does not match returns false; bytes that are not a valid
		// signature for this key can instead make verify throw SignatureException.
		return signature.verify(Base64.decode(sign));
	}
	
	/**
	 * 私钥解密
	 * 
	 *@param data 已加密数据
	 *@param privateKey 私钥(BASE64编码)
	 *@return
	 *@throws Exception  
	 */
	public static byte[] decryptByPrivateKey(byte[] data,String privateKey)
	throws Exception{
		// Takes the same PKCS#8 Base64 key text as sign.
		byte[] keyBytes = Base64.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		char[] chars = new char[3];
		chars[0] = (char) (0xffffc469 ^ 0xffffc43b);
		chars[1] = (char) (chars[0] ^ 1);
		chars[2] = (char) (chars[1] ^ 0x12);
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		PrivateKey privateKey1 = keyFactory.generatePrivate(pkcs8KeySpec);
		// The cipher is requested by the factory's bare algorithm name, so padding is the provider
		// default for that name and must match whatever padding the encrypting side used.
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, privateKey1);
		// Ciphertext is consumed in 128-byte blocks, one per RSA block of a 1024-bit key. Example:
		// 384 bytes give doFinal calls at offsets 0, 128 and 256, each returning that block's
		// plaintext. An empty array skips the loop and returns an empty result.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i=0;
		while(inputLen -offSet > 0){
			if(inputLen-offSet>MAX_DECRYPT_BLOCK){
				// doFinal completes and resets the cipher on each call, so every block is
				// decrypted on its own with the same key.
				cache = cipher.doFinal(data,offSet,MAX_DECRYPT_BLOCK);
			}else{
				cache = cipher.doFinal(data,offSet,inputLen -offSet);
			}
			out.write(cache,0,cache.length);
			i++;
			// The offset is recomputed from the block count rather than incremented, giving 0,
			// 128, 256 and so on.
			offSet = i*MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}
	
	/**
	 * 公钥加密
	 * 
	 *@param data 源数据
	 *@param publicKey 公钥
	 *@return
	 *@throws Exception  
	 */
	public static byte[] encryptByPublicKey(byte[] data ,PublicKey publicKey)
	throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IOException{
		char[] chars = new char[3];
		chars[2] = (char) (0x739a ^ 0x73db);
		chars[0] = (char) (chars[2] ^ 0x13);
		chars[1] = (char) (chars[2] ^ 0x12);
		KeyFactory.getInstance(new String(chars).intern());
		// The full transformation string for Cipher.getInstance is assembled here from XOR'd chars
		// rather than taken from the key factory.
		char[] chars1 = new char[21];
		chars1[6] = (char) (0x55d8 ^ 0x55b6);
		chars1[17] = (char) (chars1[6] ^ 0xa);
		chars1[20] = (char) (chars1[17] ^ 3);
		chars1[15] = (char) (chars1[6] ^ 0xf);
		chars1[3] = (char) (chars1[6] ^ 0x41);
		chars1[16] = (char) (chars1[3] ^ 0x4b);
		chars1[4] = (char) (chars1[20] ^ 0x29);
		chars1[14] = (char) (chars1[16] ^ 0x34);
		chars1[19] = (char) (chars1[17] ^ 0xa);
		chars1[18] = (char) (chars1[17] ^ 0xd);
		chars1[0] = (char) (chars1[19] ^ 0x3c);
		chars1[5] = (char) (chars1[4] ^ 0x21);
		chars1[8] = (char) (chars1[19] ^ 0x41);
		chars1[9] = (char) (chars1[19] ^ 0x3e);
		chars1[7] = (char) (chars1[4] ^ 0x2b);
		chars1[12] = (char) (chars1[0] ^ 1);
		chars1[10] = (char) (chars1[7] ^ 0x2e);
		chars1[11] = (char) (chars1[5] ^ 0x2c);
		chars1[1] = (char) (chars1[19] ^ 0x3d);
		chars1[13] = (char) (chars1[4] ^ 0x7f);
		chars1[2] = (char) (chars1[0] ^ 0x13);
		Cipher cipher = Cipher.getInstance(new String(chars1).intern());
		// The caller passes a ready PublicKey, so unlike the String overload no Base64 or X.509
		// parsing happens here.
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// Plaintext is cut into pieces of at most 117 bytes, each encrypted into one 128-byte
		// block under a 1024-bit key. Example: 300 bytes give chunks at offsets 0, 117 and 234 of
		// sizes 117, 117 and 66, so three blocks and 384 output bytes, which decryptByPrivateKey
		// reads back in 128-byte steps.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i =0;
		while(inputLen-offSet>0){
			// Only the last chunk can be shorter than 117 bytes; with the strict comparison, a
			// remainder of exactly 117 goes through the else branch with the same result.
			if(inputLen - offSet > MAX_ENCRYPT_BLOCK){
			cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			}else{
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache,0,cache.length);
			i++;
			// The offset is derived from the chunk count: 117, 234, 351; the loop ends once it
			// reaches or passes inputLen.
			offSet = i*MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData  = out.toByteArray();
		out.close();
		return encryptedData;
	}
	
	/**
	 * 私钥加密
	 * 
	 *@param data 源数据
	 *@param privateKey 私钥(BASE64编码)
	 *@return
	 *@throws Exception  
	 */
	public static byte[] encryptByPrivateKey(byte[] data,String privateKey)
	throws Exception{
		// Builds a private key from PKCS#8 text and encrypts with it; the inverse operation here
		// is decryptByPublicKey with the matching public key.
		byte[] keyBytes =Base64.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		char[] chars = new char[3];
		chars[0] = (char) (0xc14 ^ 0xc46);
		chars[1] = (char) (chars[0] ^ 1);
		chars[2] = (char) (chars[0] ^ 0x13);
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		Key privateKey1 = keyFactory.generatePrivate(pkcs8KeySpec);
		// The bare algorithm name means provider-default padding, while decryptByPublicKey names
		// PKCS1Padding explicitly, so the two agree only when that default is PKCS#1.
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, privateKey1);
		// Same 117-byte chunking as the public-key encrypt methods; each chunk becomes one
		// 128-byte block under a 1024-bit key.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i=0;
		while(inputLen-offSet>0){
			if(inputLen - offSet > MAX_ENCRYPT_BLOCK){
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			}else{
				cache = cipher.doFinal(data, offSet, inputLen -offSet);
			}
			out.write(cache, 0,cache.length);
			i++;
			offSet = i*MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptData = out.toByteArray();
		out.close();		
		return encryptData;
	}
	
	/**
	 * 公钥解密
	 * 
	 *@param data 已加密数据
	 *@param publicKey 公钥
	 *@return
	 *@throws Exception  
	 */
	public static byte[] decryptByPublicKey(byte[] data ,PublicKey publicKey)
	throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException{
		char[] chars = new char[3];
		chars[1] = (char) (0x347e ^ 0x342d);
		chars[0] = (char) (chars[1] ^ 1);
		chars[2] = (char) (chars[0] ^ 0x13);
		// Only the factory's algorithm name is used here; no key is parsed because the caller
		// supplies a PublicKey.
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		// PKCS#1 padding named in full, so the cipher itself strips each block's padding (a bare
		// algorithm name means no padding on Android) and every data byte is kept
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm() + "/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		// Reads 128-byte blocks. Example: 256 bytes from encryptByPrivateKey give doFinal calls at
		// offsets 0 and 128, each returning at most 117 plaintext bytes.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i=0;
		while(inputLen-offSet>0){
			if(inputLen - offSet > MAX_DECRYPT_BLOCK){
			cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
			}else{
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			
			out.write(cache,0,cache.length);
			
			i++;
			// Offsets step 0, 128, 256 from the block count, as in decryptByPrivateKey.
			offSet = i*MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}
	
	/**
	 * RSA加密算法
	 * 
	 *@param data 源数据
	 *@param publicKey 公钥(BASE64编码)
	 *@return
	 *@throws Exception
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception{
		// Parses X.509 key text, as returned by getPublicKey or getPublicKeyFromFile, into a key
		// before encrypting.
		byte[] keyBytes =Base64.decode(publicKey);		 
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		char[] chars = new char[3];
		chars[1] = (char) (0x830 ^ 0x863);
		chars[0] = (char) (chars[1] ^ 1);
		chars[2] = (char) (chars[1] ^ 0x12);
		KeyFactory keyFactory = KeyFactory.getInstance(new String(chars).intern());
		Key pubKey = keyFactory.generatePublic(x509KeySpec);
		// The bare algorithm name leaves padding to the provider default, whereas the PublicKey
		// overload passes its own transformation; ciphertext from the two overloads is
		// interchangeable only if both resolve to the same padding.
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		// Chunking matches the PublicKey overload: pieces of at most 117 bytes, one cipher block
		// each, joined in order.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i=0;
		while(inputLen-offSet>0){
			if(inputLen-offSet>MAX_ENCRYPT_BLOCK){
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			}else{
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0,  cache.length);
			i++;
			offSet = i*MAX_ENCRYPT_BLOCK;
		}
		byte[] c=out.toByteArray();
		out.close();
		return c;
	}
	
	/**
	 * 获取私钥
	 * 
	 *@param keyMap 密钥对
	 *@return
	 *@throws Exception  
	 */
	public static String getPrivateKey(Map<String,Object> keyMap)throws Exception{
		// Rebuilds the map key from XOR'd chars; if it differs from the string genKeyPair stored
		// the private key under, get returns null and key.getEncoded() throws
		// NullPointerException.
		char[] chars = new char[13];
		chars[9] = (char) (0xffffd8d5 ^ 0xffffd8b0);
		chars[8] = (char) (chars[9] ^ 0x11);
		chars[0] = (char) (chars[9] ^ 0x37);
		chars[1] = (char) (chars[9] ^ 0x36);
		chars[4] = (char) (chars[8] ^ 6);
		chars[6] = (char) (chars[4] ^ 4);
		chars[2] = (char) (chars[9] ^ 0x24);
		chars[7] = (char) (chars[0] ^ 0x33);
		chars[11] = (char) (chars[4] ^ 0x17);
		chars[3] = (char) (chars[9] ^ 0x35);
		chars[5] = (char) (chars[9] ^ 0xc);
		chars[10] = (char) (chars[6] ^ 0x3d);
		chars[12] = (char) (chars[4] ^ 0xb);
		// The cast holds for maps from genKeyPair, whose values are Key objects.
		Key key = (Key)keyMap.get(new String(chars).intern());
		// getEncoded gives the PKCS#8 DER form, so the Base64 text returned here is what sign,
		// decryptByPrivateKey and encryptByPrivateKey accept.
		return newStringUtf8(Base64.encode(key.getEncoded()));
	}
	
	/**
	 * 获取公钥
	 * 
	 *@param keyMap 密钥对
	 *@return  
	 */
	public static String getPublicKey(Map<String,Object> keyMap)throws Exception{
		// Assembles the lookup key for the public entry; as with getPrivateKey, a mismatch with
		// genKeyPair's string leads to a NullPointerException below.
		char[] chars = new char[12];
		chars[3] = (char) (0x7887 ^ 0x78d7);
		chars[7] = (char) (chars[3] ^ 0x39);
		chars[1] = (char) (chars[3] ^ 3);
		chars[5] = (char) (chars[7] ^ 0xb);
		chars[0] = (char) (chars[5] ^ 0x30);
		chars[2] = (char) (chars[0] ^ 0x13);
		chars[8] = (char) (chars[1] ^ 0x30);
		chars[9] = (char) (chars[5] ^ 0x29);
		chars[11] = (char) (chars[0] ^ 0x2b);
		chars[4] = (char) (chars[11] ^ 0xc);
		chars[10] = (char) (chars[5] ^ 7);
		chars[6] = (char) (chars[2] ^ 0x2d);
		Key key = (Key)keyMap.get(new String(chars).intern());
		// Returns X.509 DER as Base64, the form verify and the String encryptByPublicKey take.
		return newStringUtf8(Base64.encode(key.getEncoded()));
	}
	
	/**
	 * 获取本地私钥
	 * 
	 * @param priKeyPath 私钥路径
	 * @return
	 * @throws Exception
	 */
	public static String getPrivateKeyFromFile(String priKeyPath) throws Exception {		
		// A null path falls back to a fixed path assembled from XOR'd chars below; a non-null path
		// is used as given, and a relative one resolves against the working directory.
		if(priKeyPath==null){
			char[] chars = new char[64];
			chars[15] = (char) (0x337f ^ 0x330b);
			chars[59] = (char) (chars[15] ^ 0xd);
			chars[57] = (char) (chars[59] ^ 0x12);
			chars[41] = (char) (chars[59] ^ 0x1f);
			chars[48] = (char) (chars[41] ^ 0x49);
			chars[58] = (char) (chars[15] ^ 0x11);
			chars[9] = (char) (chars[48] ^ 0x5b);
			chars[11] = (char) (chars[48] ^ 0);
			chars[31] = (char) (chars[41] ^ 0x34);
			chars[40] = (char) (chars[11] ^ 0x46);
			chars[4] = (char) (chars[48] ^ 0x5d);
			chars[25] = (char) (chars[15] ^ 0x19);
			chars[1] = (char) (chars[31] ^ 0x68);
			chars[50] = (char) (chars[25] ^ 0x1f);
			chars[19] = (char) (chars[59] ^ 0x3a);
			chars[45] = (char) (chars[41] ^ 0x12);
			chars[0] = (char) (chars[11] ^ 0x6b);
			chars[17] = (char) (chars[59] ^ 0x18);
			chars[39] = (char) (chars[9] ^ 0);
			chars[35] = (char) (chars[59] ^ 0x56);
			chars[61] = (char) (chars[17] ^ 5);
			chars[38] = (char) (chars[35] ^ 0x5d);
			chars[60] = (char) (chars[17] ^ 0x4f);
			chars[33] = (char) (chars[19] ^ 0x2c);
			chars[47] = (char) (chars[35] ^ 0x5c);
			chars[28] = (char) (chars[40] ^ 0x3e);
			chars[32] = (char) (chars[60] ^ 0x41);
			chars[20] = (char) (chars[1] ^ 0x5b);
			chars[18] = (char) (chars[32] ^ 3);
			chars[14] = (char) (chars[31] ^ 0x20);
			chars[55] = (char) (chars[17] ^ 4);
			chars[62] = (char) (chars[17] ^ 4);
			chars[2] = (char) (chars[50] ^ 0x5d);
			chars[6] = (char) (chars[20] ^ 0xb);
			chars[42] = (char) (chars[0] ^ 0x2d);
			chars[54] = (char) (chars[14] ^ 6);
			chars[26] = (char) (chars[55] ^ 0xa);
			chars[53] = (char) (chars[62] ^ 4);
			chars[22] = (char) (chars[42] ^ 0xd);
			chars[30] = (char) (chars[4] ^ 0x10);
			chars[13] = (char) (chars[9] ^ 0x1d);
			chars[21] = (char) (chars[18] ^ 0x1e);
			chars[46] = (char) (chars[28] ^ 0x32);
			chars[5] = (char) (chars[19] ^ 0x2c);
			chars[37] = (char) (chars[59] ^ 0x1c);
			chars[16] = (char) (chars[20] ^ 0x14);
			chars[12] = (char) (chars[9] ^ 0x22);
			chars[44] = (char) (chars[2] ^ 0x4e);
			chars[43] = (char) (chars[22] ^ 7);
			chars[3] = (char) (chars[13] ^ 0x19);
			chars[10] = (char) (chars[18] ^ 0x1f);
			chars[49] = (char) (chars[59] ^ 9);
			chars[52] = (char) (chars[9] ^ 2);
			chars[56] = (char) (chars[46] ^ 0x3a);
			chars[27] = (char) (chars[12] ^ 0x79);
			chars[24] = (char) (chars[55] ^ 0);
			chars[63] = (char) (chars[55] ^ 0x17);
			chars[8] = (char) (chars[13] ^ 0xa);
			chars[51] = (char) (chars[53] ^ 8);
			chars[23] = (char) (chars[8] ^ 0x27);
			chars[34] = (char) (chars[30] ^ 0x16);
			chars[36] = (char) (chars[49] ^ 0x33);
			chars[29] = (char) (chars[38] ^ 0x17);
			chars[7] = (char) (chars[5] ^ 0xa);
			priKeyPath = new String(chars).intern();
		}
		FileInputStream inPrivate = null;
		// The file must hold raw PKCS#8 DER bytes; PEM text with header lines and Base64 fails in
		// generatePrivate with InvalidKeySpecException.
		File inAndoutPrivateFile = new File(priKeyPath);
		String PRI_KEY = "";
		try {
			byte[] buffer = new byte[1024];
			int pos;
			inPrivate = new FileInputStream(inAndoutPrivateFile);
			ByteArrayOutputStream outPrivate = new ByteArrayOutputStream();
			// Reads the whole file in 1024-byte chunks, writing only the pos bytes each read
			// returned, until read reports end of stream with -1.
			while((pos = inPrivate.read(buffer)) != -1){
			 	outPrivate.write(buffer,0,pos);
			 	buffer = new byte[1024];
			}
			char[] chars = new char[3];
			chars[0] = (char) (0x7c92 ^ 0x7cc0);
			chars[1] = (char) (chars[0] ^ 1);
			chars[2] = (char) (chars[0] ^ 0x13);
			// Parsing checks the bytes really form a private key before anything is returned; if
			// the factory yields a non-RSA key the cast throws ClassCastException, which none of
			// the catch blocks below handle.
			RSAPrivateKey pk = (RSAPrivateKey) KeyFactory.getInstance(new String(chars).intern()).generatePrivate(new  PKCS8EncodedKeySpec(outPrivate.toByteArray()));
			// Re-encoding the parsed key yields its standard PKCS#8 form as Base64 text, ready for
			// sign and the private-key cipher methods.
			PRI_KEY = RSAUtils.newStringUtf8(Base64.encode(pk.getEncoded()));
		} catch (FileNotFoundException e) {
			// Each checked failure is logged and rethrown as a plain Exception carrying only its
			// message.
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (IOException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (InvalidKeySpecException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		}finally{
			// The stream is closed whether reading succeeded or not; if close itself throws, that
			// exception replaces any exception already leaving the try.
			try {
				if (inPrivate != null) {
					inPrivate.close();
				}
			} catch (IOException e) {
				log.info(e.getMessage());
				throw new Exception(e.getMessage());
			}
		}
		return PRI_KEY;
	}
	
	/**
	 * 获取本地公钥
	 * 
	 * @param pubKeyPath 公钥路径
	 * @return
	 * @throws Exception
	 */
	public static String getPublicKeyFromFile(String pubKeyPath) throws Exception {
		// A null path is replaced by a fixed default path assembled from XOR'd chars; otherwise
		// the given path is used unchanged.
		if(pubKeyPath==null){
			char[] chars = new char[50];
			chars[10] = (char) (0xffffbd85 ^ 0xffffbdaa);
			chars[42] = (char) (chars[10] ^ 0x70);
			chars[5] = (char) (chars[42] ^ 0x70);
			chars[19] = (char) (chars[42] ^ 0x36);
			chars[34] = (char) (chars[19] ^ 0x1a);
			chars[46] = (char) (chars[34] ^ 0x5d);
			chars[18] = (char) (chars[42] ^ 0x2d);
			chars[35] = (char) (chars[18] ^ 0x5d);
			chars[40] = (char) (chars[18] ^ 0x1b);
			chars[43] = (char) (chars[34] ^ 0x18);
			chars[45] = (char) (chars[10] ^ 0x56);
			chars[0] = (char) (chars[42] ^ 0x70);
			chars[7] = (char) (chars[40] ^ 8);
			chars[20] = (char) (chars[40] ^ 7);
			chars[38] = (char) (chars[18] ^ 0x10);
			chars[23] = (char) (chars[40] ^ 0x1f);
			chars[11] = (char) (chars[7] ^ 2);
			chars[9] = (char) (chars[20] ^ 0xf);
			chars[44] = (char) (chars[11] ^ 6);
			chars[49] = (char) (chars[7] ^ 0x13);
			chars[27] = (char) (chars[7] ^ 0x13);
			chars[6] = (char) (chars[7] ^ 5);
			chars[29] = (char) (chars[43] ^ 0x44);
			chars[33] = (char) (chars[23] ^ 0x13);
			chars[37] = (char) (chars[49] ^ 7);
			chars[41] = (char) (chars[34] ^ 0x10);
			chars[28] = (char) (chars[45] ^ 0x1d);
			chars[16] = (char) (chars[45] ^ 0xa);
			chars[31] = (char) (chars[40] ^ 0);
			chars[1] = (char) (chars[46] ^ 0x4a);
			chars[39] = (char) (chars[41] ^ 0xf);
			chars[24] = (char) (chars[11] ^ 0);
			chars[21] = (char) (chars[46] ^ 0x5a);
			chars[30] = (char) (chars[0] ^ 0x49);
			chars[12] = (char) (chars[44] ^ 0xa);
			chars[15] = (char) (chars[33] ^ 0xc);
			chars[47] = (char) (chars[35] ^ 0x4b);
			chars[2] = (char) (chars[19] ^ 8);
			chars[48] = (char) (chars[16] ^ 0x16);
			chars[17] = (char) (chars[46] ^ 0x5e);
			chars[13] = (char) (chars[18] ^ 0x1f);
			chars[8] = (char) (chars[46] ^ 0x5a);
			chars[14] = (char) (chars[5] ^ 1);
			chars[22] = (char) (chars[33] ^ 0x4b);
			chars[3] = (char) (chars[47] ^ 0x10);
			chars[25] = (char) (chars[2] ^ 2);
			chars[32] = (char) (chars[41] ^ 0xf);
			chars[36] = (char) (chars[2] ^ 0x11);
			chars[26] = (char) (chars[30] ^ 7);
			chars[4] = (char) (chars[49] ^ 0x13);
			pubKeyPath = new String(chars).intern();
		}
		FileInputStream inPublic = null;
		// The file must contain the raw X.509 SubjectPublicKeyInfo DER encoding, not PEM text.
		File inAndoutPublicFile = new File(pubKeyPath);
		String PUB_KEY ="";
		try {
			 byte[] buffer = new byte[1024];
			 inPublic = new FileInputStream(inAndoutPublicFile);
			 ByteArrayOutputStream outPublic = new ByteArrayOutputStream();
			 int len2;
			 // Loops until read returns -1, copying only the len2 bytes filled on each pass.
			 while((len2 = inPublic.read(buffer)) != -1){
				   outPublic.write(buffer,0,len2);
				   buffer = new byte[1024];
			 }
			char[] chars = new char[3];
			chars[2] = (char) (0xffffebf4 ^ 0xffffebb5);
			chars[0] = (char) (chars[2] ^ 0x13);
			chars[1] = (char) (chars[0] ^ 1);
			// Parsing validates the bytes as a public key; the RSAPublicKey cast throws
			// ClassCastException, not caught below, if the factory returns another type.
			RSAPublicKey pk = (RSAPublicKey) KeyFactory.getInstance(
					new String(chars).intern()).generatePublic(
					new X509EncodedKeySpec(outPublic.toByteArray()));
			// The Base64 of the re-encoded key is the text verify and the String
			// encryptByPublicKey accept.
			PUB_KEY = RSAUtils.newStringUtf8(Base64.encode(pk
					.getEncoded()));
		} catch (FileNotFoundException e) {
			// Checked failures are logged at info and rethrown as plain Exceptions carrying only
			// the message.
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (IOException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		} catch (InvalidKeySpecException e) {
			log.info(e.getMessage());
			throw new Exception(e.getMessage());
		}finally{
			// Runs after success or failure; an IOException from close supersedes any exception
			// already propagating.
			try {
				if (inPublic != null) {
					inPublic.close();
				}
			} catch (IOException e) {
				log.info(e.getMessage());
				throw new Exception(e.getMessage());
			}
		}
		return PUB_KEY ;
	}
	
}
