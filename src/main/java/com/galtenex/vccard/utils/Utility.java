package com.galtenex.vccard.utils;

import com.galtenex.vccard.algorithm.AES256Concrete;
import com.galtenex.vccard.algorithm.Base64;
import com.galtenex.vccard.algorithm.OCRA;
import com.galtenex.vccard.algorithm.RSAUtils;
import com.galtenex.vccard.bean.CardInfo;
import com.galtenex.vccard.bean.CardInfoTC;
import com.galtenex.vccard.bean.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * The Class Utility.
 *
 */
public class Utility {
		
	/** The Constant TIME_SECODE.
	 *
	 */
	public static final SimpleDateFormat TIME_SECODE;
	
	/** The Constant TIME_DAY. */
	public static final SimpleDateFormat TIME_DAY;
	
	public static final String CHARSET_STR = "UTF-8";

	private static Logger log = Logger.getLogger(Utility.class);
	
	/** The secretKey id. */
	public static String SECRET_ID = "";
	
	static {
		// the date patterns are assembled from character codes
		char[] secondPattern = new char[19];
		secondPattern[6] = (char) (0xffffd391 ^ 0xffffd3dc);
		secondPattern[18] = (char) (secondPattern[6] ^ 0x3e);
		secondPattern[16] = (char) (secondPattern[18] ^ 0x49);
		secondPattern[10] = (char) (secondPattern[18] ^ 0x53);
		secondPattern[4] = (char) (secondPattern[10] ^ 0xd);
		secondPattern[1] = (char) (secondPattern[4] ^ 0x54);
		secondPattern[14] = (char) (secondPattern[16] ^ 0x57);
		secondPattern[3] = (char) (secondPattern[4] ^ 0x54);
		secondPattern[12] = (char) (secondPattern[16] ^ 0x72);
		secondPattern[8] = (char) (secondPattern[6] ^ 0x29);
		secondPattern[2] = (char) (secondPattern[6] ^ 0x34);
		secondPattern[15] = (char) (secondPattern[3] ^ 0x14);
		secondPattern[7] = (char) (secondPattern[10] ^ 0xd);
		secondPattern[11] = (char) (secondPattern[12] ^ 0);
		secondPattern[17] = (char) (secondPattern[6] ^ 0x3e);
		secondPattern[0] = (char) (secondPattern[1] ^ 0);
		secondPattern[9] = (char) (secondPattern[18] ^ 0x17);
		secondPattern[13] = (char) (secondPattern[1] ^ 0x43);
		secondPattern[5] = (char) (secondPattern[7] ^ 0x60);
		TIME_SECODE = new SimpleDateFormat(new String(secondPattern).intern());
		char[] dayPattern = new char[10];
		dayPattern[0] = (char) (0xcb1 ^ 0xcc8);
		dayPattern[6] = (char) (dayPattern[0] ^ 0x34);
		dayPattern[4] = (char) (dayPattern[0] ^ 0x54);
		dayPattern[8] = (char) (dayPattern[4] ^ 0x49);
		dayPattern[9] = (char) (dayPattern[6] ^ 0x29);
		dayPattern[5] = (char) (dayPattern[6] ^ 0);
		dayPattern[2] = (char) (dayPattern[5] ^ 0x34);
		dayPattern[3] = (char) (dayPattern[8] ^ 0x1d);
		dayPattern[1] = (char) (dayPattern[0] ^ 0);
		dayPattern[7] = (char) (dayPattern[2] ^ 0x54);
		TIME_DAY = new SimpleDateFormat(new String(dayPattern).intern());
	}
	
	/**
	 * Gets the class string.
	 * @param pObject the object
	 * @return the class string
	 */
	public static String getClassString(Object pObject){
		return pObject.getClass().getSimpleName();
	}
	
	/**
	 * Long str to hex.
	 * @param pTime the time
	 * @return the string
	 */
	public static String longStrToHex(String pTime){
		return Long.toHexString(Long.parseLong(pTime));
	}
	
	/**
	 * Big integer.
	 * @param pTime the time
	 * @return the big integer
	 */
	public static BigInteger bigInteger(String pTime){
		Date now = Calendar.getInstance().getTime();
		String prefix = new String(new char[]{(char) (0x6de6 ^ 0x6dd6)}).intern();
		new BigInteger(prefix);
		BigInteger current = new BigInteger(prefix + now.getTime());
		Integer timeInterval;
		String[] tempTime = pTime.split(new String(new char[]{(char) (0xffff8486 ^ 0xffff84bc)}).intern());
		if (tempTime[2].indexOf(new String(new char[]{(char) (0xffffe744 ^ 0xffffe717)}).intern()) >= 0) {
			timeInterval = Integer.parseInt(tempTime[2].substring(6,tempTime[2].length() - 1));
		} else if(tempTime[2].indexOf(new String(new char[]{(char) (0x5a82 ^ 0x5acf)}).intern()) >= 0) {
			timeInterval = 60 * (Integer.parseInt(tempTime[2].substring(6,tempTime[2].length() - 1)));
		} else {
			timeInterval = 20;
		}
		return current.divide(new BigInteger(1000 * timeInterval + ""));
	}
	
	/**
	 * @desc 编码解密 base64 + aes
	 * @param pAES256Concrete the p AES 256 concrete
	 * @param pEncryptedString the p encrypted string
	 * @param pkYCode the pk Y code
	 * @param keyPassYCode the key pass Y code
	 * @return the decoded bytes
	 * @throws Exception the exception
	 */
	public static byte[] decodeUrlBase64(AES256Concrete pAES256Concrete, String pEncryptedString, String pkYCode,
			String keyPassYCode) throws Exception {

		byte[] encryptedBytes = Base64.decode(pEncryptedString.getBytes());
		// 使用YCode加密AES秘钥
		byte[] encryptedPwd256 = pAES256Concrete.getEncryptedPassword(pkYCode, keyPassYCode.getBytes());
		// AES解密
		return pAES256Concrete.decode(encryptedBytes, encryptedPwd256);
	}
	
	/**
	 * @desc 编码解密 rsu + aes
	 * @param pAES256Concrete the p AES 256 concrete
	 * @param pEncryptedString the p encrypted string
	 * @param pkYCode the pk Y code
	 * @param keyPassYCode the key pass Y code
	 * @param pubKey the pub key
	 * @return the decoded bytes
	 * @throws Exception the exception
	 */
	public static byte[] decodeUrlRSU(AES256Concrete pAES256Concrete, byte[] pEncryptedString,
			String pkYCode, String keyPassYCode, PublicKey pubKey) throws Exception {
		try {
		    // RSU解密
			byte[] encryptedString = RSAUtils.decryptByPublicKey(pEncryptedString, pubKey);
			
			// 使用YCode加密AES秘钥
			byte[] encryptedPwd256 = pAES256Concrete.getEncryptedPassword(pkYCode, keyPassYCode.getBytes());
			
			// AES解密
			return pAES256Concrete.decode(encryptedString, encryptedPwd256);
		} catch (Exception e) {
			log.info(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Generate otp.
	 * @param pCardInfo the card info
	 * @param pX the x
	 * @param pHexTime the hex time
	 * @return the string
	 */
	public static String generateOtp(CardInfo pCardInfo, BigInteger pX, String pHexTime) {
		char[] firstMarker = new char[2];
		firstMarker[1] = (char) (0x2fe6 ^ 0x2fa8);
		firstMarker[0] = (char) (firstMarker[1] ^ 0x1f);
		String response = "";
		if (pCardInfo.getOcrasuite().contains(new String(firstMarker).intern())) {
			String hexTime = "";
			if(!StringUtils.isEmpty(pHexTime)){
				hexTime = Long.toHexString(Long.parseLong(pHexTime));
			}
			response = OCRA.generateOCRA(pCardInfo.getOcrasuite(), pCardInfo.
					getOcraseed(), "", hexTime, "", "", pX.toString(16).toUpperCase());
		} else {
			char[] secondMarker = new char[2];
			secondMarker[1] = (char) (0x187b ^ 0x183a);
			secondMarker[0] = (char) (secondMarker[1] ^ 0x10);
			if (pCardInfo.getOcrasuite().contains(new String(secondMarker).intern())) {
				String question_str = StringUtility.str2HexStr(pHexTime);
				response = OCRA.generateOCRA(pCardInfo.getOcrasuite(), 
						pCardInfo.getOcraseed(), "", question_str, "", "", pX.toString(16).toUpperCase());
			}
		}
		return response;
	}
	
	public static String generateOtp(CardInfo pCardInfo, BigInteger pX, String pHexTime, String pLat, String pLng, String pAlt) {
		String response = "";
		if (pCardInfo.getOcrasuite().contains(new String(firstSuiteMarker((0x4c23c598 ^ 0x5528ea38) - 92)).intern())) {
			String hexTime = "";
			if(!StringUtils.isEmpty(pHexTime)){
				hexTime = Long.toHexString(Long.parseLong(pHexTime));
			}
			response = OCRA.generateOCRA(pCardInfo.getOcrasuite(), pCardInfo.
					getOcraseed(), "", hexTime, "", "", pX.toString(16).toUpperCase());
		} else if (pCardInfo.getOcrasuite().contains(new String(secondSuiteMarker((0x3d7efd6 ^ 0x374edc15) - 103)).intern())) {
			String sep = new String(fieldSeparator(1710532576 - 1592638860 + 9)).intern();
			String question_str = pLat + sep + pLng + sep + pAlt;
			question_str = StringUtility.str2HexStr(question_str);
			response = OCRA.generateOCRA(pCardInfo.getOcrasuite(), 
					pCardInfo.getOcraseed(), "", question_str, "", "", pX.toString(16).toUpperCase());
		}
		return response;
	}
	
	/**
	 * Sets the card info.
	 * @param pCardInfo the card info
	 * @param pOcrasuite the ocrasuite
	 * @param pOcraseed the ocraseed
	 * @param pOcrasn the ocrasn
	 * @param pTotpsn the totpsn
	 */
	public static void setCardInfo(CardInfo pCardInfo, CharSequence pOcrasuite, CharSequence pOcraseed, 
			CharSequence pOcrasn, CharSequence pTotpsn) {
		if (pOcrasuite != null)
			pCardInfo.setOcrasuite(pOcrasuite.toString());
		if (pOcraseed != null)
			pCardInfo.setOcraseed(pOcraseed.toString());
		if (pOcrasn != null)
			pCardInfo.setOcrasn(pOcrasn.toString());
		if (pTotpsn != null)
			pCardInfo.setTotpsn(pTotpsn.toString());
	}
	
	/**
	 * Sets the card info.
	 * @param pCardInfo the card info
	 * @param pOcrasuite the ocrasuite
	 * @param pOcraseed the ocraseed
	 * @param pOcrasn the ocrasn
	 * @param pTotpsn the totpsn
	 * @param pTraurl the traurl
	 * @param pTrainfo the trainfo
	 * @param pTempsessionid the tempsessionid
	 * @param pTraotp the TRAOTP
	 */
	private static void setCardInfo(CardInfoTC pCardInfo, CharSequence pOcrasuite, CharSequence pOcraseed, 
			CharSequence pOcrasn, CharSequence pTotpsn, CharSequence pTraurl, CharSequence pTrainfo, CharSequence pTempsessionid,
			CharSequence pTraotp) {
		setCardInfo(pCardInfo, pOcrasuite, pOcraseed, pOcrasn, pTotpsn);
		if (pTraurl != null)
			pCardInfo.setTraurl(pTraurl.toString());
		if (pTrainfo != null)
			pCardInfo.setTrainfo(pTrainfo.toString());
		if (pTempsessionid != null)
			pCardInfo.setTempsessionid(pTempsessionid.toString());
		if (pTraotp != null)
			pCardInfo.setTraotp(pTraotp.toString());
	}
	
	/**
	 * Sets the card info tc.
	 * @param pCardInfo the card info
	 * @param pTraurl the traurl
	 * @param pTrainfo the trainfo
	 * @param pTempsessionid the tempsessionid
	 * @param pTraotp the TRAOTP
	 */
	public static void setCardInfoTC(CardInfoTC pCardInfo, CharSequence pTraurl, CharSequence pTrainfo, 
			CharSequence pTempsessionid, CharSequence pTraotp) {
		setCardInfo(pCardInfo, null, null, null, null, pTraurl, pTrainfo, pTempsessionid, pTraotp);
	}
	
	/**
	 * Gets the string.
	 * @param pParameters the parameters
	 * @param pParameter the parameter
	 * @return the string
	 */
	public static String getString(Map<String, ?> pParameters, String pParameter) {
		if(pParameters != null) {
			Object object;
			if((object = pParameters.get(pParameter)) != null) {
				return object.toString();
			}
		}
		return null;
	}
	
	/**
	 * Gets the integer.
	 * @param pParameters the parameters
	 * @param pParameter the parameter
	 * @return the integer
	 */
	public static Integer getInteger(Map<String, ?> pParameters, String pParameter) {
		if(pParameters != null) {
			Object object;
			if((object = pParameters.get(pParameter)) != null) {
				if (object instanceof Integer) {
					return (Integer) object;
				} else {
					return Integer.parseInt(object.toString());
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads the whole stream into a string.
	 * @param is the input stream
	 * @return the stream content, or an empty string for a null stream
	 * @throws IOException 
	 * @throws UnsupportedEncodingException 
	 */
	public static final String inputStream2String(InputStream is) throws UnsupportedEncodingException, IOException {
		if(is == null) {
			return "";
		}
		int len = -1;
		byte[] b = new byte[0x1 << 12];
		// bytes are gathered first and decoded once, so a character split across reads stays whole
		ByteArrayOutputStream str = new ByteArrayOutputStream();
		char[] charsetChars = new char[5];
		charsetChars[4] = (char) (0x1a37 ^ 0x1a0f);
		charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
		charsetChars[1] = (char) (charsetChars[0] ^ 1);
		charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
		charsetChars[3] = (char) (charsetChars[1] ^ 0x79);
		while((len = is.read(b)) != -1) {
			str.write(b, 0, len);
		}
		return str.toString(new String(charsetChars).intern());
	}
	
	// Builds the first suite marker from the given character code.
	private static char[] firstSuiteMarker(int seed) {
		char[] chars = new char[2];
		chars[0] = (char) (0x2f15 ^ seed);
		chars[1] = (char) (chars[0] ^ 0x1f);
		return chars;
	}
	
	// Builds the separator placed between the location values.
	private static char[] fieldSeparator(int seed) {
		return new char[]{(char) (0xffffea21 ^ seed)};
	}
	
	// Builds the second suite marker from the given character code.
	private static char[] secondSuiteMarker(int seed) {
		char[] chars = new char[2];
		chars[0] = (char) (0x330d ^ seed);
		chars[1] = (char) (chars[0] ^ 0x10);
		return chars;
	}
	
}
