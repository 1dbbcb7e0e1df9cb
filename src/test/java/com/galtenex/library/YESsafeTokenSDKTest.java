/*
 * Runs the token SDK against token files the test builds itself. tokenFile writes a 13-column
 * YESSafe XML and encrypts it under a password-and-salt key. setUp activates two such files once
 * into the shared JSON strings numeric and text, and makes an RSA key pair that later tests reuse.
 * Each test feeds those to the SDK's AES, QR, RSA, TOTP, OCRA, zip and error paths and checks
 * known outputs or round trips. The code helper turns a thrown error into its numeric code so
 * failures compare as strings.
 */
package com.galtenex.library;

import static org.junit.Assert.*;

import com.galtenex.vccard.algorithm.AES;
import com.galtenex.vccard.algorithm.AES256Concrete;
import com.galtenex.vccard.algorithm.Base64;
import com.galtenex.vccard.algorithm.OCRA;
import com.galtenex.vccard.algorithm.RSAUtils;
import com.galtenex.vccard.algorithm.TOTP;
import com.galtenex.vccard.bean.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.HexFormat;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.galtenex.scan.ServerSetting;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/** Token SDK calls on token files made here; OTP values are the RFC 6238 / 6287 test vectors. */
public class YESsafeTokenSDKTest {
    /**
     * Seeds are hex: SEED20 has 40 digits (20 bytes), SEED32 adds 24 for 32 bytes, and SEED64 has
     * 3 × 40 + 8 = 128 digits for 64 bytes, sizes matching the SHA1, SHA256 and SHA512 suites
     * below.
     */
    static final String SEED20 = "3132333435363738393031323334353637383930";
    static final String SEED32 = SEED20 + "313233343536373839303132";
    static final String SEED64 = SEED20 + SEED20 + SEED20 + "31323334";
    /**
     * Each euro sign is 3 bytes in UTF-8, so the notes are 4500 bytes and some character must
     * straddle a 4096-byte read boundary.
     */
    static final String LONG = new String(new char[1500]).replace("\0", "\u20ac"); // > 4096 bytes
    static FileBean bean;
    static String numeric, text;
    static KeyPair rsa;

    // token file: the YESSafe XML encrypted with the key AES256Concrete derives from password and salt
    static byte[] tokenFile(String suite, String seed, String password) throws Exception {
        // As the tests read them back, column1 holds the custom attributes, column2 the style
        // JSON, column3 the serial number, column6 the OTP length (8), column10 the time step (30)
        // and column11 the OCRA suite; the seed goes in both column4 and column13.
        String[] c = {"{\"notes\":\"" + LONG + "\"}", "{}", "SN001", seed, "1", "8", "0", "0", "0", "30", suite, "OSN1", seed};
        StringBuilder xml = new StringBuilder("<com.galtenex.vccard.bean.YESSafe>");
        for (int i = 1; i <= 13; i++) {
            xml.append("<column" + i + ">" + c[i - 1] + "</column" + i + ">");
        }
        xml.append("</com.galtenex.vccard.bean.YESSafe>");
        AES256Concrete aes = new AES256Concrete();
        // activateToken must later get this same salt as a string and the same password, or it
        // fails with 100003 as errorCodes shows.
        return aes.encode(xml.toString().getBytes("UTF-8"), aes.getEncryptedPassword(password, "salt1234".getBytes()));
    }

    /**
     * If the call throws, only the digits after "code": in the message are kept; a message without
     * that pattern comes back whole, and a call that doesn't throw returns "no error" so the
     * assertion fails visibly.
     */
    static String code(Callable<?> call) {
        try {
            call.call();
        } catch (Exception e) {
            return e.getMessage().replaceAll(".*\"code\":(\\d+).*", "$1");
        }
        return "no error";
    }

    @BeforeClass
    public static void setUp() throws Exception {
        Security.addProvider(new BouncyCastleProvider()); // Android has a provider for the SDK's RSA transformation
        // numeric uses QN08 (numeric challenges, SHA1, 6 digits) on SEED20; text uses QA08
        // (alphanumeric challenges, SHA256, 8 digits) on SEED32.
        bean = YESsafeTokenSDK.activateToken(tokenFile("OCRA-1:HOTP-SHA1-6:QN08", SEED20, "pw"), "salt1234", "pw");
        numeric = bean.getTokenJSONString();
        text = YESsafeTokenSDK.activateToken(tokenFile("OCRA-1:HOTP-SHA256-8:QA08", SEED32, "pw"), "salt1234", "pw").getTokenJSONString();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        rsa = g.generateKeyPair();
    }

    @Test
    public void activateToken() {
        assertEquals(LONG, bean.getCustomAttributes().get("notes")); // multi-byte chars across 4096-byte reads
        assertEquals("{}", bean.getStyleJSONString());
        assertEquals("SN001", YESsafeTokenSDK.parseTokenFromJSON(numeric).getTokenSN());
    }

    @Test
    public void aesWithTokenKey() throws Exception {
        // The token JSON and the user name together select the key; errorCodes shows another user
        // name gives 100002.
        byte[] enc = YESsafeTokenSDK.encryptByAES("secret".getBytes(), numeric, "user");
        assertEquals("secret", new String(YESsafeTokenSDK.decryptByAES(enc, numeric, "user")));
        // "SN001" XOR "pwpwp", Base64
        assertEquals("IzlAR0E=", YESsafeTokenSDK.deriveDBEncryptionKey("SN001", "pw"));
    }

    @Test
    public void aesStreamAndSettingsFiles() throws Exception {
        // key and FIPS-197 block arriving in two parts: available() tells of the first part only
        HexFormat hex = HexFormat.of();
        byte[] key = hex.parseHex("000102030405060708090a0b0c0d0e0f");
        byte[] block = hex.parseHex("69c4e0d86a7b0430d8cdb78070b4c55a");
        // AES.decode must read the 16-byte key and then the 16-byte block from one stream, even
        // though the block is in the second part.
        assertEquals("00112233445566778899aabbccddeeff", hex.formatHex(AES.decode(new SequenceInputStream(new ByteArrayInputStream(key), new ByteArrayInputStream(block)))));
        // the settings, from a file or from the class path, are read and closed
        File settings = File.createTempFile("settings", ".properties");
        // FILE_NAME is static, so the original is saved and put back in finally before other tests
        // construct AES256Concrete.
        String name = AES256Concrete.FILE_NAME;
        try {
            for (String file : new String[] {settings.getPath(), "robolectric.properties"}) {
                AES256Concrete.FILE_NAME = file;
                new AES256Concrete();
                // A class-path name is resolved through the class loader to its file, so isOpen is
                // asked about the file the constructor read.
                File read = settings.getPath().equals(file) ? settings
                        : new File(getClass().getClassLoader().getResource(file).toURI());
                assertFalse(file, ServerSetting.isOpen(read));
            }
        } finally {
            AES256Concrete.FILE_NAME = name;
        }
    }

    @Test
    public void qrPayloadAndReplies() throws Exception {
        String priv = new String(Base64.encode(rsa.getPrivate().getEncoded()));
        // With a null public key the reply is only AES-encrypted with the token, so decryptQRCode
        // reverses it; the accented letter checks that non-ASCII text survives.
        assertEquals("h\u00e9llo", YESsafeTokenSDK.decryptQRCode(YESsafeTokenSDK.responseEncrypt("h\u00e9llo", numeric, "user", null), numeric, "user", null));
        // With a public key the reply is Base64 of the AES ciphertext wrapped in RSA, so it is
        // undone in reverse order: private-key RSA first, then AES.
        byte[] wrapped = Base64.decode(YESsafeTokenSDK.responseEncrypt("reply", numeric, "user", rsa.getPublic()));
        assertEquals("reply", new String(YESsafeTokenSDK.decryptByAES(RSAUtils.decryptByPrivateKey(wrapped, priv), numeric, "user")));
        assertEquals("data", new String(RSAUtils.decryptByPrivateKey(YESsafeTokenSDK.encryptByRSA("data".getBytes(), rsa.getPublic()), priv)));
        // Zero bytes inside the data must survive private-key encryption and public-key decryption
        // unchanged.
        byte[] withZeros = {7, 0, 1, 2, 0, 3};
        assertArrayEquals(withZeros, RSAUtils.decryptByPublicKey(RSAUtils.encryptByPrivateKey(withZeros, priv), rsa.getPublic()));
        String sig = RSAUtils.sign("data".getBytes(), priv);
        assertTrue(YESsafeTokenSDK.verifyRSA("data".getBytes(), rsa.getPublic(), sig));
        assertFalse(YESsafeTokenSDK.verifyRSA("date".getBytes(), rsa.getPublic(), sig));
    }

    @Test
    public void totp() throws Exception {
        long[] t = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] rfc6238 = {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"};
        for (int i = 0; i < t.length; i++) {
            // RFC times are seconds and generateTOTP takes milliseconds, hence × 1000; for t = 59
            // the step count is 59 / 30 = 1.
            assertEquals(rfc6238[i], TOTP.generateTOTP(SEED20, t[i] * 1000, 30, 8));
        }
        // the token's timeInterval (30) is the step and its OTPLength (8) the digit count
        long before = System.currentTimeMillis();
        String otp = YESsafeTokenSDK.generateTOTP(numeric);
        // The SDK reads the clock itself, so a 30-second boundary may pass in between; the step at
        // either the start or the end is accepted.
        assertTrue(otp.equals(TOTP.generateTOTP(SEED20, before, 30, 8)) || otp.equals(TOTP.generateTOTP(SEED20, System.currentTimeMillis(), 30, 8)));
    }

    @Test
    public void challengeAndAuthorizationCode() throws Exception {
        // suites without a time input: before the mend these divided by a step of 0
        assertEquals("243178", YESsafeTokenSDK.generateOTPByChallenge(numeric, "11111111"));
        assertEquals("53095496", YESsafeTokenSDK.generateOTPByChallenge(text, "SIG10000"));
        assertEquals("", YESsafeTokenSDK.generateOTPByChallenge(numeric, null));
        // Counter, question, PIN hash, session and time are passed as strings, empty when the
        // suite lacks that input: the C suite gets counter 1 and a PSHA1 hash, the T1M suite a hex
        // time.
        assertEquals("86775851", OCRA.generateOCRA("OCRA-1:HOTP-SHA256-8:C-QN08-PSHA1", SEED32, "1", "bc614e", "7110eda4d09e062aa5e4a390b0a572ac0d2c0220", "", ""));
        assertEquals("95209754", OCRA.generateOCRA("OCRA-1:HOTP-SHA512-8:QN08-T1M", SEED64, "", "0", "", "", "132d0b6"));
        Transaction tx = new Transaction();
        tx.setFormAcc("A1");
        tx.setAmount("100");
        String q = StringUtility.str2HexStr(tx.to24String());
        // The authorization code is the QA08 OCRA answer whose question is the transaction's
        // to24String text in hex.
        assertEquals(OCRA.generateOCRA("OCRA-1:HOTP-SHA256-8:QA08", SEED32, "", q, "", "", ""), YESsafeTokenSDK.getAuthorizationCode(text, tx));
        // a transaction's text read back: an attribute with a blank value, and an empty transaction
        Transaction blank = new Transaction();
        blank.addAttribute("memo", "");
        assertEquals(blank.getAttributes(), new Transaction().toTransaction(blank.toString()).getAttributes());
        assertTrue(new Transaction().toTransaction(new Transaction().toString()).getAttributes().isEmpty());
    }

    @Test
    public void unpackageToken() throws Exception {
        File dir = Files.createTempDirectory("tok").toFile();
        File zip = new File(dir, "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("in/")); // a directory entry, as zip tools write
            out.putNextEntry(new ZipEntry("in/token.dat"));
            out.write(tokenFile("OCRA-1:HOTP-SHA1-6:QN08", SEED20, "pw"));
        }
        // Entries keep their paths under the slash-ended output directory, so the file lands at
        // out/in/token.dat; the directory entry before it must not stop it being written.
        YESsafeTokenSDK.unPackageToken(zip.getPath(), dir.getPath() + "/out/");
        byte[] unpacked = Files.readAllBytes(new File(dir, "out/in/token.dat").toPath());
        assertEquals(numeric, YESsafeTokenSDK.activateToken(unpacked, "salt1234", "pw").getTokenJSONString());
    }

    @Test
    public void errorCodes() throws Exception {
        byte[] token = tokenFile("OCRA-1:HOTP-SHA1-6:QN08", SEED20, "pw");
        assertEquals("100003", code(() -> YESsafeTokenSDK.activateToken(token, "salt1234", "wrong")));
        AES256Concrete aes = new AES256Concrete();
        byte[] other = aes.encode("<other/>".getBytes("UTF-8"), aes.getEncryptedPassword("pw", "salt1234".getBytes()));
        // Data under the right key but without a YESSafe element gives 100009, not 100003, so a
        // bad password and a bad file are told apart.
        assertEquals("100009", code(() -> YESsafeTokenSDK.activateToken(other, "salt1234", "pw")));
        byte[] enc = YESsafeTokenSDK.encryptByAES("x".getBytes(), numeric, "user");
        assertEquals("100002", code(() -> YESsafeTokenSDK.decryptByAES(enc, numeric, "other")));
        // An empty QR payload gives 100001 with no user name and 100010 with a user and a public
        // key.
        assertEquals("100001", code(() -> YESsafeTokenSDK.decryptQRCode("", numeric, null, null)));
        assertEquals("100010", code(() -> YESsafeTokenSDK.decryptQRCode("", numeric, "user", rsa.getPublic())));
        assertEquals("100004", code(() -> YESsafeTokenSDK.generateOTPByChallenge(numeric, "12ab")));

        File dir = Files.createTempDirectory("tok").toFile();
        File zip = new File(dir, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Under out/ this entry resolves to dir/evil.txt; unPackageToken must refuse it with
            // 100005 and write nothing there.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        assertEquals("100005", code(() -> { YESsafeTokenSDK.unPackageToken(zip.getPath(), dir.getPath() + "/out/"); return null; }));
        assertFalse(new File(dir, "evil.txt").exists());
    }
}
