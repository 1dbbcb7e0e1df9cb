/*
 * Parses a JSON parameter string into a value object whose getters expose layout, encoding and
 * text settings, with one setter for the text. The JSON constructor looks up each key through
 * NativeBridge.getNativeString with consecutive indices and copies some of the results into
 * fields. The no-argument constructor leaves every field at its default except the two ratios, so
 * callers that skip JSON still get a width and height ratio of 50.0.
 */
package com.galtenex.arcode2sdk.secureqr;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.NativeBridge;

public class SecureQRParams
{
    private int status;
    private int quality;
    private long timestamp;
    private String sessionId;
    private String title;
    private int errorCorrection;
    private int maskPattern;
    private String format;
    private double rotation;
    private double widthRatio;
    private double heightRatio;
    private double borderWidth;
    private double marginLeft;
    private double marginTop;
    private double widthScale;
    private double heightScale;
    private double opacity;
    private String text;
    private String label;
    
    /**
     * Both constructors set the two ratios to 50.0; all other numbers start at zero and all
     * strings at null.
     */
    public SecureQRParams() {
        this.widthRatio = 50.0;
        this.heightRatio = 50.0;
    }
    
    /**
     * Reads indices 2216 through 2250, 35 lookups in all. Each getInt, getLong, getDouble or
     * getString throws JSONException when its key is missing or its value cannot be converted,
     * whether or not the result is stored, so the input must carry every key. Malformed JSON
     * already throws in new JSONObject, and no object is built.
     */
    public SecureQRParams(final String json) throws JSONException {
        this.widthRatio = 50.0;
        this.heightRatio = 50.0;
        final JSONObject jsonObject = new JSONObject(json);
        this.status = jsonObject.getInt(NativeBridge.getNativeString(2216));
        this.quality = jsonObject.getInt(NativeBridge.getNativeString(2217));
        // Read as a long, unlike the other whole-number fields, which are read as ints.
        this.timestamp = jsonObject.getLong(NativeBridge.getNativeString(2218));
        jsonObject.getInt(NativeBridge.getNativeString(2219));
        this.sessionId = jsonObject.getString(NativeBridge.getNativeString(2220));
        this.title = jsonObject.getString(NativeBridge.getNativeString(2221));
        this.errorCorrection = jsonObject.getInt(NativeBridge.getNativeString(2222));
        this.maskPattern = jsonObject.getInt(NativeBridge.getNativeString(2223));
        this.format = jsonObject.getString(NativeBridge.getNativeString(2224));
        jsonObject.getDouble(NativeBridge.getNativeString(2225));
        this.rotation = jsonObject.getDouble(NativeBridge.getNativeString(2226));
        // These overwrite the 50.0 defaults, so a parsed object carries whatever ratios the JSON
        // gives.
        this.widthRatio = jsonObject.getDouble(NativeBridge.getNativeString(2227));
        this.heightRatio = jsonObject.getDouble(NativeBridge.getNativeString(2228));
        jsonObject.getDouble(NativeBridge.getNativeString(2229));
        this.borderWidth = jsonObject.getDouble(NativeBridge.getNativeString(2230));
        this.marginLeft = jsonObject.getDouble(NativeBridge.getNativeString(2231));
        this.marginTop = jsonObject.getDouble(NativeBridge.getNativeString(2232));
        this.widthScale = jsonObject.getDouble(NativeBridge.getNativeString(2233));
        this.heightScale = jsonObject.getDouble(NativeBridge.getNativeString(2234));
        this.opacity = jsonObject.getDouble(NativeBridge.getNativeString(2235));
        // Of the lookups from here on, only the final one is stored, in label. The others still
        // fail the whole constructor if their key is missing or has the wrong type.
        jsonObject.getDouble(NativeBridge.getNativeString(2236));
        jsonObject.getString(NativeBridge.getNativeString(2237));
        jsonObject.getDouble(NativeBridge.getNativeString(2238));
        jsonObject.getDouble(NativeBridge.getNativeString(2239));
        jsonObject.getString(NativeBridge.getNativeString(2240));
        jsonObject.getString(NativeBridge.getNativeString(2241));
        jsonObject.getDouble(NativeBridge.getNativeString(2242));
        jsonObject.getDouble(NativeBridge.getNativeString(2243));
        jsonObject.getDouble(NativeBridge.getNativeString(2244));
        jsonObject.getDouble(NativeBridge.getNativeString(2245));
        jsonObject.getString(NativeBridge.getNativeString(2246));
        jsonObject.getString(NativeBridge.getNativeString(2247));
        jsonObject.getString(NativeBridge.getNativeString(2248));
        jsonObject.getString(NativeBridge.getNativeString(2249));
        this.label = jsonObject.getString(NativeBridge.getNativeString(2250));
    }
    
    public int getStatus() {
        return this.status;
    }
    
    /**
     * The text is never filled from JSON; it stays null until this setter is called.
     */
    public void setText(final String text) {
        this.text = text;
    }
    
    public String getSessionId() {
        return this.sessionId;
    }
    
    public double getWidthRatio() {
        return this.widthRatio;
    }
    
    public String getText() {
        return this.text;
    }
    
    public int getQuality() {
        return this.quality;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public int getErrorCorrection() {
        return this.errorCorrection;
    }
    
    public String getFormat() {
        return this.format;
    }
    
    public double getWidthScale() {
        return this.widthScale;
    }
    
    public double getHeightScale() {
        return this.heightScale;
    }
    
    public double getOpacity() {
        return this.opacity;
    }
    
    public double getBorderWidth() {
        return this.borderWidth;
    }
    
    public int getMaskPattern() {
        return this.maskPattern;
    }
    
    public double getRotation() {
        return this.rotation;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public double getMarginLeft() {
        return this.marginLeft;
    }
    
    public double getMarginTop() {
        return this.marginTop;
    }
    
    public double getHeightRatio() {
        return this.heightRatio;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
}
