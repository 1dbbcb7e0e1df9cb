package com.galtenex.arcode2sdk.auth;

import app.plugin.NativeBridge;

/**
 * Holds the data result from the analysis.
 * <p>This class contains string fields, the ready and valid flags, the payload bytes and a set of
 * numeric measurements, with the getter and setter methods for them.</p>
 * <ul>
 * <li> {@link #isValid()} : Whether the result is valid.</li>
 * <li> {@link #isReady()} : Whether the result is ready.</li>
 * <li> {@link #getPayload()} : Returns the payload bytes.</li>
 * <li> {@link #getBarcode()} : The barcode data.</li>
 * <li> {@link #getStatus()} : The status.</li>
 * <li> {@link #getMessage()} : The message.</li>
 * <li> {@link #getContent()} : The content.</li>
 * </ul>
 * <ul>
 * <li> String fields : content, signature, barcode, format, type, address, status, message</li>
 * <li> Numeric fields : top, left, width, height, area, brightness, contrast, sharpness, noise, exposure, gain, saturation, hue, temperature, tint, rotation, offset, zoom, focus, margin</li>
 * </ul>
 */
public class AuthResult {

    /**
     * The barcode content
     */
    private String content;

    /**
     * Whether the result is ready or not.
     */
    private boolean ready = false;

    /**
     * Whether the result is valid or not.
     */
    private boolean valid = false;

    /**
     * signature
     */
    private String signature = null;

    /**
     * Raw payload bytes.
     */
    public byte[] payload = null;
    private String barcode;
    private String format;
    private String type = null;
    private String address = null;
    private String status;
    private String message;
    private double top = 0.0;
    private double left = 0.0;
    private double width = 0.0;
    private double height = 0.0;
    private double area = 0.0;
    private double brightness = 0.0;
    private double contrast = 0.0;
    private double sharpness = 0.0;
    private double noise = 0.0;
    private double exposure = 0.0;
    private double gain = 0.0;
    private double saturation = 0.0;
    private double hue = 0.0;
    private double temperature = 0.0;
    private double tint = 0.0;
    private double rotation = 0.0;
    private double offset = 0.0;
    private double zoom = 0.0;
    private double focus = 0.0;
    private double margin = 0.0;
    /**
     * The depth given at construction; getInfo reports it.
     */
    private final int info;

    /**
     * barcode, format, status and message all start from the one string read once from
     * NativeBridge. Content, signature, type and address stay null and both flags stay false until
     * their setters run.
     */
    public AuthResult(int info) {
        // barcode, format, status and message all start with the same value
        String initial = NativeBridge.getNativeString(1114);
        this.info = info;
        this.barcode = initial;
        this.format = initial;
        this.status = initial;
        this.message = initial;
    }

    /**
     * Null until setContent is called, because the constructor does not set it.
     */
    public String getContent() {
        return this.content;
    }

    public void setWidth(double v) {
        this.width = v;
    }

    public void setContent(String o) {
        this.content = o;
    }

    public void setValid(boolean o) {
        this.valid = o;
    }

    /**
     * The array is kept as passed, with no copy, so later writes by the caller show through here.
     */
    public void setPayload(byte[] o) {
        this.payload = o;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String o) {
        this.message = o;
    }

    public void setTop(double o) {
        this.top = o;
    }

    public void setReady(boolean o) {
        this.ready = o;
    }

    public void setRotation(double o) {
        this.rotation = o;
    }

    public double getRotation() {
        return this.rotation;
    }

    public int getInfo() {
        return this.info;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String st) {
        this.status = st;
    }

    public void setEnabled(boolean o) {
    }

    public void setArea(double o) {
        this.area = o;
    }

    /**
     * Null unless setType was called.
     */
    public String getType() {
        return this.type;
    }

    public void setType(String o) {
        this.type = o;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String f) {
        this.format = f;
    }

    public void setLeft(double o) {
        this.left = o;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setBarcode(String b) {
        this.barcode = b;
    }

    public void setContrast(double o) {
        this.contrast = o;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSharpness(double o) {
        this.sharpness = o;
    }

    /**
     * The slot order differs from the field order (width 0, rotation 1, area 2, left 3, top 9,
     * brightness 10). Readers index by position, so moving an entry changes what each slot means.
     * Fields never set come out as 0.0.
     */
    public double[] toArray() {
        double[] d = new double[20];
        d[0] = this.width;
        d[1] = this.rotation;
        d[2] = this.area;
        d[3] = this.left;
        d[4] = this.contrast;
        d[5] = this.sharpness;
        d[6] = this.noise;
        d[7] = this.height;
        d[8] = this.exposure;
        d[9] = this.top;
        d[10] = this.brightness;
        d[11] = this.gain;
        d[12] = this.offset;
        d[13] = this.saturation;
        d[14] = this.hue;
        d[15] = this.temperature;
        d[16] = this.tint;
        d[17] = this.zoom;
        d[18] = this.focus;
        d[19] = this.margin;
        return d;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setNoise(double o) {
        this.noise = o;
    }

    public double getWidth() {
        return this.width;
    }

    public void setHeight(double o) {
        this.height = o;
    }

    public double getTop() {
        return this.top;
    }

    public void setExposure(double o) {
        this.exposure = o;
    }

    public double getHeight() {
        return this.height;
    }

    public void setBrightness(double o) {
        this.brightness = o;
    }

    /**
     * Null unless setAddress was called.
     */
    public String getAddress() {
        return this.address;
    }

    public void setMargin(double o) {
        this.margin = o;
    }

    /**
     * Returns the stored array itself, so writes by the receiver change this result. Null until a
     * payload is set.
     */
    public byte[] getPayload() {
        return this.payload;
    }

    public void setGain(double o) {
        this.gain = o;
    }

    public double getBrightness() {
        return this.brightness;
    }

    public void setOffset(double o) {
        this.offset = o;
    }

    /**
     * False until setValid(true) is called.
     */
    public boolean isValid() {
        return this.valid;
    }

    public void setSaturation(double o) {
        this.saturation = o;
    }

    /**
     * False until setReady(true) is called.
     */
    public boolean isReady() {
        return this.ready;
    }

    public void setHue(double o) {
        this.hue = o;
    }

    public void setTemperature(double o) {
        this.temperature = o;
    }

    public void setTint(double o) {
        this.tint = o;
    }

    public void setZoom(double o) {
        this.zoom = o;
    }

    public void setFocus(double o) {
        this.focus = o;
    }
}
