/*
 * Gives a token client static operations over a token's data: opening an encrypted token file into
 * a FileBean, AES and RSA handling of messages and QR payloads, TOTP and OCRA code generation, a
 * XOR-derived storage key, and extraction of a token archive. Most operations take the token as
 * JSON, parse it into a string map, and read the seed, salt, suite, step or digit fields by names
 * rebuilt at run time. Each AES key comes from aes.getEncryptedPassword with a password and a salt
 * encoded in the charset built by the static initializer. decryptQRCode relies on decryptByAES,
 * and the two OCRA methods share the same time-step and suite parsing. Failures the methods detect
 * or catch are thrown as an Exception whose message is serialized ErrorInfo JSON, so callers parse
 * the message to learn the error.
 */
package com.galtenex.library;

import com.galtenex.vccard.algorithm.AES256Concrete;
import com.galtenex.vccard.algorithm.Base64;
import com.galtenex.vccard.algorithm.OCRA;
import com.galtenex.vccard.algorithm.RSAUtils;
import com.galtenex.vccard.algorithm.TOTP;
import com.galtenex.vccard.bean.ErrorInfo;
import com.galtenex.vccard.bean.StringUtility;
import com.galtenex.vccard.bean.YESSafe;
import com.galtenex.vccard.utils.Utility;
import com.galtenex.vccard.utils.XStreamFactory;
import com.thoughtworks.xstream.XStream;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Logger;

/**
 * Static entry points for token activation, OTP and OCRA calculation, and AES and RSA message
 * handling. Failures leave as a plain Exception whose message is the JSON of an ErrorInfo built
 * from a message, a fixed text and a numeric code. Codes used here: 100001 missing input, 100002
 * decryption or verification, 100003 key or cipher, 100004 OTP calculation, 100005 I/O, 100010 QR
 * format, 100009 token parsing.
 */
public class YESsafeTokenSDK {
    /**
     * Shared by all methods. Most error paths log the serialized ErrorInfo at info level before
     * throwing, though several throw without logging.
     */
    private static Logger log = Logger.getLogger(YESsafeTokenSDK.class);
    /**
     * One-element pattern list handed to JSONSerializer.exclude on every ErrorInfo and TokenBean
     * serialization, so the same fields are left out of all JSON this class produces. It is set
     * once in the static initializer.
     */
    private static final String[] excludeFiled;
    /**
     * Charset name for every string-to-byte and byte-to-string conversion here: salts for key
     * derivation, QR text, decrypted results and response text. If this charset changed, the salt
     * bytes would change, so keys derived for existing tokens would no longer match.
     */
    private static final String CHARSET_NAME;

    static {
        // The static initializer runs before any method can use these fields, so the exclude
        // pattern and the charset are ready on the first call.
        String[] patterns = new String[1];
        // Only the helper's first character depends on this seed, and every other character
        // derives from it, so the expression has to stay exactly as written for the pattern to
        // come out the same.
        char[] patternChars = excludePatternChars(320903656 + 1046776859 + 55);
        patterns[0] = new String(patternChars).intern();
        excludeFiled = patterns;
        // The charset characters are filled as a chain: index 0 first, then 3 from 0, 1 from 3, 2
        // from 1 and 4 from 3. Reordering these lines changes the resulting name.
        char[] charsetChars = new char[5];
        charsetChars[0] = (char) (0xffffab6c ^ 0xffffab39);
        charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
        charsetChars[1] = (char) (charsetChars[3] ^ 0x79);
        charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
        charsetChars[4] = (char) (charsetChars[3] ^ 0x15);
        CHARSET_NAME = new String(charsetChars).intern();
    }

    /**
     * Every operation is static, and the private constructor keeps the class from being
     * instantiated.
     */
    private YESsafeTokenSDK(){}

    /**
     * @param token encrypted token file bytes
     * @param salt salt for the password derivation
     * @param password password
     * @return FileBean
     */
    public static FileBean activateToken(byte[] token, String salt, String password)
            throws Exception {
        // Decrypts the token file with a key derived from password and salt, reads the content as
        // a YESSafe, and returns its style, token fields and custom attributes in a FileBean.
        // Decryption-stage failures use codes 100003 or 100005, and parsing-stage failures use
        // 100009.
        String retJsonString = null;
        // These are the second ErrorInfo fields, one for I/O-type failures and one for
        // key-derivation failures. They are built before the try so that every catch below can use
        // them.
        char[] ioFaultChars = activateIoErrorChars(2143118454 - 963562644 - 85);
        String ioFaultString = new String(ioFaultChars).intern();
        char[] keyFaultChars = activateKeyErrorChars((0x6a7fc6c ^ 0x333f9ada) + 1);
        String keyFaultString = new String(keyFaultChars).intern();
        String tokenXML;
        try {
            ByteArrayInputStream byteArrayInputStream = null;
            AES256Concrete aes = new AES256Concrete();
            // The salt is encoded with CHARSET_NAME before key derivation. A null salt throws
            // NullPointerException here, and the last catch turns it into an ENCRYPT_ERROR.
            byte[] aesKey = aes.getEncryptedPassword(password,salt.getBytes(CHARSET_NAME));
            // A wrong password gives a wrong key. Whatever decode then throws that is not one of
            // the listed types ends in the last catch.
            byte[] contentsByteArray = aes.decode(token, aesKey);
            byteArrayInputStream = new ByteArrayInputStream(contentsByteArray);
            // The decrypted bytes become the XML text that the second stage parses.
            tokenXML = Utility.inputStream2String(byteArrayInputStream);
        }catch (NoSuchAlgorithmException ex) {
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(ex.getMessage());
            throw new Exception(retJsonString);
        } catch (InvalidKeySpecException ex) {
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(ex.getMessage());
            throw new Exception(retJsonString);
        } catch (UnsupportedEncodingException ex) {
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),ioFaultString,YESTokenAPIConstant.IO_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(ex.getMessage());
            throw new Exception(retJsonString);
        } catch (IOException ex) {
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),ioFaultString,YESTokenAPIConstant.IO_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(ex.getMessage());
            throw new Exception(retJsonString);
        }catch (Exception ex) {
            char[] faultChars = activateTokenErrorChars((0x35b46795 ^ 0x3607b222) + 21);
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),new String(faultChars).intern(),YESTokenAPIConstant.ENCRYPT_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(ex.getMessage());
            throw new Exception(retJsonString);
        }
        try {
            // The decrypted text is parsed by XStream as XML. The alias maps the root element name
            // to YESSafe. A root element that resolves to no class, or to a class other than
            // YESSafe, makes fromXML or the cast throw, which ends as 100009.
            XStream xstream = XStreamFactory.init(true);
            char[] aliasChars = tokenAliasChars(1565839808 - 82946870 - 71);
            xstream.alias(new String(aliasChars).intern(), YESSafe.class);
            YESSafe yesSafe = (YESSafe) xstream.fromXML(tokenXML);
            // The FileBean gathers three parts: the style JSON from column 2, the token JSON built
            // from columns 3 to 13, and the custom attributes from column 1.
            FileBean fileBean = new FileBean();
            String styleJSONString = yesSafe.getColumn2();
            fileBean.setStyleJSONString(styleJSONString);
            String tokenSN = yesSafe.getColumn3();
            String totpTokenSeed = yesSafe.getColumn4();
            String tokenType = yesSafe.getColumn5();
            String otpLength = yesSafe.getColumn6();
            String counter = yesSafe.getColumn7();
            String serverTime = yesSafe.getColumn8();
            String timeDrift = yesSafe.getColumn9();
            String timeInterval = yesSafe.getColumn10();
            String ocraTokenSuite = yesSafe.getColumn11();
            String ocraTokenSN = yesSafe.getColumn12();
            String ocraTokenSeed = yesSafe.getColumn13();
            // The eleven values are passed by position in column order 3 to 13. TokenBean's
            // constructor parameter order decides which field each one lands in, so reordering
            // either side swaps fields without any error.
            TokenBean tokenBean = new TokenBean(tokenSN, totpTokenSeed, tokenType, otpLength, counter, serverTime, timeDrift,timeInterval,ocraTokenSuite,ocraTokenSN,ocraTokenSeed);
            JSONSerializer ser = new JSONSerializer();
            // The token JSON is built before the column 1 check. If that check fails, the FileBean
            // is dropped and nothing is returned.
            fileBean.setTokenJSONString(ser.exclude(excludeFiled).deepSerialize(tokenBean));
            // Custom attributes are required. This exception is thrown inside the try and caught
            // by the catch below. The caller therefore sees an ErrorInfo with code 100009 whose
            // first field is this text.
            if(yesSafe.getColumn1()==null){
                char[] missingChars = missingAttributesChars(11 - 1916563488 ^ 0xecb1a722);
                retJsonString = new String(missingChars).intern();
                throw new Exception(retJsonString);
            }
            // Column1 must hold a JSON object of string values. A parse failure here is also
            // reported as 100009.
            fileBean.setCustomAttributes(new JSONDeserializer<Map<String, String>>().deserialize(yesSafe.getColumn1(), HashMap.class));
            return fileBean;
        }catch (Exception ex) {
            // Unlike the first stage, this path does not log before throwing. The message of
            // whatever failed becomes the first ErrorInfo field.
            char[] parseFaultChars = parseTokenErrorChars(105 - 1857963657 ^ 0xd3026edc);
            ErrorInfo errorInfo = new ErrorInfo(ex.getMessage(),new String(parseFaultChars).intern(),YESTokenAPIConstant.DATA_ERROR);
            retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(retJsonString);
        }
    }

    /**
     * Decrypts bytes with an AES key derived from tokenCustomPassword and a salt field read from
     * the token JSON. The JSON is parsed before any check, so malformed JSON leaves as the
     * parser's own exception rather than as ErrorInfo JSON. Checks run in the order password, then
     * salt field, and either one missing gives PARAMETER_NULL_ERROR. Key-spec and algorithm
     * failures give ENCRYPT_ERROR. Every other failure during derivation or decoding gives
     * DECRYPT_ERROR.
     */
    public static byte[] decryptByAES(byte[] encodedStr,String tokenJSONString,String tokenCustomPassword) throws Exception {
        String ret =null;
        // Second ErrorInfo field for the key-derivation failures below.
        char[] keyFaultChars = decryptKeyErrorChars((0x2a879d38 ^ 0x1007ce2e) + 50);
        String keyFaultString = new String(keyFaultChars).intern();
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        ErrorInfo errorInfo = null;
        // Second ErrorInfo field for the two missing-input errors. Only one element comes from
        // constants alone, and each other element is XORed from one set earlier, so these
        // assignments must keep their order.
        char[] faultChars = new char[12];
        faultChars[10] = (char) (0xffffeb64 ^ 0xffffeb21);
        faultChars[2] = (char) (faultChars[10] ^ 0x26);
        faultChars[0] = (char) (faultChars[10] ^ 0x21);
        faultChars[1] = (char) (faultChars[2] ^ 6);
        faultChars[5] = (char) (faultChars[1] ^ 0x15);
        faultChars[8] = (char) (faultChars[2] ^ 0x1a);
        faultChars[3] = (char) (faultChars[0] ^ 0x16);
        faultChars[4] = (char) (faultChars[10] ^ 0x3c);
        faultChars[6] = (char) (faultChars[1] ^ 0x11);
        faultChars[9] = (char) (faultChars[3] ^ 0x33);
        faultChars[11] = (char) (faultChars[8] ^ 0x2a);
        faultChars[7] = (char) (faultChars[1] ^ 0x27);
        String faultString = new String(faultChars).intern();
        String tempKey = "";
        if(tokenCustomPassword != null){
            // Name of the token-map field whose value serves as the salt, rebuilt in the same
            // chained way.
            char[] keyNameChars = new char[11];
            keyNameChars[5] = (char) (0xffff92d6 ^ 0xffff92b9);
            keyNameChars[6] = (char) (keyNameChars[5] ^ 4);
            keyNameChars[7] = (char) (keyNameChars[6] ^ 0xe);
            keyNameChars[8] = (char) (keyNameChars[6] ^ 5);
            keyNameChars[3] = (char) (keyNameChars[8] ^ 0x2f);
            keyNameChars[1] = (char) (keyNameChars[5] ^ 0x2c);
            keyNameChars[10] = (char) (keyNameChars[7] ^ 0x2b);
            keyNameChars[9] = (char) (keyNameChars[3] ^ 0x12);
            keyNameChars[0] = (char) (keyNameChars[1] ^ 0xc);
            keyNameChars[2] = (char) (keyNameChars[7] ^ 0x37);
            keyNameChars[4] = (char) (keyNameChars[9] ^ 7);
            // The code treats a null result as a missing salt field and reports it in the else
            // branch.
            tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
            if(tempKey != null){
                AES256Concrete aes = new AES256Concrete();
                try {
                    // Same derivation as activateToken: the password plus the salt text encoded
                    // with CHARSET_NAME. Data encrypted under a different password or salt text
                    // will not decrypt to the original bytes here.
                    byte[] aesKey = aes.getEncryptedPassword(tokenCustomPassword,tempKey.getBytes(CHARSET_NAME));
                    return aes.decode(encodedStr, aesKey);
                }catch(InvalidKeySpecException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(NoSuchAlgorithmException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(Exception ex){
                    char[] decryptFaultChars = decryptErrorChars((0x37fe0a5e ^ 0x7b30aa77) + 98);
                    errorInfo = new ErrorInfo(ex.getMessage(),new String(decryptFaultChars).intern(),YESTokenAPIConstant.DECRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }
            }else{
                // The salt field is absent. The rebuilt text itself is the message, since there is
                // no exception to take one from.
                char[] missingKeyChars = new char[20];
                missingKeyChars[13] = (char) (0x3843 ^ 0x382a);
                missingKeyChars[14] = (char) (missingKeyChars[13] ^ 0x1a);
                missingKeyChars[0] = (char) (missingKeyChars[13] ^ 0x26);
                missingKeyChars[2] = (char) (missingKeyChars[13] ^ 0x3b);
                missingKeyChars[7] = (char) (missingKeyChars[2] ^ 0x37);
                missingKeyChars[17] = (char) (missingKeyChars[14] ^ 6);
                missingKeyChars[16] = (char) (missingKeyChars[2] ^ 0x3c);
                missingKeyChars[6] = (char) (missingKeyChars[14] ^ 0x18);
                missingKeyChars[19] = (char) (missingKeyChars[14] ^ 0x1f);
                missingKeyChars[9] = (char) (missingKeyChars[17] ^ 0x26);
                missingKeyChars[15] = (char) (missingKeyChars[19] ^ 0x4c);
                missingKeyChars[8] = (char) (missingKeyChars[7] ^ 0xb);
                missingKeyChars[11] = (char) (missingKeyChars[2] ^ 0x68);
                missingKeyChars[4] = (char) (missingKeyChars[16] ^ 0x3a);
                missingKeyChars[10] = (char) (missingKeyChars[8] ^ 0x20);
                missingKeyChars[1] = (char) (missingKeyChars[11] ^ 0x79);
                missingKeyChars[12] = (char) (missingKeyChars[2] ^ 0x72);
                missingKeyChars[18] = (char) (missingKeyChars[15] ^ 0x4c);
                missingKeyChars[5] = (char) (missingKeyChars[6] ^ 4);
                missingKeyChars[3] = (char) (missingKeyChars[12] ^ 0x61);
                errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                log.info(ret);
                throw new Exception(ret);
            }
        }else{
            // tokenCustomPassword is null. This is reported as PARAMETER_NULL_ERROR before the
            // salt field is looked at, and it is not logged.
            char[] nullPasswordChars = new char[12];
            nullPasswordChars[0] = (char) (0x3206 ^ 0x326d);
            nullPasswordChars[11] = (char) (nullPasswordChars[0] ^ 7);
            nullPasswordChars[5] = (char) (nullPasswordChars[11] ^ 5);
            nullPasswordChars[1] = (char) (nullPasswordChars[5] ^ 0xc);
            nullPasswordChars[4] = (char) (nullPasswordChars[11] ^ 0x4c);
            nullPasswordChars[8] = (char) (nullPasswordChars[4] ^ 0x4e);
            nullPasswordChars[10] = (char) (nullPasswordChars[11] ^ 0);
            nullPasswordChars[2] = (char) (nullPasswordChars[8] ^ 0x17);
            nullPasswordChars[3] = (char) (nullPasswordChars[5] ^ 0x53);
            nullPasswordChars[9] = (char) (nullPasswordChars[0] ^ 0x1e);
            nullPasswordChars[7] = (char) (nullPasswordChars[5] ^ 0x49);
            nullPasswordChars[6] = (char) (nullPasswordChars[11] ^ 0x1f);
            errorInfo = new ErrorInfo(new String(nullPasswordChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(ret);
        }
    }

    /**
     * Turns a QR payload back into text. With no public key, the whole payload is Base64 of AES
     * ciphertext. With a key, the payload is split into a signature and a Base64 ciphertext, and
     * the signature is checked over the decoded ciphertext before any decryption. Decryption goes
     * through decryptByAES, whose own ErrorInfo JSON passes through unchanged because those calls
     * sit outside any try. The password and a token-map field are checked here before either
     * branch runs.
     */
    public static String decryptQRCode(String qrString,String tokenJSONString,String tokenCustomPassword,
                                 PublicKey yesEPublicKey) throws Exception {
        String ret =null;
        // First ErrorInfo field for both signature failures, used in place of any exception
        // message.
        char[] inputFaultChars = new char[10];
        inputFaultChars[1] = (char) (0xffff93ee ^ 0xffff938f);
        inputFaultChars[2] = (char) (inputFaultChars[1] ^ 0x15);
        inputFaultChars[0] = (char) (inputFaultChars[1] ^ 5);
        inputFaultChars[7] = (char) (inputFaultChars[0] ^ 0x16);
        inputFaultChars[5] = (char) (inputFaultChars[1] ^ 4);
        inputFaultChars[9] = (char) (inputFaultChars[5] ^ 0x17);
        inputFaultChars[6] = (char) (inputFaultChars[9] ^ 0);
        inputFaultChars[8] = (char) (inputFaultChars[5] ^ 0xa);
        inputFaultChars[3] = (char) (inputFaultChars[2] ^ 0x15);
        inputFaultChars[4] = (char) (inputFaultChars[9] ^ 0x52);
        String inputFaultString = new String(inputFaultChars).intern();
        // The token JSON is parsed here for the field check and then parsed again inside
        // decryptByAES.
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        // Second ErrorInfo field for signature mismatch, format and missing-input errors.
        char[] keyFaultChars = new char[13];
        keyFaultChars[5] = (char) (0x72a2 ^ 0x72d2);
        keyFaultChars[12] = (char) (keyFaultChars[5] ^ 0x15);
        keyFaultChars[11] = (char) (keyFaultChars[5] ^ 0x14);
        keyFaultChars[2] = (char) (keyFaultChars[12] ^ 6);
        keyFaultChars[6] = (char) (keyFaultChars[2] ^ 0x17);
        keyFaultChars[10] = (char) (keyFaultChars[5] ^ 0x1f);
        keyFaultChars[4] = (char) (keyFaultChars[11] ^ 0x1d);
        keyFaultChars[7] = (char) (keyFaultChars[11] ^ 0x35);
        keyFaultChars[1] = (char) (keyFaultChars[10] ^ 0xa);
        keyFaultChars[8] = (char) (keyFaultChars[2] ^ 0x31);
        keyFaultChars[9] = (char) (keyFaultChars[7] ^ 0x12);
        keyFaultChars[3] = (char) (keyFaultChars[10] ^ 0x1d);
        keyFaultChars[0] = (char) (keyFaultChars[2] ^ 7);
        String keyFaultString = new String(keyFaultChars).intern();
        ErrorInfo errorInfo = null;
        if(tokenCustomPassword != null){
            char[] keyNameChars = new char[11];
            keyNameChars[6] = (char) (0x7a2 ^ 0x7c9);
            keyNameChars[8] = (char) (keyNameChars[6] ^ 5);
            keyNameChars[1] = (char) (keyNameChars[6] ^ 0x28);
            keyNameChars[0] = (char) (keyNameChars[8] ^ 0x21);
            keyNameChars[4] = (char) (keyNameChars[0] ^ 0x1b);
            keyNameChars[10] = (char) (keyNameChars[4] ^ 0x1a);
            keyNameChars[2] = (char) (keyNameChars[10] ^ 0x1c);
            keyNameChars[5] = (char) (keyNameChars[1] ^ 0x2c);
            keyNameChars[3] = (char) (keyNameChars[2] ^ 0x13);
            keyNameChars[7] = (char) (keyNameChars[0] ^ 0x2a);
            keyNameChars[9] = (char) (keyNameChars[4] ^ 7);
            // Only null-checked here, and a null ends in PARAMETER_NULL_ERROR. The value itself is
            // not used further, because decryptByAES reads its own fields.
            String tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
            if(tempKey != null){
                if(yesEPublicKey == null){
                    // Plain mode: the QR text is encoded to bytes with CHARSET_NAME and
                    // Base64-decoded into the AES ciphertext.
                    byte[] encodeStr = Base64.decode(qrString.getBytes(CHARSET_NAME));
                    byte[] b = decryptByAES(encodeStr,tokenJSONString,tokenCustomPassword);
                    // The plaintext bytes are read back as text with the same charset.
                    ret = new String(b,CHARSET_NAME);
                }else{
                    char[] separatorChars = new char[2];
                    separatorChars[0] = (char) (0xffffb6ff ^ 0xffffb6a3);
                    separatorChars[1] = (char) (separatorChars[0] ^ 0x20);
                    // String.split takes a regular expression and drops trailing empty strings. A
                    // payload with no separator, or one that ends right after it, therefore yields
                    // fewer than two parts and falls to the format error. Any parts after the
                    // second are ignored.
                    String[] contents = qrString.split(new String(separatorChars).intern());
                    if(contents != null && contents.length >= 2){
                        // The second part is the Base64 ciphertext. These decoded bytes are both
                        // what the signature covers and what gets decrypted.
                        byte[] encodeStr = Base64.decode(contents[1]);
                        // RSAUtils.verify takes the public key as Base64 text, so the key's
                        // encoded bytes are Base64-encoded and turned into a string by RSAUtils.
                        byte[] exKey = yesEPublicKey.getEncoded();
                        byte[] eBString = Base64.encode(exKey);
                        String encodeExKey = RSAUtils.newStringUtf8(eBString);
                        boolean signatureCorrect = false;
                        try {
                            // The first part is the signature text to check.
                            signatureCorrect  = RSAUtils.verify(encodeStr,encodeExKey , contents[0]);
                        }catch (Exception e) {
                            char[] signatureFaultChars = signatureErrorChars((0x4b0e4911 ^ 0x78785490) - 86);
                            errorInfo = new ErrorInfo(inputFaultString,new String(signatureFaultChars).intern(), YESTokenAPIConstant.DECRYPT_ERROR);
                            ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                            log.info(ret);
                            e.printStackTrace();
                            throw new Exception(ret);
                        }
                        // A signature that checks out false stops here with DECRYPT_ERROR, so no
                        // decryption is attempted.
                        if(!signatureCorrect){
                            errorInfo = new ErrorInfo(inputFaultString,keyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
                            ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                            log.info(ret);
                            throw new Exception(ret);
                        }
                        byte[] b = decryptByAES(encodeStr,tokenJSONString,tokenCustomPassword);
                        ret = new String(b,CHARSET_NAME);
                    }else{
                        // Fewer than two parts gives RQ_FORMATTER_ERROR, with a rebuilt message as
                        // the first field.
                        char[] formatChars = new char[15];
                        formatChars[13] = (char) (0xffffc65f ^ 0xffffc630);
                        formatChars[2] = (char) (formatChars[13] ^ 0x1d);
                        formatChars[0] = (char) (formatChars[2] ^ 0x34);
                        formatChars[5] = (char) (formatChars[0] ^ 0x32);
                        formatChars[1] = (char) (formatChars[5] ^ 0x1b);
                        formatChars[6] = (char) (formatChars[13] ^ 0x1b);
                        formatChars[12] = (char) (formatChars[1] ^ 0x1d);
                        formatChars[3] = (char) (formatChars[2] ^ 0x1f);
                        formatChars[4] = (char) (formatChars[3] ^ 0xc);
                        formatChars[11] = (char) (formatChars[0] ^ 0x34);
                        formatChars[14] = (char) (formatChars[2] ^ 0);
                        formatChars[7] = (char) (formatChars[4] ^ 4);
                        formatChars[10] = (char) (formatChars[3] ^ 8);
                        formatChars[8] = (char) (formatChars[13] ^ 0x1d);
                        formatChars[9] = (char) (formatChars[5] ^ 0x54);
                        errorInfo = new ErrorInfo(new String(formatChars).intern(),
                                keyFaultString, YESTokenAPIConstant.RQ_FORMATTER_ERROR);
                        ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                        log.info(ret);
                        throw new Exception(ret);
                    }
                }
            }else{
                // Absent token-map field: PARAMETER_NULL_ERROR, logged.
                char[] missingKeyChars = new char[20];
                missingKeyChars[11] = (char) (0x507f ^ 0x5045);
                missingKeyChars[1] = (char) (missingKeyChars[11] ^ 0x79);
                missingKeyChars[13] = (char) (missingKeyChars[1] ^ 0x2a);
                missingKeyChars[10] = (char) (missingKeyChars[11] ^ 0x74);
                missingKeyChars[14] = (char) (missingKeyChars[1] ^ 0x30);
                missingKeyChars[5] = (char) (missingKeyChars[13] ^ 6);
                missingKeyChars[6] = (char) (missingKeyChars[5] ^ 4);
                missingKeyChars[7] = (char) (missingKeyChars[13] ^ 0xc);
                missingKeyChars[12] = (char) (missingKeyChars[13] ^ 0x49);
                missingKeyChars[3] = (char) (missingKeyChars[7] ^ 0x24);
                missingKeyChars[17] = (char) (missingKeyChars[11] ^ 0x4f);
                missingKeyChars[9] = (char) (missingKeyChars[5] ^ 0x3c);
                missingKeyChars[19] = (char) (missingKeyChars[1] ^ 0x2f);
                missingKeyChars[0] = (char) (missingKeyChars[19] ^ 0x23);
                missingKeyChars[8] = (char) (missingKeyChars[11] ^ 0x54);
                missingKeyChars[4] = (char) (missingKeyChars[10] ^ 0x1a);
                missingKeyChars[16] = (char) (missingKeyChars[10] ^ 0x20);
                missingKeyChars[2] = (char) (missingKeyChars[1] ^ 0x11);
                missingKeyChars[15] = (char) (missingKeyChars[13] ^ 0x49);
                missingKeyChars[18] = (char) (missingKeyChars[5] ^ 3);
                errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),keyFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                log.info(ret);
                throw new Exception(ret);
            }
        }else{
            // Null password: PARAMETER_NULL_ERROR, not logged, and raised before the token-map
            // field is read.
            char[] nullPasswordChars = new char[12];
            nullPasswordChars[10] = (char) (0xffff84c7 ^ 0xffff84ab);
            nullPasswordChars[11] = (char) (nullPasswordChars[10] ^ 0);
            nullPasswordChars[3] = (char) (nullPasswordChars[11] ^ 0x56);
            nullPasswordChars[5] = (char) (nullPasswordChars[10] ^ 5);
            nullPasswordChars[4] = (char) (nullPasswordChars[3] ^ 0x1a);
            nullPasswordChars[9] = (char) (nullPasswordChars[11] ^ 0x19);
            nullPasswordChars[7] = (char) (nullPasswordChars[10] ^ 0x4c);
            nullPasswordChars[1] = (char) (nullPasswordChars[7] ^ 0x45);
            nullPasswordChars[2] = (char) (nullPasswordChars[4] ^ 0x59);
            nullPasswordChars[0] = (char) (nullPasswordChars[9] ^ 0x1e);
            nullPasswordChars[8] = (char) (nullPasswordChars[4] ^ 0x4e);
            nullPasswordChars[6] = (char) (nullPasswordChars[11] ^ 0x1f);
            errorInfo = new ErrorInfo(new String(nullPasswordChars).intern(),keyFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(ret);
        }
        // Only the two decrypt branches reach this line; every other branch throws.
        return ret;
    }

    /**
     * Derives a storage key by XORing the serial number's bytes with the password's bytes,
     * repeating the password as needed, and Base64-encoding the result. Before Base64, the output
     * has exactly as many bytes as the serial number. For serial bytes 41 42 43 (hex) and password
     * bytes 01 02, the XOR gives 40 40 42. A null argument throws NullPointerException, and an
     * empty password makes the index modulus zero, which throws ArithmeticException.
     */
    public static String deriveDBEncryptionKey(String serialNumber,String tokenCustomPassword)
            throws UnsupportedEncodingException {
        return XORStrings(serialNumber,tokenCustomPassword);
    }

    /**
     * Encrypts bytes with the given RSA public key through RSAUtils. A null key is reported as
     * ENCRYPT_ERROR with two rebuilt texts, and that plain Exception matches none of the catch
     * clauses below, so it leaves as it is. Each listed checked exception from RSAUtils becomes
     * ENCRYPT_ERROR with one shared fault text. Runtime exceptions pass through unwrapped, and no
     * path here logs.
     */
    public static byte[] encryptByRSA(byte[] stringToEncrypt, PublicKey yesEPublicKey) throws Exception {
        // Second ErrorInfo field shared by all the wrapped RSA failures. As elsewhere, each
        // element after the first is derived from one set earlier.
        char[] faultChars = new char[31];
        faultChars[23] = (char) (0x7bbe ^ 0x7bcb);
        faultChars[18] = (char) (faultChars[23] ^ 5);
        faultChars[2] = (char) (faultChars[18] ^ 0x13);
        faultChars[0] = (char) (faultChars[18] ^ 0x15);
        faultChars[3] = (char) (faultChars[23] ^ 7);
        faultChars[22] = (char) (faultChars[18] ^ 0x20);
        faultChars[19] = (char) (faultChars[2] ^ 0x17);
        faultChars[7] = (char) (faultChars[23] ^ 0x37);
        faultChars[16] = (char) (faultChars[22] ^ 0x22);
        faultChars[1] = (char) (faultChars[23] ^ 0x1b);
        faultChars[10] = (char) (faultChars[23] ^ 0x26);
        faultChars[28] = (char) (faultChars[16] ^ 0x39);
        faultChars[6] = (char) (faultChars[2] ^ 0x17);
        faultChars[24] = (char) (faultChars[3] ^ 0x10);
        faultChars[13] = (char) (faultChars[7] ^ 0x27);
        faultChars[4] = (char) (faultChars[10] ^ 0x2a);
        faultChars[20] = (char) (faultChars[18] ^ 0x32);
        faultChars[15] = (char) (faultChars[28] ^ 0x28);
        faultChars[9] = (char) (faultChars[22] ^ 2);
        faultChars[8] = (char) (faultChars[3] ^ 0xb);
        faultChars[26] = (char) (faultChars[9] ^ 0x3b);
        faultChars[29] = (char) (faultChars[1] ^ 0xb);
        faultChars[27] = (char) (faultChars[23] ^ 0x16);
        faultChars[12] = (char) (faultChars[7] ^ 0x6f);
        faultChars[30] = (char) (faultChars[10] ^ 0x2a);
        faultChars[14] = (char) (faultChars[15] ^ 0xd);
        faultChars[17] = (char) (faultChars[16] ^ 0xb);
        faultChars[21] = (char) (faultChars[9] ^ 0x2b);
        faultChars[25] = (char) (faultChars[30] ^ 0x15);
        faultChars[5] = (char) (faultChars[30] ^ 9);
        faultChars[11] = (char) (faultChars[26] ^ 0x28);
        String faultString = new String(faultChars).intern();
        ErrorInfo errorInfo = null;
        try {
            byte[] temp = null;
            if (yesEPublicKey != null) {
                temp = RSAUtils.encryptByPublicKey(stringToEncrypt, yesEPublicKey);
            } else {
                char[] missingKeyChars = new char[18];
                missingKeyChars[6] = (char) (0x5ec8 ^ 0x5e83);
                missingKeyChars[15] = (char) (missingKeyChars[6] ^ 0x3e);
                missingKeyChars[4] = (char) (missingKeyChars[15] ^ 0x1c);
                missingKeyChars[7] = (char) (missingKeyChars[4] ^ 0xc);
                missingKeyChars[1] = (char) (missingKeyChars[15] ^ 0);
                missingKeyChars[10] = (char) (missingKeyChars[6] ^ 0x6b);
                missingKeyChars[16] = (char) (missingKeyChars[4] ^ 5);
                missingKeyChars[9] = (char) (missingKeyChars[6] ^ 0x71);
                missingKeyChars[0] = (char) (missingKeyChars[7] ^ 0x15);
                missingKeyChars[5] = (char) (missingKeyChars[9] ^ 0x59);
                missingKeyChars[2] = (char) (missingKeyChars[0] ^ 0x12);
                missingKeyChars[3] = (char) (missingKeyChars[15] ^ 0x19);
                missingKeyChars[12] = (char) (missingKeyChars[2] ^ 0x11);
                missingKeyChars[8] = (char) (missingKeyChars[9] ^ 0x43);
                missingKeyChars[17] = (char) (missingKeyChars[2] ^ 0xe);
                missingKeyChars[13] = (char) (missingKeyChars[12] ^ 0x53);
                missingKeyChars[14] = (char) (missingKeyChars[0] ^ 0x1e);
                missingKeyChars[11] = (char) (missingKeyChars[7] ^ 0xc);
                String missingKeyString = new String(missingKeyChars).intern();
                char[] missingKeySourceChars = new char[12];
                missingKeySourceChars[9] = (char) (0xffff9a08 ^ 0xffff9a5a);
                missingKeySourceChars[10] = (char) (missingKeySourceChars[9] ^ 1);
                missingKeySourceChars[2] = (char) (missingKeySourceChars[10] ^ 0x30);
                missingKeySourceChars[8] = (char) (missingKeySourceChars[2] ^ 0x1a);
                missingKeySourceChars[4] = (char) (missingKeySourceChars[9] ^ 0x2b);
                missingKeySourceChars[0] = (char) (missingKeySourceChars[10] ^ 0x36);
                missingKeySourceChars[3] = (char) (missingKeySourceChars[8] ^ 0xb);
                missingKeySourceChars[7] = (char) (missingKeySourceChars[4] ^ 0x3b);
                missingKeySourceChars[1] = (char) (missingKeySourceChars[10] ^ 0x3d);
                missingKeySourceChars[6] = (char) (missingKeySourceChars[8] ^ 0xd);
                missingKeySourceChars[5] = (char) (missingKeySourceChars[2] ^ 0x13);
                missingKeySourceChars[11] = (char) (missingKeySourceChars[10] ^ 0x12);
                // Both ErrorInfo texts are fixed here, since no exception exists yet to supply a
                // message.
                errorInfo = new ErrorInfo(missingKeyString, new String(missingKeySourceChars).intern(), YESTokenAPIConstant.ENCRYPT_ERROR);
                String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                throw new Exception(err);
            }
            return temp;
        } catch (NoSuchAlgorithmException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (InvalidKeyException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (NoSuchPaddingException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (IllegalBlockSizeException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (BadPaddingException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (IOException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), faultString, YESTokenAPIConstant.ENCRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }
    }

    /**
     * Checks a signature over encryptedStr, passing the public key to RSAUtils as Base64 text. A
     * mismatch returns false rather than throwing, whereas decryptQRCode turns false into an
     * error. A null key gives PARAMETER_NULL_ERROR. Each listed checked exception from
     * verification gives DECRYPT_ERROR with one shared text.
     */
    public static boolean verifyRSA(byte[] encryptedStr, PublicKey yesEPublicKey,String signature) throws Exception {
        char[] verifyFaultChars = verifyErrorChars((0x34bb6ac9 ^ 0x371da07c) - 118);
        String verifyFaultString = new String(verifyFaultChars).intern();
        ErrorInfo errorInfo = null;
        try {
            boolean ret = false;
            if (yesEPublicKey != null) {
                byte[] exKey = yesEPublicKey.getEncoded();
                byte[] eBString = Base64.encode(exKey);
                String encodeExKey = RSAUtils.newStringUtf8(eBString);
                ret = RSAUtils.verify(encryptedStr, encodeExKey, signature);
            } else {
                char[] missingKeyChars = new char[18];
                missingKeyChars[13] = (char) (0xffffb8d9 ^ 0xffffb8f9);
                missingKeyChars[11] = (char) (missingKeyChars[13] ^ 0x49);
                missingKeyChars[8] = (char) (missingKeyChars[11] ^ 0x10);
                missingKeyChars[12] = (char) (missingKeyChars[13] ^ 0x53);
                missingKeyChars[2] = (char) (missingKeyChars[8] ^ 0x1b);
                missingKeyChars[14] = (char) (missingKeyChars[13] ^ 0x4e);
                missingKeyChars[15] = (char) (missingKeyChars[11] ^ 0x1c);
                missingKeyChars[6] = (char) (missingKeyChars[13] ^ 0x6b);
                missingKeyChars[0] = (char) (missingKeyChars[2] ^ 0x12);
                missingKeyChars[3] = (char) (missingKeyChars[0] ^ 0x1c);
                missingKeyChars[10] = (char) (missingKeyChars[15] ^ 0x55);
                missingKeyChars[16] = (char) (missingKeyChars[11] ^ 5);
                missingKeyChars[9] = (char) (missingKeyChars[2] ^ 0x58);
                missingKeyChars[1] = (char) (missingKeyChars[3] ^ 0x19);
                missingKeyChars[17] = (char) (missingKeyChars[11] ^ 5);
                missingKeyChars[7] = (char) (missingKeyChars[12] ^ 0x16);
                missingKeyChars[4] = (char) (missingKeyChars[6] ^ 0x22);
                missingKeyChars[5] = (char) (missingKeyChars[1] ^ 0x16);
                String missingKeyString = new String(missingKeyChars).intern();
                char[] faultChars = new char[9];
                faultChars[4] = (char) (0x9f1 ^ 0x997);
                faultChars[5] = (char) (faultChars[4] ^ 0x1f);
                faultChars[7] = (char) (faultChars[5] ^ 0x2a);
                faultChars[3] = (char) (faultChars[7] ^ 0x3a);
                faultChars[2] = (char) (faultChars[4] ^ 0x14);
                faultChars[0] = (char) (faultChars[5] ^ 0xf);
                faultChars[6] = (char) (faultChars[4] ^ 0x34);
                faultChars[8] = (char) (faultChars[4] ^ 0x27);
                faultChars[1] = (char) (faultChars[5] ^ 0x1c);
                String faultString = new String(faultChars).intern();
                // Both texts are rebuilt constants. This Exception is not caught by the clauses
                // below, so it reaches the caller directly.
                errorInfo = new ErrorInfo(missingKeyString,faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                throw new Exception(err);
            }

            return ret;
        } catch (NoSuchAlgorithmException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (InvalidKeyException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (NoSuchPaddingException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (IllegalBlockSizeException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (BadPaddingException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        } catch (IOException ex) {
            errorInfo = new ErrorInfo(ex.getMessage(), verifyFaultString, YESTokenAPIConstant.DECRYPT_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }
    }


    /**
     * Encrypts bytes with an AES key from tokenCustomPassword and a salt field of the token JSON.
     * Checks run password first, then the salt field; a missing one gives PARAMETER_NULL_ERROR
     * without logging. Derivation failures get the key fault text and cipher failures get the
     * cipher fault text, all as ENCRYPT_ERROR and logged. There is no catch-all, so an
     * UnsupportedEncodingException from the salt encoding or any runtime exception leaves
     * unwrapped.
     */
    public static byte[] encryptByAES(byte[] stringToEncrypt,String tokenJSONString,String tokenCustomPassword) throws Exception {
        String ret = null;
        // Second ErrorInfo fields: one for key derivation and one for the cipher itself.
        char[] keyFaultChars = encryptKeyErrorChars((0x755024a4 ^ 0x3919023e) + 20);
        String keyFaultString = new String(keyFaultChars).intern();
        char[] cipherFaultChars = encryptCipherErrorChars(303136495 - -537234876 + 41);
        String cipherFaultString = new String(cipherFaultChars).intern();
        // The JSON is parsed before the password check, so malformed JSON fails with the parser's
        // own exception.
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        // Second ErrorInfo field for the two missing-input errors.
        char[] faultChars = new char[12];
        faultChars[6] = (char) (0x7aa3 ^ 0x7ad7);
        faultChars[7] = (char) (faultChars[6] ^ 0x36);
        faultChars[9] = (char) (faultChars[7] ^ 3);
        faultChars[5] = (char) (faultChars[9] ^ 0x31);
        faultChars[4] = (char) (faultChars[5] ^ 9);
        faultChars[11] = (char) (faultChars[9] ^ 0x12);
        faultChars[0] = (char) (faultChars[6] ^ 0x11);
        faultChars[3] = (char) (faultChars[9] ^ 0x33);
        faultChars[10] = (char) (faultChars[7] ^ 7);
        faultChars[1] = (char) (faultChars[10] ^ 0x2b);
        faultChars[8] = (char) (faultChars[9] ^ 0x38);
        faultChars[2] = (char) (faultChars[5] ^ 0x13);
        String faultString = new String(faultChars).intern();
        String tempKey = "";
        ErrorInfo errorInfo = null;
        if(tokenCustomPassword != null){
            char[] keyNameChars = new char[11];
            keyNameChars[3] = (char) (0xffffd68b ^ 0xffffd6ca);
            keyNameChars[4] = (char) (keyNameChars[3] ^ 0x15);
            keyNameChars[7] = (char) (keyNameChars[4] ^ 0x31);
            keyNameChars[0] = (char) (keyNameChars[7] ^ 0x2a);
            keyNameChars[2] = (char) (keyNameChars[7] ^ 0x37);
            keyNameChars[6] = (char) (keyNameChars[4] ^ 0x3f);
            keyNameChars[1] = (char) (keyNameChars[3] ^ 2);
            keyNameChars[8] = (char) (keyNameChars[6] ^ 5);
            keyNameChars[5] = (char) (keyNameChars[6] ^ 4);
            keyNameChars[9] = (char) (keyNameChars[8] ^ 0x3d);
            keyNameChars[10] = (char) (keyNameChars[0] ^ 1);
            // The salt field is looked up only after the password check passes, and a null is
            // treated as absent.
            tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
            if(tempKey != null){
                AES256Concrete aes = new AES256Concrete();
                try{
                    // Key derivation works as in decryptByAES. Decrypting the result needs the
                    // same password and salt bytes.
                    byte[] aesKey = aes.getEncryptedPassword(tokenCustomPassword,tempKey.getBytes(CHARSET_NAME));
                    // Returns the ciphertext directly; the catches below only translate failures.
                    return aes.encode(stringToEncrypt,aesKey);
                }catch(NoSuchAlgorithmException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(InvalidKeySpecException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),keyFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(InvalidKeyException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),cipherFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(NoSuchPaddingException ex){

                    errorInfo = new ErrorInfo(ex.getMessage(),cipherFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(IllegalBlockSizeException ex){

                    errorInfo = new ErrorInfo(ex.getMessage(),cipherFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }catch(BadPaddingException ex){

                    errorInfo = new ErrorInfo(ex.getMessage(),cipherFaultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(ret);
                    throw new Exception(ret);
                }
            }else{
                char[] missingKeyChars = new char[16];
                missingKeyChars[4] = (char) (0xffffc1ce ^ 0xffffc1a0);
                missingKeyChars[6] = (char) (missingKeyChars[4] ^ 0x1d);
                missingKeyChars[9] = (char) (missingKeyChars[6] ^ 0x1a);
                missingKeyChars[14] = (char) (missingKeyChars[6] ^ 0x1f);
                missingKeyChars[5] = (char) (missingKeyChars[14] ^ 0x4c);
                missingKeyChars[2] = (char) (missingKeyChars[14] ^ 7);
                missingKeyChars[11] = (char) (missingKeyChars[9] ^ 0x49);
                missingKeyChars[10] = (char) (missingKeyChars[2] ^ 0x18);
                missingKeyChars[15] = (char) (missingKeyChars[11] ^ 0x4c);
                missingKeyChars[8] = (char) (missingKeyChars[6] ^ 0x53);
                missingKeyChars[1] = (char) (missingKeyChars[4] ^ 1);
                missingKeyChars[3] = (char) (missingKeyChars[1] ^ 0xa);
                missingKeyChars[7] = (char) (missingKeyChars[1] ^ 1);
                missingKeyChars[12] = (char) (missingKeyChars[8] ^ 0x4e);
                missingKeyChars[13] = (char) (missingKeyChars[2] ^ 0x1e);
                missingKeyChars[0] = (char) (missingKeyChars[8] ^ 0x54);
                // Absent salt field: PARAMETER_NULL_ERROR, not logged, unlike the cipher failures
                // above.
                errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                throw new Exception(ret);
            }
        }else{
            char[] nullPasswordChars = new char[12];
            nullPasswordChars[7] = (char) (0xfffff15c ^ 0xfffff17c);
            nullPasswordChars[10] = (char) (nullPasswordChars[7] ^ 0x4c);
            nullPasswordChars[3] = (char) (nullPasswordChars[7] ^ 0x1a);
            nullPasswordChars[6] = (char) (nullPasswordChars[10] ^ 0x1f);
            nullPasswordChars[5] = (char) (nullPasswordChars[3] ^ 0x53);
            nullPasswordChars[4] = (char) (nullPasswordChars[5] ^ 0x49);
            nullPasswordChars[2] = (char) (nullPasswordChars[10] ^ 0x15);
            nullPasswordChars[11] = (char) (nullPasswordChars[4] ^ 0x4c);
            nullPasswordChars[1] = (char) (nullPasswordChars[3] ^ 0x5f);
            nullPasswordChars[9] = (char) (nullPasswordChars[10] ^ 0x19);
            nullPasswordChars[8] = (char) (nullPasswordChars[1] ^ 0xb);
            nullPasswordChars[0] = (char) (nullPasswordChars[1] ^ 0xe);
            // Null password: reported before the salt field is read.
            errorInfo = new ErrorInfo(new String(nullPasswordChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            ret = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(ret);
        }
    }

    /**
     * Generates a TOTP value at the current time from the key, digit count and time step stored in
     * the token JSON. Missing fields are checked in the order key, step, digits, and each gives
     * 100001. A non-integer step or digits value, or a failure inside TOTP, gives 100004.
     */
    public static String generateTOTP(String tokenJSONString)
            throws Exception {
        // Parsed outside any try, so malformed token JSON leaves as the parser's own exception.
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        char[] keyNameChars = new char[13];
        keyNameChars[11] = (char) (0xffff843d ^ 0xffff8458);
        keyNameChars[4] = (char) (keyNameChars[11] ^ 0x31);
        keyNameChars[6] = (char) (keyNameChars[4] ^ 0x3f);
        keyNameChars[2] = (char) (keyNameChars[4] ^ 6);
        keyNameChars[3] = (char) (keyNameChars[2] ^ 0x13);
        keyNameChars[9] = (char) (keyNameChars[4] ^ 7);
        keyNameChars[8] = (char) (keyNameChars[6] ^ 5);
        keyNameChars[12] = (char) (keyNameChars[2] ^ 0x36);
        keyNameChars[5] = (char) (keyNameChars[4] ^ 0x3b);
        keyNameChars[1] = (char) (keyNameChars[11] ^ 0x26);
        keyNameChars[10] = (char) (keyNameChars[1] ^ 0x26);
        keyNameChars[0] = (char) (keyNameChars[3] ^ 0xe);
        keyNameChars[7] = (char) (keyNameChars[9] ^ 0x36);
        // The seed field is checked first of the three.
        String key = Utility.getString(tokenMap,new String(keyNameChars).intern());
        char[] faultChars = new char[12];
        faultChars[7] = (char) (0x11e4 ^ 0x1181);
        faultChars[4] = (char) (faultChars[7] ^ 0x17);
        faultChars[1] = (char) (faultChars[7] ^ 0);
        faultChars[3] = (char) (faultChars[1] ^ 0);
        faultChars[0] = (char) (faultChars[4] ^ 0x15);
        faultChars[10] = (char) (faultChars[1] ^ 0x31);
        faultChars[9] = (char) (faultChars[3] ^ 0x2a);
        faultChars[6] = (char) (faultChars[10] ^ 0x20);
        faultChars[11] = (char) (faultChars[9] ^ 0x1f);
        faultChars[5] = (char) (faultChars[11] ^ 0x31);
        faultChars[2] = (char) (faultChars[4] ^ 0x1c);
        faultChars[8] = (char) (faultChars[5] ^ 0x35);
        // Second ErrorInfo field for the three missing-input errors.
        String calculateFaultString = new String(faultChars).intern();

        ErrorInfo errorInfo = null;
        // The nested checks give the order seed, step, digits. The first missing field decides the
        // message, and later fields are not read.
        if(key!=null){
            char[] stepNameChars = new char[12];
            stepNameChars[7] = (char) (0xffff85dd ^ 0xffff85b8);
            stepNameChars[1] = (char) (stepNameChars[7] ^ 0xc);
            stepNameChars[11] = (char) (stepNameChars[1] ^ 5);
            stepNameChars[6] = (char) (stepNameChars[1] ^ 0x1d);
            stepNameChars[5] = (char) (stepNameChars[7] ^ 0xb);
            stepNameChars[4] = (char) (stepNameChars[5] ^ 0x27);
            stepNameChars[0] = (char) (stepNameChars[5] ^ 0x1a);
            stepNameChars[3] = (char) (stepNameChars[7] ^ 0);
            stepNameChars[10] = (char) (stepNameChars[3] ^ 4);
            stepNameChars[2] = (char) (stepNameChars[0] ^ 0x19);
            stepNameChars[9] = (char) (stepNameChars[3] ^ 0x13);
            stepNameChars[8] = (char) (stepNameChars[10] ^ 0x13);
            String stepText = Utility.getString(tokenMap,new String(stepNameChars).intern());
            if(stepText!=null){
                char[] digitsNameChars = new char[9];
                digitsNameChars[2] = (char) (0x670b ^ 0x675b);
                digitsNameChars[6] = (char) (digitsNameChars[2] ^ 0x37);
                digitsNameChars[5] = (char) (digitsNameChars[2] ^ 0x3e);
                digitsNameChars[8] = (char) (digitsNameChars[5] ^ 6);
                digitsNameChars[3] = (char) (digitsNameChars[2] ^ 0x1c);
                digitsNameChars[1] = (char) (digitsNameChars[6] ^ 0x33);
                digitsNameChars[7] = (char) (digitsNameChars[1] ^ 0x20);
                digitsNameChars[4] = (char) (digitsNameChars[1] ^ 0x31);
                digitsNameChars[0] = (char) (digitsNameChars[5] ^ 0x21);
                String digitsText = Utility.getString(tokenMap,new String(digitsNameChars).intern());
                if(digitsText!=null){
                    try{
                        // Both values are parsed inside the try, so a non-numeric value is
                        // wrapped. With step text 30 and digits text 6, TOTP.generateTOTP gets the
                        // seed, the current epoch milliseconds, 30 and 6.
                        Integer timeStep = Integer.parseInt(stepText);
                        Integer digits = Integer.parseInt(digitsText);
                        return TOTP.generateTOTP(key, new Date().getTime(), timeStep, digits);
                    }catch(Exception ex){
                        // The failing exception's own message is kept as the first field.
                        char[] totpFaultChars = totpErrorChars(965796916 - 147571509 - 51);
                        errorInfo = new ErrorInfo(ex.getMessage(),new String(totpFaultChars).intern(),YESTokenAPIConstant.OTP_GENERATION_ERROR);
                        String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                        log.info(err);
                        throw new Exception(err);
                    }
                }else{
                    char[] missingDigitsChars = new char[18];
                    missingDigitsChars[9] = (char) (0x154d ^ 0x1577);
                    missingDigitsChars[10] = (char) (missingDigitsChars[9] ^ 0x1a);
                    missingDigitsChars[7] = (char) (missingDigitsChars[10] ^ 0x54);
                    missingDigitsChars[11] = (char) (missingDigitsChars[7] ^ 0x1d);
                    missingDigitsChars[0] = (char) (missingDigitsChars[9] ^ 0x75);
                    missingDigitsChars[5] = (char) (missingDigitsChars[11] ^ 7);
                    missingDigitsChars[12] = (char) (missingDigitsChars[11] ^ 0x1a);
                    missingDigitsChars[14] = (char) (missingDigitsChars[12] ^ 0x1d);
                    missingDigitsChars[2] = (char) (missingDigitsChars[7] ^ 0x24);
                    missingDigitsChars[8] = (char) (missingDigitsChars[12] ^ 0x1b);
                    missingDigitsChars[1] = (char) (missingDigitsChars[7] ^ 0x20);
                    missingDigitsChars[6] = (char) (missingDigitsChars[1] ^ 0x33);
                    missingDigitsChars[3] = (char) (missingDigitsChars[6] ^ 0x2b);
                    missingDigitsChars[17] = (char) (missingDigitsChars[12] ^ 0x1f);
                    missingDigitsChars[13] = (char) (missingDigitsChars[9] ^ 0x1a);
                    missingDigitsChars[15] = (char) (missingDigitsChars[10] ^ 0x55);
                    missingDigitsChars[16] = (char) (missingDigitsChars[14] ^ 2);
                    missingDigitsChars[4] = (char) (missingDigitsChars[5] ^ 0xb);
                    // The step is present but the digits field is missing.
                    errorInfo = new ErrorInfo(new String(missingDigitsChars).intern(),calculateFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(err);
                    throw new Exception(err);
                }
            }else{
                char[] missingStepChars = new char[21];
                missingStepChars[10] = (char) (0xffff8490 ^ 0xffff84f1);
                missingStepChars[17] = (char) (missingStepChars[10] ^ 0xf);
                missingStepChars[9] = (char) (missingStepChars[17] ^ 0x18);
                missingStepChars[7] = (char) (missingStepChars[10] ^ 4);
                missingStepChars[6] = (char) (missingStepChars[10] ^ 0x15);
                missingStepChars[14] = (char) (missingStepChars[7] ^ 0xc);
                missingStepChars[20] = (char) (missingStepChars[9] ^ 0x1a);
                missingStepChars[18] = (char) (missingStepChars[6] ^ 1);
                missingStepChars[1] = (char) (missingStepChars[9] ^ 0x1f);
                missingStepChars[4] = (char) (missingStepChars[9] ^ 0x3f);
                missingStepChars[16] = (char) (missingStepChars[20] ^ 0x4c);
                missingStepChars[0] = (char) (missingStepChars[18] ^ 1);
                missingStepChars[8] = (char) (missingStepChars[20] ^ 0x1e);
                missingStepChars[12] = (char) (missingStepChars[14] ^ 0x53);
                missingStepChars[19] = (char) (missingStepChars[20] ^ 0);
                missingStepChars[3] = (char) (missingStepChars[19] ^ 9);
                missingStepChars[2] = (char) (missingStepChars[17] ^ 3);
                missingStepChars[15] = (char) (missingStepChars[14] ^ 0x1a);
                missingStepChars[11] = (char) (missingStepChars[19] ^ 0);
                missingStepChars[5] = (char) (missingStepChars[19] ^ 2);
                missingStepChars[13] = (char) (missingStepChars[14] ^ 0x49);
                // The seed is present but the step field is missing.
                errorInfo = new ErrorInfo(new String(missingStepChars).intern(),calculateFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                log.info(err);
                throw new Exception(err);
            }
        }else{
            char[] missingKeyChars = new char[22];
            missingKeyChars[3] = (char) (0x5f94 ^ 0x5fd5);
            missingKeyChars[4] = (char) (missingKeyChars[3] ^ 0x15);
            missingKeyChars[20] = (char) (missingKeyChars[4] ^ 0x38);
            missingKeyChars[6] = (char) (missingKeyChars[4] ^ 0x3f);
            missingKeyChars[0] = (char) (missingKeyChars[20] ^ 0x23);
            missingKeyChars[19] = (char) (missingKeyChars[20] ^ 0x19);
            missingKeyChars[9] = (char) (missingKeyChars[6] ^ 0x38);
            missingKeyChars[5] = (char) (missingKeyChars[9] ^ 0x3c);
            missingKeyChars[18] = (char) (missingKeyChars[3] ^ 0x2f);
            missingKeyChars[17] = (char) (missingKeyChars[3] ^ 0x61);
            missingKeyChars[16] = (char) (missingKeyChars[18] ^ 0x1d);
            missingKeyChars[15] = (char) (missingKeyChars[18] ^ 7);
            missingKeyChars[7] = (char) (missingKeyChars[6] ^ 0xe);
            missingKeyChars[21] = (char) (missingKeyChars[4] ^ 0x38);
            missingKeyChars[8] = (char) (missingKeyChars[4] ^ 0x3a);
            missingKeyChars[11] = (char) (missingKeyChars[6] ^ 0xe);
            missingKeyChars[1] = (char) (missingKeyChars[7] ^ 0x26);
            missingKeyChars[13] = (char) (missingKeyChars[7] ^ 0x5f);
            missingKeyChars[10] = (char) (missingKeyChars[19] ^ 0x10);
            missingKeyChars[2] = (char) (missingKeyChars[3] ^ 0x13);
            missingKeyChars[14] = (char) (missingKeyChars[16] ^ 0x53);
            missingKeyChars[12] = (char) (missingKeyChars[20] ^ 8);
            // Missing seed; step and digits are not looked at.
            errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),calculateFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(err);
            throw new Exception(err);
        }
    }

    /**
     * Computes an OCRA response to a challenge from the token JSON's seed and suite and the
     * current time, counted in suite-defined steps. The seed is checked before the suite, and each
     * missing one gives PARAMETER_NULL_ERROR. The step comes from the suite's third field, with a
     * 20-second default. The challenge is hex-encoded by one of two rules chosen by markers in the
     * suite. A null challenge, or a suite with neither marker, returns an empty string instead of
     * failing.
     */
    public static String generateOTPByChallenge(String tokenJSONString,String challenge)
            throws Exception {

        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        char[] keyNameChars = new char[13];
        keyNameChars[12] = (char) (0xffffbb59 ^ 0xffffbb3d);
        keyNameChars[5] = (char) (keyNameChars[12] ^ 0xb);
        keyNameChars[9] = (char) (keyNameChars[5] ^ 0x3c);
        keyNameChars[2] = (char) (keyNameChars[5] ^ 0x3d);
        keyNameChars[11] = (char) (keyNameChars[2] ^ 0x37);
        keyNameChars[1] = (char) (keyNameChars[9] ^ 0x10);
        keyNameChars[8] = (char) (keyNameChars[11] ^ 0xb);
        keyNameChars[4] = (char) (keyNameChars[1] ^ 0x17);
        keyNameChars[7] = (char) (keyNameChars[1] ^ 0x26);
        keyNameChars[10] = (char) (keyNameChars[12] ^ 1);
        keyNameChars[3] = (char) (keyNameChars[12] ^ 0x25);
        keyNameChars[6] = (char) (keyNameChars[5] ^ 4);
        keyNameChars[0] = (char) (keyNameChars[8] ^ 0x21);
        // Seed field; a null means absent.
        String tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
        ErrorInfo errorInfo = null;
        // Second ErrorInfo field for the missing-input errors. faultMessage below is the first
        // field both for a missing seed and for a failed OCRA call.
        char[] faultChars = new char[22];
        faultChars[12] = (char) (0x7c2c ^ 0x7c55);
        faultChars[3] = (char) (faultChars[12] ^ 0x1c);
        faultChars[6] = (char) (faultChars[3] ^ 0x11);
        faultChars[20] = (char) (faultChars[12] ^ 0x1e);
        faultChars[17] = (char) (faultChars[20] ^ 0xb);
        faultChars[4] = (char) (faultChars[12] ^ 0xb);
        faultChars[7] = (char) (faultChars[4] ^ 0x17);
        faultChars[0] = (char) (faultChars[20] ^ 0);
        faultChars[5] = (char) (faultChars[12] ^ 0x18);
        faultChars[14] = (char) (faultChars[4] ^ 0x1a);
        faultChars[10] = (char) (faultChars[3] ^ 0x35);
        faultChars[1] = (char) (faultChars[0] ^ 2);
        faultChars[16] = (char) (faultChars[7] ^ 9);
        faultChars[13] = (char) (faultChars[16] ^ 0x2f);
        faultChars[15] = (char) (faultChars[7] ^ 4);
        faultChars[2] = (char) (faultChars[4] ^ 0x1c);
        faultChars[8] = (char) (faultChars[2] ^ 0x21);
        faultChars[18] = (char) (faultChars[14] ^ 0xd);
        faultChars[9] = (char) (faultChars[15] ^ 0x35);
        faultChars[19] = (char) (faultChars[4] ^ 0x1c);
        faultChars[11] = (char) (faultChars[8] ^ 0xd);
        faultChars[21] = (char) (faultChars[17] ^ 9);
        String calculateFaultString = new String(faultChars).intern();
        char[] faultMessageChars = new char[22];
        faultMessageChars[21] = (char) (0xffffbf39 ^ 0xffffbf55);
        faultMessageChars[10] = (char) (faultMessageChars[21] ^ 9);
        faultMessageChars[13] = (char) (faultMessageChars[21] ^ 0x56);
        faultMessageChars[4] = (char) (faultMessageChars[21] ^ 0x38);
        faultMessageChars[5] = (char) (faultMessageChars[4] ^ 0x3b);
        faultMessageChars[1] = (char) (faultMessageChars[21] ^ 0x2f);
        faultMessageChars[3] = (char) (faultMessageChars[21] ^ 0x2d);
        faultMessageChars[0] = (char) (faultMessageChars[10] ^ 0x2a);
        faultMessageChars[2] = (char) (faultMessageChars[1] ^ 0x11);
        faultMessageChars[11] = (char) (faultMessageChars[21] ^ 9);
        faultMessageChars[20] = (char) (faultMessageChars[2] ^ 0x3e);
        faultMessageChars[6] = (char) (faultMessageChars[11] ^ 0xe);
        faultMessageChars[8] = (char) (faultMessageChars[2] ^ 0x3c);
        faultMessageChars[12] = (char) (faultMessageChars[20] ^ 8);
        faultMessageChars[18] = (char) (faultMessageChars[10] ^ 0xb);
        faultMessageChars[17] = (char) (faultMessageChars[12] ^ 0x44);
        faultMessageChars[19] = (char) (faultMessageChars[18] ^ 0x1b);
        faultMessageChars[16] = (char) (faultMessageChars[12] ^ 0x17);
        faultMessageChars[7] = (char) (faultMessageChars[4] ^ 0x31);
        faultMessageChars[15] = (char) (faultMessageChars[13] ^ 0x53);
        faultMessageChars[14] = (char) (faultMessageChars[11] ^ 0x45);
        faultMessageChars[9] = (char) (faultMessageChars[3] ^ 0x12);
        String faultMessage = new String(faultMessageChars).intern();
        // The seed is checked before the suite here. getAuthorizationCode checks them in the
        // opposite order.
        if (tempKey == null) {
            errorInfo = new ErrorInfo(faultMessage, calculateFaultString, YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }

        char[] suiteNameChars = new char[14];
        suiteNameChars[2] = (char) (0x1e7d ^ 0x1e2f);
        suiteNameChars[0] = (char) (suiteNameChars[2] ^ 0x1d);
        suiteNameChars[7] = (char) (suiteNameChars[0] ^ 0x2a);
        suiteNameChars[11] = (char) (suiteNameChars[2] ^ 0x3b);
        suiteNameChars[9] = (char) (suiteNameChars[7] ^ 0x36);
        suiteNameChars[12] = (char) (suiteNameChars[0] ^ 0x3b);
        suiteNameChars[6] = (char) (suiteNameChars[7] ^ 0xe);
        suiteNameChars[3] = (char) (suiteNameChars[7] ^ 0x24);
        suiteNameChars[5] = (char) (suiteNameChars[2] ^ 0x3d);
        suiteNameChars[4] = (char) (suiteNameChars[6] ^ 0x3f);
        suiteNameChars[8] = (char) (suiteNameChars[7] ^ 0xb);
        suiteNameChars[13] = (char) (suiteNameChars[2] ^ 0x37);
        suiteNameChars[1] = (char) (suiteNameChars[2] ^ 0x11);
        suiteNameChars[10] = (char) (suiteNameChars[8] ^ 0x1b);
        // Suite text. Its content also decides the step unit and how the challenge is encoded.
        String ocraSuiteString = Utility.getString(tokenMap, new String(suiteNameChars).intern());
        if (ocraSuiteString == null) {
            char[] missingSuiteChars = new char[23];
            missingSuiteChars[5] = (char) (0xffff840a ^ 0xffff8465);
            missingSuiteChars[6] = (char) (missingSuiteChars[5] ^ 4);
            missingSuiteChars[19] = (char) (missingSuiteChars[6] ^ 5);
            missingSuiteChars[16] = (char) (missingSuiteChars[5] ^ 6);
            missingSuiteChars[20] = (char) (missingSuiteChars[6] ^ 0x1e);
            missingSuiteChars[7] = (char) (missingSuiteChars[6] ^ 0xe);
            missingSuiteChars[22] = (char) (missingSuiteChars[7] ^ 9);
            missingSuiteChars[17] = (char) (missingSuiteChars[19] ^ 0x1d);
            missingSuiteChars[10] = (char) (missingSuiteChars[16] ^ 0x1c);
            missingSuiteChars[21] = (char) (missingSuiteChars[16] ^ 5);
            missingSuiteChars[15] = (char) (missingSuiteChars[16] ^ 0x49);
            missingSuiteChars[14] = (char) (missingSuiteChars[17] ^ 0x49);
            missingSuiteChars[4] = (char) (missingSuiteChars[6] ^ 0x3f);
            missingSuiteChars[12] = (char) (missingSuiteChars[7] ^ 0x11);
            missingSuiteChars[2] = (char) (missingSuiteChars[19] ^ 0x3c);
            missingSuiteChars[9] = (char) (missingSuiteChars[15] ^ 0x73);
            missingSuiteChars[0] = (char) (missingSuiteChars[4] ^ 0x1b);
            missingSuiteChars[1] = (char) (missingSuiteChars[19] ^ 0x2d);
            missingSuiteChars[18] = (char) (missingSuiteChars[4] ^ 0x74);
            missingSuiteChars[13] = (char) (missingSuiteChars[4] ^ 0x31);
            missingSuiteChars[8] = (char) (missingSuiteChars[20] ^ 0x1b);
            missingSuiteChars[11] = (char) (missingSuiteChars[7] ^ 0xc);
            missingSuiteChars[3] = (char) (missingSuiteChars[15] ^ 0x61);
            errorInfo = new ErrorInfo(new String(missingSuiteChars).intern(), calculateFaultString, YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }

        // As in getAuthorizationCode, a third field naming no step leaves the 20-second default.
        int timeStep = 20;
        // One-character rebuilt prefix, joined in front of the current millisecond count to form
        // the time number.
        char[] timeChars = {(char) (0x23d0 ^ 0x23e0)};
        String timeStr = new String(timeChars).intern();
        new BigInteger(timeStr);
        // The parts are joined as text, so bi is the prefix followed by every digit of the
        // millisecond count.
        String timeText = timeStr + Calendar.getInstance().getTime().getTime();
        BigInteger bi = new BigInteger(timeText);
        char[] separatorChars = {(char) (0xac9 ^ 0xaf3)};
        // String.split treats the separator as a regular expression. The suite needs at least
        // three fields, or suiteFields[2] throws ArrayIndexOutOfBoundsException, which is not wrapped.
        String[] suiteFields = ocraSuiteString.split(new String(separatorChars).intern());
        char[] plainStepChars = {(char) (0x5c54 ^ 0x5c07)};
        // One marker takes the number as it is, the other multiplies it by 60, and with neither
        // the step stays 20. substring(6, length - 1) runs from index 6 up to but not including
        // the last character. A nine-character field with 3 and 0 at indexes 6 and 7 gives 30, or
        // 1800 under the second marker. A field shorter than seven characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException; neither is
        // wrapped.
        if (suiteFields[2].indexOf(new String(plainStepChars).intern()) >= 0) {
            timeStep = Integer.parseInt(suiteFields[2].substring(6, suiteFields[2].length() - 1));
        } else {
            char[] minuteStepChars = {(char) (0xfffffeed ^ 0xfffffea0)};
            if (suiteFields[2].indexOf(new String(minuteStepChars).intern()) >= 0) {
                timeStep = 60 * Integer.parseInt(suiteFields[2].substring(6, suiteFields[2].length() - 1));
            }
        }
        // code starts empty and also serves as the empty suffix that turns the divisor into text.
        String code = "";
        // Integer division by timeStep × 1000 turns milliseconds into a step count. With a
        // 30-second step the divisor is 30000, so the count, and with it the code, changes once
        // every 30000 ms.
        bi = bi.divide(new BigInteger(timeStep * 1000 + code));
        // A null challenge skips the OCRA call, and the empty code is returned.
        if (challenge != null) {
            try {
                char[] numericChallengeChars = new char[2];
                numericChallengeChars[1] = (char) (0xffffc679 ^ 0xffffc637);
                numericChallengeChars[0] = (char) (numericChallengeChars[1] ^ 0x1f);
                // With the first marker, the challenge must be a decimal number, and it is
                // converted to lower-case hex, so 255 becomes ff. A non-numeric challenge throws
                // NumberFormatException, which is caught below.
                if (ocraSuiteString.contains(new String(numericChallengeChars).intern())) {
                    String hexStr = Long.toHexString(Long.parseLong(challenge));
                    // Only the seed, the hex challenge and the time value are supplied; the other
                    // text arguments are empty. The time value is the step count in upper-case
                    // hex, so a count of 50 goes in as 32.
                    code = OCRA.generateOCRA(ocraSuiteString, tempKey, "", hexStr, "", "", bi.toString(16).toUpperCase());
                } else {
                    char[] textChallengeChars = new char[2];
                    textChallengeChars[0] = (char) (0xffffaf37 ^ 0xffffaf66);
                    textChallengeChars[1] = (char) (textChallengeChars[0] ^ 0x10);
                    // Otherwise the challenge is treated as text and hex-encoded by StringUtility.
                    // If neither marker is in the suite, code stays empty.
                    if (ocraSuiteString.contains(new String(textChallengeChars).intern())) {
                        String chal = StringUtility.str2HexStr(challenge);
                        code = OCRA.generateOCRA(ocraSuiteString, tempKey, "", chal, "", "", bi.toString(16).toUpperCase());
                    }
                }
            } catch (Exception e) {
                // The first field is the fixed message shared with the missing-seed error, not the
                // exception's message.
                char[] challengeFaultChars = challengeErrorChars(775606571 + 272704896 + 36);
                errorInfo = new ErrorInfo(faultMessage, new String(challengeFaultChars).intern(), YESTokenAPIConstant.OTP_GENERATION_ERROR);
                String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                log.info(err);
                throw new Exception(err);
            }
        }
        return code;
    }

    /**
     * Computes an OCRA authorization code whose question is the hex of the transaction's
     * to24String text. The suite is checked before the seed; each missing one gives
     * PARAMETER_NULL_ERROR without logging. Time steps follow the same suite parsing as
     * generateOTPByChallenge. If the suite lacks the question marker, the method returns null,
     * where generateOTPByChallenge returns an empty string in the matching case.
     */
    public static String getAuthorizationCode(String tokenJSONString,Transaction transaction)
            throws Exception {
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        char[] suiteNameChars = new char[14];
        suiteNameChars[6] = (char) (0xffffd820 ^ 0xffffd84b);
        suiteNameChars[9] = (char) (suiteNameChars[6] ^ 0x38);
        suiteNameChars[3] = (char) (suiteNameChars[9] ^ 0x12);
        suiteNameChars[1] = (char) (suiteNameChars[9] ^ 0x10);
        suiteNameChars[8] = (char) (suiteNameChars[3] ^ 0x2f);
        suiteNameChars[4] = (char) (suiteNameChars[1] ^ 0x17);
        suiteNameChars[2] = (char) (suiteNameChars[3] ^ 0x13);
        suiteNameChars[13] = (char) (suiteNameChars[1] ^ 0x26);
        suiteNameChars[0] = (char) (suiteNameChars[4] ^ 0x1b);
        suiteNameChars[5] = (char) (suiteNameChars[3] ^ 0x2e);
        suiteNameChars[10] = (char) (suiteNameChars[6] ^ 0x1e);
        suiteNameChars[7] = (char) (suiteNameChars[0] ^ 0x2a);
        suiteNameChars[11] = (char) (suiteNameChars[3] ^ 0x28);
        suiteNameChars[12] = (char) (suiteNameChars[10] ^ 1);
        // Suite field, checked first.
        String ocraSuiteString = Utility.getString(tokenMap,new String(suiteNameChars).intern());

        // Second ErrorInfo field for the two missing-input errors.
        char[] faultChars = new char[20];
        faultChars[18] = (char) (0x528b ^ 0x52ef);
        faultChars[2] = (char) (faultChars[18] ^ 0x10);
        faultChars[9] = (char) (faultChars[18] ^ 0xd);
        faultChars[4] = (char) (faultChars[18] ^ 0x11);
        faultChars[8] = (char) (faultChars[2] ^ 6);
        faultChars[12] = (char) (faultChars[2] ^ 0);
        faultChars[19] = (char) (faultChars[18] ^ 1);
        faultChars[6] = (char) (faultChars[4] ^ 0x1d);
        faultChars[14] = (char) (faultChars[8] ^ 0x1d);
        faultChars[10] = (char) (faultChars[14] ^ 0x15);
        faultChars[3] = (char) (faultChars[10] ^ 0x3b);
        faultChars[17] = (char) (faultChars[9] ^ 6);
        faultChars[15] = (char) (faultChars[8] ^ 0x1c);
        faultChars[1] = (char) (faultChars[12] ^ 0x11);
        faultChars[5] = (char) (faultChars[19] ^ 0x11);
        faultChars[16] = (char) (faultChars[17] ^ 0x2c);
        faultChars[11] = (char) (faultChars[10] ^ 0x1b);
        faultChars[13] = (char) (faultChars[3] ^ 0x28);
        faultChars[0] = (char) (faultChars[6] ^ 0xf);
        faultChars[7] = (char) (faultChars[19] ^ 0xa);
        String calculateFaultString = new String(faultChars).intern();
        ErrorInfo errorInfo = null;
        if(ocraSuiteString == null){
            char[] missingSuiteChars = new char[23];
            missingSuiteChars[0] = (char) (0x3c87 ^ 0x3cc8);
            missingSuiteChars[7] = (char) (missingSuiteChars[0] ^ 0x2a);
            missingSuiteChars[9] = (char) (missingSuiteChars[7] ^ 0x36);
            missingSuiteChars[5] = (char) (missingSuiteChars[7] ^ 0xa);
            missingSuiteChars[12] = (char) (missingSuiteChars[9] ^ 0x27);
            missingSuiteChars[2] = (char) (missingSuiteChars[7] ^ 0x37);
            missingSuiteChars[22] = (char) (missingSuiteChars[12] ^ 0x18);
            missingSuiteChars[6] = (char) (missingSuiteChars[0] ^ 0x24);
            missingSuiteChars[4] = (char) (missingSuiteChars[12] ^ 0x20);
            missingSuiteChars[3] = (char) (missingSuiteChars[12] ^ 0x35);
            missingSuiteChars[8] = (char) (missingSuiteChars[22] ^ 2);
            missingSuiteChars[17] = (char) (missingSuiteChars[3] ^ 0x32);
            missingSuiteChars[14] = (char) (missingSuiteChars[3] ^ 0x7b);
            missingSuiteChars[16] = (char) (missingSuiteChars[14] ^ 0x53);
            missingSuiteChars[18] = (char) (missingSuiteChars[12] ^ 0x54);
            missingSuiteChars[10] = (char) (missingSuiteChars[17] ^ 6);
            missingSuiteChars[1] = (char) (missingSuiteChars[3] ^ 2);
            missingSuiteChars[19] = (char) (missingSuiteChars[2] ^ 0x3c);
            missingSuiteChars[20] = (char) (missingSuiteChars[5] ^ 0x1a);
            missingSuiteChars[21] = (char) (missingSuiteChars[8] ^ 2);
            missingSuiteChars[11] = (char) (missingSuiteChars[12] ^ 0x1d);
            missingSuiteChars[15] = (char) (missingSuiteChars[19] ^ 0x4e);
            missingSuiteChars[13] = (char) (missingSuiteChars[20] ^ 0x10);
            // Missing suite: the method stops here, before the seed is even read.
            errorInfo = new ErrorInfo(new String(missingSuiteChars).intern(),calculateFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }
        char[] keyNameChars = new char[13];
        keyNameChars[4] = (char) (0xfffff9d1 ^ 0xfffff985);
        keyNameChars[6] = (char) (keyNameChars[4] ^ 0x3f);
        keyNameChars[0] = (char) (keyNameChars[6] ^ 0x24);
        keyNameChars[12] = (char) (keyNameChars[6] ^ 0xf);
        keyNameChars[3] = (char) (keyNameChars[6] ^ 0x2a);
        keyNameChars[5] = (char) (keyNameChars[3] ^ 0x2e);
        keyNameChars[11] = (char) (keyNameChars[5] ^ 0xa);
        keyNameChars[10] = (char) (keyNameChars[3] ^ 0x24);
        keyNameChars[8] = (char) (keyNameChars[0] ^ 0x21);
        keyNameChars[2] = (char) (keyNameChars[10] ^ 0x37);
        keyNameChars[1] = (char) (keyNameChars[0] ^ 0xc);
        keyNameChars[7] = (char) (keyNameChars[10] ^ 0);
        keyNameChars[9] = (char) (keyNameChars[10] ^ 0x36);
        // Seed field, checked after the suite.
        String tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
        if(tempKey == null){
            char[] missingKeyChars = new char[22];
            missingKeyChars[21] = (char) (0xffff9135 ^ 0xffff9159);
            missingKeyChars[3] = (char) (missingKeyChars[21] ^ 0x2d);
            missingKeyChars[11] = (char) (missingKeyChars[21] ^ 9);
            missingKeyChars[7] = (char) (missingKeyChars[3] ^ 0x24);
            missingKeyChars[10] = (char) (missingKeyChars[3] ^ 0x24);
            missingKeyChars[17] = (char) (missingKeyChars[7] ^ 0x45);
            missingKeyChars[12] = (char) (missingKeyChars[10] ^ 1);
            missingKeyChars[1] = (char) (missingKeyChars[11] ^ 0x26);
            missingKeyChars[8] = (char) (missingKeyChars[21] ^ 2);
            missingKeyChars[15] = (char) (missingKeyChars[11] ^ 0xc);
            missingKeyChars[16] = (char) (missingKeyChars[17] ^ 0x53);
            missingKeyChars[19] = (char) (missingKeyChars[21] ^ 0x19);
            missingKeyChars[20] = (char) (missingKeyChars[11] ^ 9);
            missingKeyChars[13] = (char) (missingKeyChars[19] ^ 0x4f);
            missingKeyChars[14] = (char) (missingKeyChars[16] ^ 0x53);
            missingKeyChars[9] = (char) (missingKeyChars[21] ^ 0x3f);
            missingKeyChars[6] = (char) (missingKeyChars[14] ^ 0x4b);
            missingKeyChars[5] = (char) (missingKeyChars[6] ^ 4);
            missingKeyChars[0] = (char) (missingKeyChars[10] ^ 0x2a);
            missingKeyChars[2] = (char) (missingKeyChars[15] ^ 0x3b);
            missingKeyChars[18] = (char) (missingKeyChars[21] ^ 2);
            missingKeyChars[4] = (char) (missingKeyChars[15] ^ 0x3d);
            // The suite is present but the seed is missing.
            errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),calculateFaultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }

        // The time number is built as in generateOTPByChallenge: the rebuilt prefix followed by
        // the millisecond digits.
        Date d = Calendar.getInstance().getTime();
        char[] timeChars = {(char) (0xffff95be ^ 0xffff958e)};
        String timeStr = new String(timeChars).intern();

        new BigInteger(timeStr);

        String timeText = timeStr;
        timeText += d.getTime();

        BigInteger bi = new BigInteger(timeText);
        if(ocraSuiteString != null){
            String suite = ocraSuiteString.toString();
            char[] separatorChars = {(char) (0x4b78 ^ 0x4b42)};
            // The separator is used as a regular expression. The suite needs a third field, or
            // suiteFields[2] throws an unwrapped ArrayIndexOutOfBoundsException.
            String[] suiteFields = suite.split(new String(separatorChars).intern());
            // Default step when neither marker is present. The marker branches parse index 6 up to
            // the last character, and the second one multiplies by 60, as in
            // generateOTPByChallenge.
            int timeStep = 20;
            char[] plainStepChars = {(char) (0xffff94b8 ^ 0xffff94eb)};
            if(suiteFields[2].indexOf(new String(plainStepChars).intern())>=0){
                timeStep = Integer.parseInt(suiteFields[2].substring(6, suiteFields[2].length()-1));
            }else{
                char[] minuteStepChars = {(char) (0x3e21 ^ 0x3e6c)};
                if(suiteFields[2].indexOf(new String(minuteStepChars).intern())>=0){
                    timeStep = 60*Integer.parseInt(suiteFields[2].substring(6, suiteFields[2].length()-1));
                }
            }
            String emptyString = "";
            // Milliseconds become a step count; a 20-second step divides by 20000.
            bi = bi.divide(new BigInteger(timeStep*1000+emptyString));

            char[] questionFormatChars = new char[2];
            questionFormatChars[0] = (char) (0xffffb83d ^ 0xffffb86c);
            questionFormatChars[1] = (char) (questionFormatChars[0] ^ 0x10);
            // Only a suite containing the question marker produces a code.
            if(ocraSuiteString.contains(new String(questionFormatChars).intern())){
                // A null transaction is encoded as the hex of an empty string instead of failing.
                String hexStr = StringUtility.str2HexStr(transaction != null ? transaction.to24String() : emptyString);
                try {
                    // Same argument layout as generateOTPByChallenge: seed, question hex, the step
                    // count in upper-case hex, and empty strings for the other inputs.
                    return OCRA.generateOCRA(ocraSuiteString,tempKey, "", hexStr, "", "", bi.toString(16).toUpperCase());
                } catch (Exception e) {
                    // Here the OCRA exception's own message is kept as the first field.
                    char[] authorizationFaultChars = authorizationErrorChars(1461690697 - 756687389 + 23);
                    errorInfo = new ErrorInfo(e.getMessage(),new String(authorizationFaultChars).intern(),YESTokenAPIConstant.OTP_GENERATION_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }
            }
        }
        // Reached when the suite lacks the question marker.
        return null;
    }

    /**
     * Deserializes token JSON straight into a TokenBean. Unlike the other entry points, nothing is
     * wrapped into ErrorInfo JSON, so a parse failure reaches the caller as the parser's own
     * exception.
     */
    public static TokenBean parseTokenFromJSON(String tokenJSONString) {
        return new JSONDeserializer<TokenBean>().deserialize(tokenJSONString,TokenBean.class);
    }

    /**
     * Encrypts response text in layers. First comes AES with the key from the password and salt
     * field, then RSA over that ciphertext when a public key is given, and finally Base64 into a
     * string. A reader has to undo the layers in reverse: Base64, then RSA if it was used, then
     * AES. The password is checked first, then the salt field, and each missing one gives
     * PARAMETER_NULL_ERROR. I/O failures give IO_ERROR, each listed cryptographic failure gives
     * ENCRYPT_ERROR, and none are logged.
     */
    public static String responseEncrypt(String stringToEncrypt,String tokenJSONString,String tokenCustomPassword,
                                         PublicKey yesEPublicKey) throws Exception {
        HashMap<String, String> tokenMap = new JSONDeserializer<HashMap<String, String>>().deserialize(tokenJSONString);
        byte[] temp = null;
        ErrorInfo errorInfo = null;
        // Second ErrorInfo field for every error this method reports.
        char[] faultChars = new char[15];
        faultChars[3] = (char) (0xffffd6e4 ^ 0xffffd694);
        faultChars[0] = (char) (faultChars[3] ^ 2);
        faultChars[7] = (char) (faultChars[3] ^ 0x15);
        faultChars[5] = (char) (faultChars[0] ^ 0x1c);
        faultChars[13] = (char) (faultChars[5] ^ 0x1e);
        faultChars[11] = (char) (faultChars[0] ^ 0);
        faultChars[2] = (char) (faultChars[3] ^ 3);
        faultChars[9] = (char) (faultChars[7] ^ 0xb);
        faultChars[1] = (char) (faultChars[3] ^ 0x15);
        faultChars[4] = (char) (faultChars[2] ^ 0x1c);
        faultChars[8] = (char) (faultChars[5] ^ 0x2b);
        faultChars[12] = (char) (faultChars[11] ^ 0xb);
        faultChars[6] = (char) (faultChars[5] ^ 0x1d);
        faultChars[10] = (char) (faultChars[12] ^ 0x1a);
        faultChars[14] = (char) (faultChars[8] ^ 0x31);
        String faultString = new String(faultChars).intern();
        if(tokenCustomPassword != null){
            // Name of the salt field, rebuilt in the same chained way.
            char[] keyNameChars = new char[11];
            keyNameChars[9] = (char) (0xffffca1d ^ 0xffffca4e);
            keyNameChars[4] = (char) (keyNameChars[9] ^ 7);
            keyNameChars[8] = (char) (keyNameChars[4] ^ 0x3a);
            keyNameChars[5] = (char) (keyNameChars[9] ^ 0x3c);
            keyNameChars[7] = (char) (keyNameChars[9] ^ 0x36);
            keyNameChars[10] = (char) (keyNameChars[4] ^ 0x1a);
            keyNameChars[0] = (char) (keyNameChars[10] ^ 1);
            keyNameChars[6] = (char) (keyNameChars[10] ^ 0x25);
            keyNameChars[2] = (char) (keyNameChars[5] ^ 0x3d);
            keyNameChars[1] = (char) (keyNameChars[7] ^ 0x26);
            keyNameChars[3] = (char) (keyNameChars[8] ^ 0x2f);
            // The code treats null as an absent salt field.
            String tempKey = Utility.getString(tokenMap,new String(keyNameChars).intern());
            if(tempKey != null){
                AES256Concrete aes = new AES256Concrete();
                try {
                    // A null stringToEncrypt throws NullPointerException here, and no clause
                    // catches it.
                    byte[] qBytes = stringToEncrypt.getBytes(CHARSET_NAME);
                    // Both branches derive the key the same way; only the RSA layer differs.
                    if(yesEPublicKey == null){
                        byte[] aesKey = aes.getEncryptedPassword(tokenCustomPassword,tempKey.getBytes(CHARSET_NAME));
                        temp = aes.encode(qBytes, aesKey);
                    }else{
                        byte[] aesKey = aes.getEncryptedPassword(tokenCustomPassword,tempKey.getBytes(CHARSET_NAME));
                        byte[] encrypRsaMsg = aes.encode(qBytes, aesKey);
                        // RSA is applied to the AES ciphertext, not to the plain text.
                        temp = RSAUtils.encryptByPublicKey(encrypRsaMsg, yesEPublicKey);
                    }

                }catch(IOException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.IO_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(BadPaddingException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(IllegalBlockSizeException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(InvalidKeyException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(NoSuchPaddingException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(NoSuchAlgorithmException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }catch(InvalidKeySpecException ex){
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }

                try {
                    // The Base64 output bytes are turned into text with CHARSET_NAME.
                    return new String(Base64.encode(temp),CHARSET_NAME);
                } catch (UnsupportedEncodingException ex) {
                    errorInfo = new ErrorInfo(ex.getMessage(),faultString,YESTokenAPIConstant.ENCRYPT_ERROR);
                    String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    throw new Exception(err);
                }
            }else{
                // Absent salt field.
                char[] missingKeyChars = new char[20];
                missingKeyChars[8] = (char) (0xffffcee3 ^ 0xffffce8d);
                missingKeyChars[0] = (char) (missingKeyChars[8] ^ 0x21);
                missingKeyChars[9] = (char) (missingKeyChars[0] ^ 0x1c);
                missingKeyChars[18] = (char) (missingKeyChars[0] ^ 0x23);
                missingKeyChars[2] = (char) (missingKeyChars[8] ^ 0x3c);
                missingKeyChars[4] = (char) (missingKeyChars[18] ^ 0x38);
                missingKeyChars[13] = (char) (missingKeyChars[0] ^ 0x26);
                missingKeyChars[1] = (char) (missingKeyChars[8] ^ 0x2d);
                missingKeyChars[10] = (char) (missingKeyChars[9] ^ 0x1d);
                missingKeyChars[16] = (char) (missingKeyChars[2] ^ 0x3c);
                missingKeyChars[19] = (char) (missingKeyChars[13] ^ 5);
                missingKeyChars[7] = (char) (missingKeyChars[9] ^ 0x36);
                missingKeyChars[15] = (char) (missingKeyChars[4] ^ 0x74);
                missingKeyChars[12] = (char) (missingKeyChars[8] ^ 0x4e);
                missingKeyChars[11] = (char) (missingKeyChars[16] ^ 0x54);
                missingKeyChars[14] = (char) (missingKeyChars[10] ^ 0x3d);
                missingKeyChars[3] = (char) (missingKeyChars[16] ^ 0x2f);
                missingKeyChars[17] = (char) (missingKeyChars[4] ^ 0x21);
                missingKeyChars[6] = (char) (missingKeyChars[1] ^ 0x28);
                missingKeyChars[5] = (char) (missingKeyChars[8] ^ 1);
                errorInfo = new ErrorInfo(new String(missingKeyChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
                String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                throw new Exception(err);
            }
        }else{
            // Null password, reported before the salt field is read.
            char[] nullPasswordChars = new char[12];
            nullPasswordChars[2] = (char) (0xffff8c71 ^ 0xffff8c08);
            nullPasswordChars[11] = (char) (nullPasswordChars[2] ^ 0x15);
            nullPasswordChars[6] = (char) (nullPasswordChars[11] ^ 0x1f);
            nullPasswordChars[1] = (char) (nullPasswordChars[2] ^ 0x1c);
            nullPasswordChars[7] = (char) (nullPasswordChars[6] ^ 0x53);
            nullPasswordChars[10] = (char) (nullPasswordChars[6] ^ 0x1f);
            nullPasswordChars[4] = (char) (nullPasswordChars[11] ^ 0x4c);
            nullPasswordChars[9] = (char) (nullPasswordChars[4] ^ 0x55);
            nullPasswordChars[0] = (char) (nullPasswordChars[4] ^ 0x4b);
            nullPasswordChars[8] = (char) (nullPasswordChars[11] ^ 2);
            nullPasswordChars[3] = (char) (nullPasswordChars[9] ^ 0x4f);
            nullPasswordChars[5] = (char) (nullPasswordChars[1] ^ 0xc);
            errorInfo = new ErrorInfo(new String(nullPasswordChars).intern(),faultString,YESTokenAPIConstant.PARAMETER_NULL_ERROR);
            String err = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            throw new Exception(err);
        }
    }

    /**
     * Extracts every entry of a zip file under targetPath and refuses any entry whose resolved
     * path leaves that directory. Entry names are appended to targetPath with no separator added:
     * targetPath out and entry a.txt give outa.txt beside out, so a targetPath meant as a
     * directory must end with a separator. A missing zip and any read or write failure become
     * IO_ERROR, and these are logged. Each entry's streams are closed before the next entry is
     * read.
     */
    public static void unPackageToken(String zipFileName, String targetPath) throws Exception{
        // Second ErrorInfo field for all the I/O failures here.
        char[] faultChars = new char[14];
        faultChars[6] = (char) (0xffffe58c ^ 0xffffe5ed);
        faultChars[7] = (char) (faultChars[6] ^ 6);
        faultChars[3] = (char) (faultChars[6] ^ 0);
        faultChars[0] = (char) (faultChars[6] ^ 0x14);
        faultChars[13] = (char) (faultChars[0] ^ 0x1b);
        faultChars[8] = (char) (faultChars[3] ^ 4);
        faultChars[9] = (char) (faultChars[7] ^ 0x33);
        faultChars[1] = (char) (faultChars[0] ^ 0x1b);
        faultChars[11] = (char) (faultChars[1] ^ 5);
        faultChars[5] = (char) (faultChars[13] ^ 5);
        faultChars[2] = (char) (faultChars[1] ^ 0x3e);
        faultChars[10] = (char) (faultChars[3] ^ 0xe);
        faultChars[12] = (char) (faultChars[1] ^ 0xb);
        faultChars[4] = (char) (faultChars[8] ^ 6);
        String faultString = new String(faultChars).intern();
        ZipInputStream mZipInputStream = null;
        FileInputStream mFileInputStream = null;
        try {
            mFileInputStream = new FileInputStream(zipFileName);
            mZipInputStream = new ZipInputStream(new BufferedInputStream(mFileInputStream));
            ZipEntry entry = null;
            // getNextEntry moves to the next entry, and the read loop below then sees only that
            // entry's bytes.
            while((entry = mZipInputStream.getNextEntry()) != null){
                BufferedOutputStream dest = null;
                FileOutputStream fos = null;
                // Each entry gets a fresh 4096-byte buffer.
                byte data[] = new byte[4096];
                int count;
                try {
                    String fileName = entry.getName();
                    // For targetPath /data/t/ and entry a/b.txt this is /data/t/a/b.txt.
                    File file = new File(targetPath + fileName);
                    // An entry such as ../e.txt under /data/t/ resolves to /data/e.txt and fails
                    // the check. That stops the whole extraction with IO_ERROR, and files already
                    // written stay in place.
                    if (!isInsideTargetPath(file, targetPath)) {
                        throw new IOException("Entry is outside of the target dir: " + fileName);
                    }
                    // A directory entry is made as a directory, for the files under it that follow.
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        // continue skips the closes after the try. No streams were opened for a
                        // directory, so those closes would otherwise act on null.
                        continue;
                    }

                    // Parent directories are created for files whose directory entries come later
                    // or are not in the archive at all.
                    File dir = new File(file.getParent());
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    dest = new BufferedOutputStream(fos, 4096);
                    // read returns -1 at the end of the current entry, not the end of the whole
                    // archive.
                    while ((count = mZipInputStream.read(data, 0, 4096)) != -1) {
                        dest.write(data, 0, count);
                    }
                    // The flush happens inside the try, so a write failure still reaches the
                    // cleanup in the catch.
                    dest.flush();
                } catch (Throwable e) {
                    // close what was opened for this entry, then pass the failure on
                    if(dest != null){
                        dest.close();
                    }
                    if(fos != null){
                        fos.close();
                    }
                    // Rethrown unchanged. The outer catch then wraps IOExceptions, and runtime
                    // exceptions leave as they are.
                    throw e;
                }
                // Success path: the streams are closed here, because the catch only closes them on
                // failure.
                dest.close();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            ErrorInfo errorInfo = new ErrorInfo(e.getMessage(),faultString,YESTokenAPIConstant.IO_ERROR);
            String retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(retJsonString);
            throw new Exception(retJsonString);
        } catch (IOException e) {
            ErrorInfo errorInfo = new ErrorInfo(e.getMessage(),faultString,YESTokenAPIConstant.IO_ERROR);
            String retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
            log.info(retJsonString);
            throw new Exception(retJsonString);
        }finally{
            // Closing the ZipInputStream also closes the buffered and file streams it wraps.
            if(mZipInputStream != null){
                try {
                    mZipInputStream.close();
                } catch (IOException e) {
                    ErrorInfo errorInfo = new ErrorInfo(e.getMessage(),faultString,YESTokenAPIConstant.IO_ERROR);
                    String retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(retJsonString);
                    throw new Exception(retJsonString);
                }
            }
            if(mFileInputStream != null){
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    ErrorInfo errorInfo = new ErrorInfo(e.getMessage(),faultString,YESTokenAPIConstant.IO_ERROR);
                    String retJsonString = new JSONSerializer().exclude(excludeFiled).deepSerialize(errorInfo);
                    log.info(retJsonString);
                    throw new Exception(retJsonString);
                }
            }
        }
    }

    /**
     * Resolves the base directory the same way the entry path is formed. Appending x to targetPath
     * and taking the parent gives targetPath itself when it ends with a separator, and
     * targetPath's parent otherwise. For /data/t/ the base is /data/t. For /data/t the base is
     * /data, which matches how /data/t plus a name lands in /data.
     */
    private static boolean isInsideTargetPath(File file, String targetPath) throws IOException {
        File base = new File(targetPath + "x").getAbsoluteFile().getParentFile();
        // Canonical paths resolve .. and symbolic links on both sides before the comparison.
        // getCanonicalPath may throw IOException, which the caller reports as IO_ERROR.
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops /data/t from accepting /data/tx/file as inside. A path
        // equal to the base itself fails, since it lacks the separator.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Both texts are encoded with CHARSET_NAME, so the derived key depends on that charset. The
     * Base64 bytes are turned into a String with the platform default charset.
     */
    private static String XORStrings(String a, String b) throws UnsupportedEncodingException {
            byte[] bytesOfOne = a.getBytes(CHARSET_NAME);
            byte[] bytesOfTwo =b.getBytes(CHARSET_NAME);
            byte[] encode = xorWithKey(bytesOfOne, bytesOfTwo);
            return new String(Base64.encode(encode));
    }

    /**
     * Each output byte is a[i] XOR key[i mod key.length]. The output is as long as a, so a longer
     * key is only partly used and a shorter one repeats. With a key of length 2, a[2] pairs with
     * key[0] and a[3] with key[1].
     */
    private static byte[] xorWithKey(byte[] a, byte[] key) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ key[i % key.length]);
        }
        return out;
    }

    // The helpers below rebuild constant texts from a seed value.

    private static char[] activateTokenErrorChars(int seed) {
        // Builds the fault text for the catch-all of activateToken's decryption stage. Only this
        // first element uses the seed, and the others chain from elements already set, so
        // reordering the lines breaks the text. The (char) cast keeps the low 16 bits of the int
        // XOR.
        char[] chars = new char[24];
        chars[8] = (char) (0xffffd598 ^ seed);
        chars[1] = (char) (chars[8] ^ 0x37);
        chars[4] = (char) (chars[8] ^ 0x22);
        chars[22] = (char) (chars[8] ^ 0x30);
        chars[7] = (char) (chars[1] ^ 6);
        chars[2] = (char) (chars[7] ^ 0x11);
        chars[23] = (char) (chars[4] ^ 0x13);
        chars[19] = (char) (chars[22] ^ 1);
        chars[0] = (char) (chars[2] ^ 0x15);
        chars[3] = (char) (chars[19] ^ 0xc);
        chars[16] = (char) (chars[8] ^ 0x27);
        chars[20] = (char) (chars[19] ^ 6);
        chars[11] = (char) (chars[3] ^ 0xc);
        chars[13] = (char) (chars[22] ^ 0x49);
        chars[21] = (char) (chars[0] ^ 0xe);
        chars[9] = (char) (chars[19] ^ 0xa);
        chars[12] = (char) (chars[22] ^ 0xa);
        chars[17] = (char) (chars[11] ^ 0x4b);
        chars[5] = (char) (chars[12] ^ 0xf);
        chars[10] = (char) (chars[11] ^ 0xe);
        chars[15] = (char) (chars[22] ^ 1);
        chars[18] = (char) (chars[17] ^ 0x4a);
        chars[14] = (char) (chars[18] ^ 5);
        chars[6] = (char) (chars[0] ^ 0x15);
        return chars;
    }

    private static char[] totpErrorChars(int seed) {
        // Builds the fault text for TOTP generation failures in generateTOTP. The seed enters only
        // at index 14, and every other element chains from it.
        char[] chars = new char[30];
        chars[14] = (char) (0x2083 ^ seed);
        chars[23] = (char) (chars[14] ^ 0x2e);
        chars[9] = (char) (chars[14] ^ 0);
        chars[6] = (char) (chars[23] ^ 0x15);
        chars[11] = (char) (chars[9] ^ 0x1f);
        chars[7] = (char) (chars[11] ^ 0x35);
        chars[1] = (char) (chars[6] ^ 0x11);
        chars[22] = (char) (chars[1] ^ 0x17);
        chars[26] = (char) (chars[22] ^ 0x26);
        chars[5] = (char) (chars[11] ^ 0x31);
        chars[25] = (char) (chars[6] ^ 0x11);
        chars[21] = (char) (chars[7] ^ 0);
        chars[10] = (char) (chars[26] ^ 0);
        chars[24] = (char) (chars[11] ^ 0x24);
        chars[3] = (char) (chars[5] ^ 4);
        chars[29] = (char) (chars[9] ^ 0x1f);
        chars[2] = (char) (chars[23] ^ 0xf);
        chars[20] = (char) (chars[7] ^ 0xb);
        chars[18] = (char) (chars[29] ^ 0x37);
        chars[13] = (char) (chars[24] ^ 0x20);
        chars[0] = (char) (chars[29] ^ 0x37);
        chars[19] = (char) (chars[13] ^ 0x31);
        chars[17] = (char) (chars[23] ^ 0x4f);
        chars[27] = (char) (chars[7] ^ 0x2a);
        chars[28] = (char) (chars[24] ^ 0x20);
        chars[15] = (char) (chars[13] ^ 0);
        chars[8] = (char) (chars[2] ^ 0x3a);
        chars[12] = (char) (chars[28] ^ 0x79);
        chars[4] = (char) (chars[3] ^ 0x17);
        chars[16] = (char) (chars[2] ^ 0x3e);
        return chars;
    }

    private static char[] parseTokenErrorChars(int seed) {
        // Builds the fault text for activateToken's parsing stage. The seed enters only at index
        // 6.
        char[] chars = new char[13];
        chars[6] = (char) (0xffffd748 ^ seed);
        chars[5] = (char) (chars[6] ^ 0x15);
        chars[4] = (char) (chars[6] ^ 2);
        chars[0] = (char) (chars[4] ^ 0x17);
        chars[11] = (char) (chars[5] ^ 4);
        chars[2] = (char) (chars[11] ^ 0x11);
        chars[3] = (char) (chars[11] ^ 0xc);
        chars[7] = (char) (chars[11] ^ 0);
        chars[9] = (char) (chars[0] ^ 0xe);
        chars[12] = (char) (chars[9] ^ 1);
        chars[1] = (char) (chars[3] ^ 0xa);
        chars[10] = (char) (chars[6] ^ 0x1f);
        chars[8] = (char) (chars[5] ^ 0x35);
        return chars;
    }

    private static char[] activateKeyErrorChars(int seed) {
        // Builds the key-derivation fault text for activateToken. All 38 elements chain from index
        // 0.
        char[] chars = new char[38];
        chars[0] = (char) (0x66d6 ^ seed);
        chars[36] = (char) (chars[0] ^ 0x13);
        chars[35] = (char) (chars[0] ^ 0xe);
        chars[4] = (char) (chars[0] ^ 0x17);
        chars[13] = (char) (chars[4] ^ 0x5b);
        chars[37] = (char) (chars[35] ^ 0xb);
        chars[31] = (char) (chars[35] ^ 0xe);
        chars[28] = (char) (chars[4] ^ 0x13);
        chars[17] = (char) (chars[0] ^ 0x4f);
        chars[9] = (char) (chars[17] ^ 0x41);
        chars[34] = (char) (chars[36] ^ 5);
        chars[22] = (char) (chars[37] ^ 0xa);
        chars[16] = (char) (chars[31] ^ 0x12);
        chars[25] = (char) (chars[35] ^ 0x16);
        chars[12] = (char) (chars[9] ^ 1);
        chars[18] = (char) (chars[16] ^ 0x14);
        chars[33] = (char) (chars[4] ^ 5);
        chars[10] = (char) (chars[4] ^ 0x1d);
        chars[6] = (char) (chars[12] ^ 0x1a);
        chars[20] = (char) (chars[13] ^ 0x59);
        chars[32] = (char) (chars[36] ^ 1);
        chars[15] = (char) (chars[33] ^ 0x16);
        chars[3] = (char) (chars[34] ^ 0x1e);
        chars[14] = (char) (chars[32] ^ 0x12);
        chars[23] = (char) (chars[4] ^ 0x15);
        chars[1] = (char) (chars[23] ^ 0);
        chars[7] = (char) (chars[25] ^ 0x1c);
        chars[11] = (char) (chars[20] ^ 0x11);
        chars[26] = (char) (chars[18] ^ 0x17);
        chars[21] = (char) (chars[36] ^ 0x37);
        chars[5] = (char) (chars[33] ^ 0x12);
        chars[19] = (char) (chars[21] ^ 0x20);
        chars[8] = (char) (chars[1] ^ 0x37);
        chars[29] = (char) (chars[36] ^ 0x16);
        chars[2] = (char) (chars[6] ^ 0);
        chars[24] = (char) (chars[26] ^ 2);
        chars[30] = (char) (chars[33] ^ 0x23);
        chars[27] = (char) (chars[18] ^ 0x13);
        return chars;
    }

    private static char[] missingAttributesChars(int seed) {
        // Builds the message thrown when column 1 is null in activateToken. The parsing-stage
        // catch then wraps it as the first ErrorInfo field.
        char[] chars = new char[23];
        chars[22] = (char) (0x28a5 ^ seed);
        chars[13] = (char) (chars[22] ^ 0x18);
        chars[14] = (char) (chars[22] ^ 0xd);
        chars[12] = (char) (chars[22] ^ 0xd);
        chars[20] = (char) (chars[14] ^ 0x14);
        chars[6] = (char) (chars[14] ^ 5);
        chars[3] = (char) (chars[6] ^ 0xb);
        chars[5] = (char) (chars[13] ^ 0x54);
        chars[18] = (char) (chars[6] ^ 0x44);
        chars[15] = (char) (chars[20] ^ 0x55);
        chars[17] = (char) (chars[14] ^ 0x12);
        chars[19] = (char) (chars[13] ^ 0x1a);
        chars[2] = (char) (chars[14] ^ 0x13);
        chars[4] = (char) (chars[14] ^ 0x13);
        chars[21] = (char) (chars[14] ^ 0xd);
        chars[1] = (char) (chars[18] ^ 0x52);
        chars[9] = (char) (chars[1] ^ 0x13);
        chars[10] = (char) (chars[21] ^ 0x40);
        chars[11] = (char) (chars[6] ^ 0);
        chars[7] = (char) (chars[3] ^ 0xe);
        chars[16] = (char) (chars[22] ^ 5);
        chars[0] = (char) (chars[21] ^ 9);
        chars[8] = (char) (chars[12] ^ 0x15);
        return chars;
    }

    private static char[] tokenAliasChars(int seed) {
        // Builds the alias name that activateToken's XStream setup maps to YESSafe. All seven
        // elements chain from index 2.
        char[] chars = new char[7];
        chars[2] = (char) (0x2610 ^ seed);
        chars[1] = (char) (chars[2] ^ 0x16);
        chars[6] = (char) (chars[2] ^ 0x36);
        chars[0] = (char) (chars[6] ^ 0x3c);
        chars[3] = (char) (chars[1] ^ 0x16);
        chars[4] = (char) (chars[1] ^ 0x24);
        chars[5] = (char) (chars[6] ^ 3);
        return chars;
    }

    private static char[] decryptErrorChars(int seed) {
        // Builds the catch-all fault text in decryptByAES.
        char[] chars = new char[23];
        chars[8] = (char) (0xffffa0f2 ^ seed);
        chars[22] = (char) (chars[8] ^ 0x1c);
        chars[21] = (char) (chars[22] ^ 1);
        chars[0] = (char) (chars[8] ^ 0x1d);
        chars[11] = (char) (chars[8] ^ 0x2a);
        chars[4] = (char) (chars[8] ^ 0);
        chars[9] = (char) (chars[21] ^ 0x25);
        chars[1] = (char) (chars[21] ^ 1);
        chars[16] = (char) (chars[11] ^ 0x7d);
        chars[15] = (char) (chars[4] ^ 0xa);
        chars[18] = (char) (chars[16] ^ 0x4b);
        chars[19] = (char) (chars[21] ^ 7);
        chars[3] = (char) (chars[18] ^ 0x17);
        chars[5] = (char) (chars[18] ^ 0x15);
        chars[7] = (char) (chars[8] ^ 0x3b);
        chars[20] = (char) (chars[19] ^ 0xc);
        chars[14] = (char) (chars[0] ^ 1);
        chars[12] = (char) (chars[18] ^ 0x48);
        chars[13] = (char) (chars[3] ^ 0x13);
        chars[17] = (char) (chars[3] ^ 0x16);
        chars[6] = (char) (chars[12] ^ 0x59);
        chars[10] = (char) (chars[7] ^ 7);
        chars[2] = (char) (chars[7] ^ 0x21);
        return chars;
    }

    private static char[] decryptKeyErrorChars(int seed) {
        // Builds the key-derivation fault text in decryptByAES.
        char[] chars = new char[37];
        chars[20] = (char) (0x530d ^ seed);
        chars[16] = (char) (chars[20] ^ 0x6b);
        chars[27] = (char) (chars[16] ^ 0x4b);
        chars[25] = (char) (chars[16] ^ 0x5e);
        chars[31] = (char) (chars[27] ^ 0x16);
        chars[15] = (char) (chars[31] ^ 0);
        chars[11] = (char) (chars[15] ^ 0x20);
        chars[13] = (char) (chars[25] ^ 0x11);
        chars[32] = (char) (chars[25] ^ 3);
        chars[6] = (char) (chars[16] ^ 0x5a);
        chars[2] = (char) (chars[16] ^ 0x4d);
        chars[30] = (char) (chars[31] ^ 0x12);
        chars[18] = (char) (chars[25] ^ 0x15);
        chars[0] = (char) (chars[16] ^ 0x4a);
        chars[3] = (char) (chars[25] ^ 2);
        chars[28] = (char) (chars[31] ^ 0x17);
        chars[4] = (char) (chars[27] ^ 0x1c);
        chars[12] = (char) (chars[0] ^ 0x49);
        chars[33] = (char) (chars[30] ^ 0x16);
        chars[14] = (char) (chars[32] ^ 0x16);
        chars[23] = (char) (chars[3] ^ 0);
        chars[9] = (char) (chars[14] ^ 0x24);
        chars[19] = (char) (chars[6] ^ 0);
        chars[35] = (char) (chars[15] ^ 1);
        chars[34] = (char) (chars[27] ^ 0xa);
        chars[29] = (char) (chars[3] ^ 0x22);
        chars[7] = (char) (chars[16] ^ 0x6c);
        chars[17] = (char) (chars[11] ^ 0x34);
        chars[10] = (char) (chars[28] ^ 0x21);
        chars[26] = (char) (chars[0] ^ 0x10);
        chars[1] = (char) (chars[35] ^ 0x17);
        chars[22] = (char) (chars[0] ^ 7);
        chars[5] = (char) (chars[33] ^ 7);
        chars[36] = (char) (chars[17] ^ 3);
        chars[21] = (char) (chars[4] ^ 0x17);
        chars[8] = (char) (chars[27] ^ 0x1c);
        chars[24] = (char) (chars[20] ^ 0x3c);
        return chars;
    }

    private static char[] verifyErrorChars(int seed) {
        // Builds the fault text for verifyRSA's wrapped exceptions.
        char[] chars = new char[25];
        chars[2] = (char) (0xffffca4d ^ seed);
        chars[23] = (char) (chars[2] ^ 0x14);
        chars[13] = (char) (chars[23] ^ 0x33);
        chars[4] = (char) (chars[2] ^ 0x14);
        chars[18] = (char) (chars[13] ^ 0x7b);
        chars[8] = (char) (chars[18] ^ 0x6f);
        chars[1] = (char) (chars[23] ^ 3);
        chars[5] = (char) (chars[4] ^ 0x1f);
        chars[12] = (char) (chars[8] ^ 0);
        chars[3] = (char) (chars[8] ^ 0x28);
        chars[0] = (char) (chars[23] ^ 0x10);
        chars[6] = (char) (chars[4] ^ 0x34);
        chars[14] = (char) (chars[18] ^ 0x5a);
        chars[20] = (char) (chars[14] ^ 0x11);
        chars[15] = (char) (chars[18] ^ 0x47);
        chars[9] = (char) (chars[5] ^ 0x54);
        chars[21] = (char) (chars[13] ^ 0x27);
        chars[7] = (char) (chars[4] ^ 0x35);
        chars[19] = (char) (chars[20] ^ 0x13);
        chars[24] = (char) (chars[0] ^ 0xf);
        chars[16] = (char) (chars[24] ^ 0x15);
        chars[17] = (char) (chars[9] ^ 0x5e);
        chars[11] = (char) (chars[1] ^ 0x36);
        chars[10] = (char) (chars[6] ^ 0);
        chars[22] = (char) (chars[19] ^ 0x1f);
        return chars;
    }

    private static char[] authorizationErrorChars(int seed) {
        // Builds the fault text used when the OCRA call fails in getAuthorizationCode.
        char[] chars = new char[38];
        chars[2] = (char) (0x7f37 ^ seed);
        chars[16] = (char) (chars[2] ^ 0x37);
        chars[29] = (char) (chars[2] ^ 0x11);
        chars[21] = (char) (chars[16] ^ 0xc);
        chars[25] = (char) (chars[16] ^ 0x6d);
        chars[31] = (char) (chars[25] ^ 0x4f);
        chars[30] = (char) (chars[31] ^ 0x13);
        chars[27] = (char) (chars[29] ^ 0);
        chars[9] = (char) (chars[16] ^ 0x2a);
        chars[7] = (char) (chars[29] ^ 0xa);
        chars[0] = (char) (chars[2] ^ 0x13);
        chars[1] = (char) (chars[29] ^ 0);
        chars[26] = (char) (chars[1] ^ 2);
        chars[32] = (char) (chars[27] ^ 0x11);
        chars[11] = (char) (chars[25] ^ 0x4f);
        chars[19] = (char) (chars[26] ^ 2);
        chars[5] = (char) (chars[16] ^ 0x37);
        chars[23] = (char) (chars[19] ^ 0x37);
        chars[36] = (char) (chars[30] ^ 0x20);
        chars[13] = (char) (chars[25] ^ 0x47);
        chars[34] = (char) (chars[13] ^ 0x26);
        chars[12] = (char) (chars[27] ^ 0x11);
        chars[6] = (char) (chars[12] ^ 0x1c);
        chars[37] = (char) (chars[30] ^ 0x33);
        chars[28] = (char) (chars[29] ^ 0xb);
        chars[17] = (char) (chars[30] ^ 0x1d);
        chars[10] = (char) (chars[23] ^ 0x28);
        chars[8] = (char) (chars[19] ^ 0x17);
        chars[4] = (char) (chars[0] ^ 0x12);
        chars[15] = (char) (chars[19] ^ 0xb);
        chars[18] = (char) (chars[28] ^ 0xa);
        chars[22] = (char) (chars[13] ^ 0x2a);
        chars[3] = (char) (chars[30] ^ 0x33);
        chars[35] = (char) (chars[19] ^ 0x26);
        chars[20] = (char) (chars[26] ^ 0x4a);
        chars[33] = (char) (chars[8] ^ 0x17);
        chars[14] = (char) (chars[3] ^ 0x2e);
        chars[24] = (char) (chars[7] ^ 0x2e);
        return chars;
    }

    private static char[] activateIoErrorChars(int seed) {
        // Builds the I/O fault text for activateToken.
        char[] chars = new char[40];
        chars[33] = (char) (0xffff97bf ^ seed);
        chars[1] = (char) (chars[33] ^ 0x51);
        chars[11] = (char) (chars[33] ^ 0x57);
        chars[27] = (char) (chars[11] ^ 0x36);
        chars[32] = (char) (chars[33] ^ 0x5f);
        chars[25] = (char) (chars[32] ^ 0x18);
        chars[12] = (char) (chars[11] ^ 0xb);
        chars[10] = (char) (chars[12] ^ 5);
        chars[28] = (char) (chars[12] ^ 0x1a);
        chars[6] = (char) (chars[12] ^ 0x1a);
        chars[17] = (char) (chars[32] ^ 1);
        chars[8] = (char) (chars[28] ^ 0x20);
        chars[19] = (char) (chars[12] ^ 0x1a);
        chars[20] = (char) (chars[25] ^ 0xc);
        chars[15] = (char) (chars[27] ^ 0x27);
        chars[35] = (char) (chars[1] ^ 0x17);
        chars[3] = (char) (chars[32] ^ 4);
        chars[34] = (char) (chars[11] ^ 0x36);
        chars[7] = (char) (chars[19] ^ 0x11);
        chars[26] = (char) (chars[17] ^ 0x18);
        chars[5] = (char) (chars[35] ^ 0x15);
        chars[24] = (char) (chars[27] ^ 0x23);
        chars[21] = (char) (chars[8] ^ 0x7a);
        chars[22] = (char) (chars[15] ^ 0x1d);
        chars[14] = (char) (chars[7] ^ 0x30);
        chars[29] = (char) (chars[14] ^ 0x27);
        chars[37] = (char) (chars[8] ^ 0x3d);
        chars[16] = (char) (chars[11] ^ 0xc);
        chars[39] = (char) (chars[37] ^ 0xe);
        chars[31] = (char) (chars[14] ^ 0x34);
        chars[36] = (char) (chars[34] ^ 0x21);
        chars[9] = (char) (chars[35] ^ 0x1b);
        chars[38] = (char) (chars[7] ^ 0xb);
        chars[4] = (char) (chars[29] ^ 4);
        chars[30] = (char) (chars[34] ^ 0x36);
        chars[0] = (char) (chars[16] ^ 8);
        chars[23] = (char) (chars[34] ^ 0x3d);
        chars[18] = (char) (chars[8] ^ 0x3d);
        chars[13] = (char) (chars[37] ^ 0x44);
        chars[2] = (char) (chars[10] ^ 0x1f);
        return chars;
    }

    private static char[] signatureErrorChars(int seed) {
        // Builds the fault text used when RSAUtils.verify throws inside decryptQRCode.
        char[] chars = new char[29];
        chars[13] = (char) (0x1d06 ^ seed);
        chars[25] = (char) (chars[13] ^ 0x5f);
        chars[19] = (char) (chars[13] ^ 0x44);
        chars[22] = (char) (chars[19] ^ 0x47);
        chars[28] = (char) (chars[13] ^ 0x54);
        chars[6] = (char) (chars[28] ^ 0xd);
        chars[2] = (char) (chars[6] ^ 0x17);
        chars[0] = (char) (chars[25] ^ 0x16);
        chars[15] = (char) (chars[28] ^ 0x2a);
        chars[20] = (char) (chars[28] ^ 0x15);
        chars[5] = (char) (chars[13] ^ 0x5d);
        chars[9] = (char) (chars[20] ^ 0x2f);
        chars[17] = (char) (chars[28] ^ 0x2c);
        chars[7] = (char) (chars[20] ^ 0x3d);
        chars[23] = (char) (chars[2] ^ 0x15);
        chars[26] = (char) (chars[13] ^ 0x44);
        chars[21] = (char) (chars[6] ^ 7);
        chars[11] = (char) (chars[26] ^ 0xd);
        chars[1] = (char) (chars[2] ^ 6);
        chars[10] = (char) (chars[0] ^ 0xb);
        chars[12] = (char) (chars[9] ^ 0x26);
        chars[18] = (char) (chars[11] ^ 0x10);
        chars[16] = (char) (chars[15] ^ 0x12);
        chars[24] = (char) (chars[1] ^ 0);
        chars[3] = (char) (chars[5] ^ 2);
        chars[14] = (char) (chars[0] ^ 0x36);
        chars[8] = (char) (chars[19] ^ 0x3b);
        chars[27] = (char) (chars[10] ^ 9);
        chars[4] = (char) (chars[1] ^ 0x1c);
        return chars;
    }

    private static char[] challengeErrorChars(int seed) {
        // Builds the fault text for challenge failures in generateOTPByChallenge.
        char[] chars = new char[40];
        chars[25] = (char) (0xfffff69d ^ seed);
        chars[20] = (char) (chars[25] ^ 0x35);
        chars[9] = (char) (chars[25] ^ 6);
        chars[37] = (char) (chars[25] ^ 0x11);
        chars[39] = (char) (chars[9] ^ 0x15);
        chars[7] = (char) (chars[25] ^ 0x37);
        chars[32] = (char) (chars[20] ^ 0x15);
        chars[38] = (char) (chars[7] ^ 0x37);
        chars[16] = (char) (chars[37] ^ 0x2f);
        chars[31] = (char) (chars[25] ^ 0x37);
        chars[18] = (char) (chars[7] ^ 0);
        chars[26] = (char) (chars[16] ^ 0x2d);
        chars[28] = (char) (chars[16] ^ 0xb);
        chars[22] = (char) (chars[31] ^ 0x48);
        chars[34] = (char) (chars[7] ^ 0x11);
        chars[27] = (char) (chars[16] ^ 0x42);
        chars[10] = (char) (chars[16] ^ 0x3c);
        chars[8] = (char) (chars[31] ^ 0x2a);
        chars[29] = (char) (chars[38] ^ 0x37);
        chars[23] = (char) (chars[25] ^ 0x1d);
        chars[4] = (char) (chars[23] ^ 0x3d);
        chars[12] = (char) (chars[26] ^ 0x38);
        chars[14] = (char) (chars[8] ^ 0x27);
        chars[21] = (char) (chars[20] ^ 2);
        chars[30] = (char) (chars[21] ^ 0xb);
        chars[0] = (char) (chars[31] ^ 2);
        chars[11] = (char) (chars[8] ^ 0xd);
        chars[19] = (char) (chars[30] ^ 0);
        chars[36] = (char) (chars[0] ^ 0x28);
        chars[2] = (char) (chars[4] ^ 0x1c);
        chars[13] = (char) (chars[38] ^ 0x11);
        chars[3] = (char) (chars[22] ^ 0x48);
        chars[24] = (char) (chars[7] ^ 0x26);
        chars[1] = (char) (chars[31] ^ 0);
        chars[6] = (char) (chars[14] ^ 0x1c);
        chars[35] = (char) (chars[27] ^ 0x4b);
        chars[15] = (char) (chars[1] ^ 4);
        chars[17] = (char) (chars[36] ^ 0x23);
        chars[33] = (char) (chars[11] ^ 0x23);
        chars[5] = (char) (chars[3] ^ 4);
        return chars;
    }

    private static char[] encryptKeyErrorChars(int seed) {
        // Builds the key-derivation fault text in encryptByAES.
        char[] chars = new char[37];
        chars[5] = (char) (0x26de ^ seed);
        chars[13] = (char) (chars[5] ^ 0x11);
        chars[6] = (char) (chars[13] ^ 0x15);
        chars[11] = (char) (chars[6] ^ 0x27);
        chars[2] = (char) (chars[6] ^ 0x17);
        chars[21] = (char) (chars[6] ^ 0x1a);
        chars[15] = (char) (chars[2] ^ 0x10);
        chars[25] = (char) (chars[6] ^ 4);
        chars[14] = (char) (chars[5] ^ 0x15);
        chars[34] = (char) (chars[15] ^ 0x1c);
        chars[31] = (char) (chars[11] ^ 0x20);
        chars[12] = (char) (chars[11] ^ 0x7e);
        chars[33] = (char) (chars[5] ^ 7);
        chars[30] = (char) (chars[34] ^ 0xe);
        chars[16] = (char) (chars[5] ^ 0x5e);
        chars[32] = (char) (chars[13] ^ 0x12);
        chars[10] = (char) (chars[11] ^ 0x16);
        chars[22] = (char) (chars[32] ^ 0x10);
        chars[26] = (char) (chars[33] ^ 3);
        chars[36] = (char) (chars[15] ^ 0x17);
        chars[1] = (char) (chars[11] ^ 0x3d);
        chars[8] = (char) (chars[14] ^ 0x1c);
        chars[29] = (char) (chars[11] ^ 3);
        chars[4] = (char) (chars[31] ^ 0xa);
        chars[0] = (char) (chars[5] ^ 0x15);
        chars[7] = (char) (chars[26] ^ 0x36);
        chars[28] = (char) (chars[14] ^ 1);
        chars[20] = (char) (chars[36] ^ 0x21);
        chars[35] = (char) (chars[15] ^ 1);
        chars[18] = (char) (chars[28] ^ 1);
        chars[23] = (char) (chars[1] ^ 0x1c);
        chars[19] = (char) (chars[2] ^ 0x17);
        chars[27] = (char) (chars[22] ^ 6);
        chars[17] = (char) (chars[32] ^ 0x14);
        chars[24] = (char) (chars[4] ^ 0);
        chars[9] = (char) (chars[26] ^ 0x35);
        chars[3] = (char) (chars[36] ^ 0x16);
        return chars;
    }

    private static char[] excludePatternChars(int seed) {
        // Builds the field pattern that the static initializer stores in excludeFiled.
        char[] chars = new char[7];
        chars[5] = (char) (0x2649 ^ seed);
        chars[6] = (char) (chars[5] ^ 0);
        chars[2] = (char) (chars[6] ^ 0x10);
        chars[1] = (char) (chars[2] ^ 0x4d);
        chars[0] = (char) (chars[2] ^ 0x49);
        chars[3] = (char) (chars[6] ^ 0x1f);
        chars[4] = (char) (chars[1] ^ 0x4f);
        return chars;
    }

    private static char[] encryptCipherErrorChars(int seed) {
        // Builds the cipher fault text in encryptByAES.
        char[] chars = new char[23];
        chars[17] = (char) (0xcb1 ^ seed);
        chars[14] = (char) (chars[17] ^ 0);
        chars[5] = (char) (chars[17] ^ 0x15);
        chars[21] = (char) (chars[5] ^ 0x14);
        chars[10] = (char) (chars[21] ^ 0x21);
        chars[0] = (char) (chars[10] ^ 0x20);
        chars[2] = (char) (chars[0] ^ 6);
        chars[18] = (char) (chars[10] ^ 0x2b);
        chars[4] = (char) (chars[17] ^ 0x1c);
        chars[22] = (char) (chars[18] ^ 0xb);
        chars[3] = (char) (chars[18] ^ 0x1c);
        chars[7] = (char) (chars[3] ^ 0x30);
        chars[20] = (char) (chars[0] ^ 0xa);
        chars[12] = (char) (chars[21] ^ 0x49);
        chars[8] = (char) (chars[21] ^ 0x1d);
        chars[9] = (char) (chars[21] ^ 0x25);
        chars[11] = (char) (chars[21] ^ 0x37);
        chars[1] = (char) (chars[9] ^ 0x2f);
        chars[6] = (char) (chars[11] ^ 0x27);
        chars[16] = (char) (chars[20] ^ 0x41);
        chars[15] = (char) (chars[12] ^ 0x5e);
        chars[19] = (char) (chars[14] ^ 6);
        chars[13] = (char) (chars[11] ^ 0x32);
        return chars;
    }

}
