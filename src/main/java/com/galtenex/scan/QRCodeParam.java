/*
 * Carries scanner configuration between Android components as a Parcelable: server address and
 * protocol, resource ids, QR size, zoom, upload and T-value URLs, language and a set of on/off
 * switches. The no-argument constructor seeds the string fields from NativeBridge strings and
 * leaves the rest at their declared defaults; callers then change values through the setters.
 * writeToParcel and the Parcel constructor move all 29 fields in one fixed order, which differs
 * from the declaration order. Parcel reads are positional, so the two lists must match in both
 * order and type.
 */
package com.galtenex.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenex.scan.utils.LanguageType;

import app.plugin.NativeBridge;

/**
 * 参数VO
 *
 */
public class QRCodeParam implements Parcelable {

    /**
     * 企业名称
     */
    private String companyName;
    /**
     * IP
     */
    private String ip;
    /**
     * 端口
     */
    private String port;
    /**
     * HTTP/HTTPS协议
     */
    private String protocol;
    /**
     * 秘钥
     */
    private int defaultKeyResId = 0;
    /**
     * Layout resource id handed in by the caller; stays 0 until setDefaultLayoutId is called, and
     * is parceled as an int right after defaultKeyResId.
     */
    private int defaultLayoutId = 0;
    /**
     * 二维码密度
     */
    private int defaultQRCodeSize = 25;
    /**
     * 是否调式
     */
    private boolean isDebug = false;
    /**
     * 验证企业代码
     */
    private boolean isVerificationCompanyCode = false;
    /**
     * 水平方向缩放
     */
    private int zoom = -1;
    /**
     * 倾斜度
     */
    private boolean isTiltDetection = false;
    /**
     * 是否有条码
     */
    private boolean isHaveBarcode = false;
    /**
     * 是否限制二维码
     */
    private boolean isSecretCode = false;
    /**
     * 是否只扫描二维码
     */
    private boolean isOnlyScanQRcode = false;
    /**
     * APP身份标识
     */
    private String appCode = null;
    /**
     * 企业代码
     */
    private String companyCode = null;
    /**
     * 是否网路差时,采用离线
     */
    private boolean isNetConfusion = false;
    /**
     * 是否开启闪光灯
     */
    private boolean isFlashSwitch = false;
    /**
     * These three switches default to false, and travel in the parcel as bytes right after
     * isFlashSwitch, in this same order.
     */
    private boolean isUncertainFake = false;
    private boolean isTimeoutFake = false;
    private boolean isOnlyAxRCode = false;
    /**
     * 是否只判断画框内的条码
     */
    private boolean isJudgeFrame = false;
    /**
     * 语言类型, 默认与企业名称取相同的初始值
     */
    private String languageType;

    /**
     * 是否上传到服务器
     */
    private boolean isUpload = false;
    /**
     * 上传数据URL
     */
    private String uploadUrl;

    /**
     * 离线扫码情况
     */
    private boolean isOfflineCode = false;
    /**
     * 离线扫码 T值上报URL
     */
    private String OfflineT_ValueUrl;
    /**
     * 是否请求服务器 默认true
     */
    private boolean isRequest_T_Value = true;
    /**
     * 请求T值URL
     */
    private String T_Value_Url;

    /**
     * Converts the stored name back to the enum with valueOf, so this only succeeds when
     * languageType holds an exact constant name. A non-matching string throws
     * IllegalArgumentException and null throws NullPointerException. After the default constructor
     * languageType holds the companyName default, so unless setLanguageType ran first this depends
     * on that string being a constant name.
     */
    public LanguageType getLanguageType() {
        return LanguageType.valueOf(languageType);
    }

    /**
     * Stores the constant's name rather than the enum, so it can be parceled as a plain string and
     * restored by valueOf; a null type throws NullPointerException here.
     */
    public void setLanguageType(LanguageType type) {
        this.languageType = type.name();
    }

    public boolean isNetConfusion() {
        return isNetConfusion;
    }

    public void setNetConfusion(boolean isNetConfusion) {
        this.isNetConfusion = isNetConfusion;
    }

    /**
     * use传递 布局资源ID
     *
     * @return the layoutID
     */
    public int getDefaultLayoutId() {
        return defaultLayoutId;
    }

    public void setDefaultLayoutId(int defaultLayoutId) {
        this.defaultLayoutId = defaultLayoutId;
    }

    /**
     * USE传递 协议
     *
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * use传递   只扫描二维码
     *
     * @return the isOnlyScanQRcode
     */
    public boolean isOnlyScanQRcode() {
        return isOnlyScanQRcode;
    }

    public void setOnlyScanQRcode(boolean isOnlyScanQRcode) {
        this.isOnlyScanQRcode = isOnlyScanQRcode;
    }

    /**
     * use传递 APP 身份标识
     *
     * @return the appCode
     */
    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * use传递  企业代码
     *
     * @return the companyCode
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * USE 传递 是否有条码
     *
     * @return the isHaveBarcode
     */
    public boolean isHaveBarcode() {
        return isHaveBarcode;
    }

    public void setHaveBarcode(boolean isHaveBarcode) {
        this.isHaveBarcode = isHaveBarcode;
    }

    /**
     * 是否限制二维码
     *
     * @return the isSecretCode
     */
    public boolean isSecretCode() {
        return isSecretCode;
    }

    public void setSecretCode(boolean isSecretCode) {
        this.isSecretCode = isSecretCode;
    }

    /**
     * use传递水平方向缩放
     *
     * @return the zoom
     */
    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * 倾斜度
     *
     * @return the isTiltDetection
     */
    public boolean isTiltDetection() {
        return isTiltDetection;
    }

    public void setTiltDetection(boolean isTiltDetection) {
        this.isTiltDetection = isTiltDetection;
    }

    /**
     * 企业名称
     *
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * use传递 IP
     *
     * @return the iP
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * use传递 端口
     *
     * @return the port
     */
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * USE传递 秘钥
     *
     * @return the defaultKeyResId
     */
    public int getDefaultKeyResId() {
        return defaultKeyResId;
    }

    public void setDefaultKeyResId(int defaultKeyResId) {
        this.defaultKeyResId = defaultKeyResId;
    }

    /**
     * USE传递 二维码密度
     *
     * @return the defaultQRCodeSize
     */
    public int getDefaultQRCodeSize() {
        // Returns 25 unless setDefaultQRCodeSize has been called.
        return defaultQRCodeSize;
    }

    public void setDefaultQRCodeSize(int defaultQRCodeSize) {
        this.defaultQRCodeSize = defaultQRCodeSize;
    }

    /**
     * USE传递 是否调试
     *
     * @return the isDebug
     */
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * USE传递 是否上传:默认不上传
     *
     * @return the isUpload
     */
    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * use传递 上传数据URL
     *
     * @return the uploadUrl
     */
    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * USE传递 是否请求服务器
     *
     * @return the isRequest_T_Value
     */
    public boolean isRequest_T_Value() {
        // Defaults to true, the only boolean in this class that does, so a plain new QRCodeParam()
        // has this switch on and every other switch off.
        return isRequest_T_Value;
    }

    public void setRequest_T_Value(boolean isRequest_T_Value) {
        this.isRequest_T_Value = isRequest_T_Value;
    }

    /**
     * USE传递 请求URL
     *
     * @return the t_Value_Url
     */
    public String getT_Value_Url() {
        return T_Value_Url;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment targets the field
     * without needing this.
     */
    public void setT_Value_Url(String t_Value_Url) {
        T_Value_Url = t_Value_Url;
    }

    /**
     * USE传递是否验证企业码
     *
     * @return the isVerificationCompanyCode
     */
    public boolean isVerificationCompanyCode() {
        return isVerificationCompanyCode;
    }

    public void setVerificationCompanyCode(boolean isVerificationCompanyCode) {
        this.isVerificationCompanyCode = isVerificationCompanyCode;
    }

    /**
     * USE传递 离线扫码
     *
     * @return the isOfflineCode
     */
    public boolean isOfflineCode() {
        return isOfflineCode;
    }

    public void setOfflineCode(boolean isOfflineCode) {
        this.isOfflineCode = isOfflineCode;
    }

    /**
     * use传递 离线扫码 T值上报URL
     *
     * @return the offlineT_ValueUrl
     */
    public String getOfflineT_ValueUrl() {
        return OfflineT_ValueUrl;
    }

    public boolean isFlashSwitch() {
        return isFlashSwitch;
    }

    /**
     * 是否开启闪光灯
     */
    public void setFlashSwitch(boolean isFlashSwitch) {
        this.isFlashSwitch = isFlashSwitch;
    }

    public boolean isUncertainFake() {
        return isUncertainFake;
    }

    public void setUncertainFake(boolean isUncertainFake) {
        this.isUncertainFake = isUncertainFake;
    }

    public boolean isTimeoutFake() {
        return isTimeoutFake;
    }

    public void setTimeoutFake(boolean isTimeoutFake) {
        this.isTimeoutFake = isTimeoutFake;
    }

    public boolean isOnlyAxRCode() {
        return isOnlyAxRCode;
    }

    public void setOnlyAxRCode(boolean isOnlyAxRCode) {
        this.isOnlyAxRCode = isOnlyAxRCode;
    }

    public boolean isJudgeFrame() {
        return isJudgeFrame;
    }

    /**
     * 是否只判断画框内的条码
     */
    public void setJudgeFrame(boolean isJudgeFrame) {
        this.isJudgeFrame = isJudgeFrame;
    }

    public void setOfflineT_ValueUrl(String offlineT_ValueUrl) {
        OfflineT_ValueUrl = offlineT_ValueUrl;
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and bytes, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads fields back in exactly this
        // sequence, so a new field must be added at the same position in both methods.
        dest.writeString(companyName);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(protocol);
        dest.writeInt(defaultKeyResId);
        dest.writeInt(defaultLayoutId);
        dest.writeInt(defaultQRCodeSize);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader maps any
        // nonzero byte back to true.
        dest.writeByte((byte) (isDebug ? 0x01 : 0x00));
        dest.writeByte((byte) (isVerificationCompanyCode ? 0x01 : 0x00));
        // zoom is the only int among these leading flags; its default of -1 crosses the parcel
        // unchanged.
        dest.writeInt(zoom);
        dest.writeByte((byte) (isTiltDetection ? 0x01 : 0x00));
        dest.writeByte((byte) (isHaveBarcode ? 0x01 : 0x00));
        dest.writeByte((byte) (isSecretCode ? 0x01 : 0x00));
        dest.writeByte((byte) (isOnlyScanQRcode ? 0x01 : 0x00));
        dest.writeString(appCode);
        dest.writeString(companyCode);
        dest.writeByte((byte) (isNetConfusion ? 0x01 : 0x00));
        // Written unchecked, so a languageType that is not a LanguageType name survives the trip
        // and only fails later in getLanguageType.
        dest.writeString(languageType);
        dest.writeByte((byte) (isUpload ? 0x01 : 0x00));
        dest.writeString(uploadUrl);
        dest.writeByte((byte) (isOfflineCode ? 0x01 : 0x00));
        dest.writeString(OfflineT_ValueUrl);
        dest.writeByte((byte) (isRequest_T_Value ? 0x01 : 0x00));
        dest.writeString(T_Value_Url);
        dest.writeByte((byte) (isFlashSwitch ? 0x01 : 0x00));
        dest.writeByte((byte) (isUncertainFake ? 0x01 : 0x00));
        dest.writeByte((byte) (isTimeoutFake ? 0x01 : 0x00));
        dest.writeByte((byte) (isOnlyAxRCode ? 0x01 : 0x00));
        dest.writeByte((byte) (isJudgeFrame ? 0x01 : 0x00));
    }

    /**
     * Android looks up this public static final CREATOR field by name to rebuild instances from a
     * Parcel, for example when the object arrives as an Intent extra.
     */
    public static final Parcelable.Creator<QRCodeParam> CREATOR = new Parcelable.Creator<QRCodeParam>() {
        @Override
        public QRCodeParam createFromParcel(Parcel in) {
            return new QRCodeParam(in);
        }

        @Override
        public QRCodeParam[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new QRCodeParam[size];
        }
    };

    /**
     * Gives the four connection strings and the three URL strings their starting values from
     * NativeBridge indexes 359 to 365; numeric and boolean fields keep their declared
     * initializers, and appCode and companyCode stay null.
     */
    public QRCodeParam() {
        companyName = NativeBridge.getNativeString(359);
        ip = NativeBridge.getNativeString(360);
        port = NativeBridge.getNativeString(361);
        protocol = NativeBridge.getNativeString(362);
        // languageType reuses the companyName default instead of a separate string, so both fields
        // start out equal.
        languageType = companyName;
        uploadUrl = NativeBridge.getNativeString(363);
        OfflineT_ValueUrl = NativeBridge.getNativeString(364);
        T_Value_Url = NativeBridge.getNativeString(365);
    }

    /**
     * Parcelable的实现方法 用于获取经过传递后的参数对象
     *
     * @param in
     */
    public QRCodeParam(Parcel in) {
        // Seeds the same string fields from NativeBridge indexes 366 to 372 before reading; each
        // of them is then reassigned from the parcel below.
        companyName = NativeBridge.getNativeString(366);
        ip = NativeBridge.getNativeString(367);
        port = NativeBridge.getNativeString(368);
        protocol = NativeBridge.getNativeString(369);
        languageType = companyName;
        uploadUrl = NativeBridge.getNativeString(370);
        OfflineT_ValueUrl = NativeBridge.getNativeString(371);
        T_Value_Url = NativeBridge.getNativeString(372);
        // Reads mirror writeToParcel one for one. If a value were written but not read here, every
        // later field would shift: an extra int after protocol would land in defaultKeyResId, and
        // defaultKeyResId's value would land in defaultLayoutId.
        companyName = in.readString();
        ip = in.readString();
        port = in.readString();
        protocol = in.readString();
        defaultKeyResId = in.readInt();
        defaultLayoutId = in.readInt();
        defaultQRCodeSize = in.readInt();
        // A nonzero byte means true, matching the 1/0 bytes written for booleans.
        isDebug = in.readByte() != 0;
        isVerificationCompanyCode = in.readByte() != 0;
        zoom = in.readInt();
        isTiltDetection = in.readByte() != 0;
        isHaveBarcode = in.readByte() != 0;
        isSecretCode = in.readByte() != 0;
        isOnlyScanQRcode = in.readByte() != 0;
        appCode = in.readString();
        companyCode = in.readString();
        isNetConfusion = in.readByte() != 0;
        // Restored exactly as written, including null; it is not checked against LanguageType
        // until getLanguageType is called.
        languageType = in.readString();
        isUpload = in.readByte() != 0;
        uploadUrl = in.readString();
        isOfflineCode = in.readByte() != 0;
        OfflineT_ValueUrl = in.readString();
        isRequest_T_Value = in.readByte() != 0;
        T_Value_Url = in.readString();
        isFlashSwitch = in.readByte() != 0;
        isUncertainFake = in.readByte() != 0;
        isTimeoutFake = in.readByte() != 0;
        isOnlyAxRCode = in.readByte() != 0;
        isJudgeFrame = in.readByte() != 0;
    }
}
