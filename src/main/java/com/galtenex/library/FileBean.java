/*
 * Holds a token JSON string, a style JSON string and a map of custom attributes as a plain bean,
 * and renders them in toString. The three labels and the closing character in toString are not
 * literals. They are rebuilt on each call from XOR chains of integer constants, then joined with
 * the field values in a fixed order: token, style, attributes.
 */
package com.galtenex.library;

import java.util.Map;

public class FileBean
{
    private String tokenJSONString;
    private String styleJSONString;
    /**
     * The setter stores the map reference as given and the getter returns it, so callers share one
     * map with this bean.
     */
    private Map<String, String> customAttributes;
    
    @Override
    public String toString() {
        // Every slot of this 26-char array is written exactly once, from the seed in slot 3 or
        // from a slot already filled above. The statements must keep this order, because moving
        // one before its source would read a zero char.
        final char[] value = new char[26];
        value[3] = (char)(0x1a08 ^ 0x1a6d);
        value[19] = (char)(value[3] ^ 0x36);
        value[6] = (char)(value[19] ^ 0x32);
        value[18] = (char)(value[3] ^ 0x2B);
        value[23] = (char)(value[18] ^ 0x20);
        value[24] = (char)(value[18] ^ 0x29);
        value[22] = (char)(value[24] ^ 0xE);
        value[10] = (char)(value[23] ^ 0x1A);
        value[12] = (char)(value[24] ^ 0xC);
        value[2] = (char)(value[18] ^ 0x22);
        value[5] = (char)(value[3] ^ 0x0);
        value[21] = (char)(value[19] ^ 0x21);
        value[16] = (char)(value[22] ^ 0x3A);
        value[15] = (char)(value[2] ^ 0x26);
        value[11] = (char)(value[18] ^ 0x21);
        value[14] = (char)(value[2] ^ 0x2);
        value[17] = (char)(value[12] ^ 0x24);
        value[25] = (char)(value[10] ^ 0x49);
        value[1] = (char)(value[25] ^ 0x54);
        value[13] = (char)(value[10] ^ 0x11);
        value[20] = (char)(value[17] ^ 0x3B);
        value[7] = (char)(value[23] ^ 0x0);
        value[9] = (char)(value[18] ^ 0x15);
        value[8] = (char)(value[11] ^ 0x4F);
        value[0] = (char)(value[17] ^ 0x9);
        value[4] = (char)(value[21] ^ 0x30);
        final String tokenLabel = new String(value).intern();
        // Same scheme for 18 chars, seeded at slot 14. The int operands look negative, but the
        // char cast keeps only their low 16 bits.
        final char[] value2 = new char[18];
        value2[14] = (char)(0xffffefea ^ 0xffffef83);
        value2[8] = (char)(value2[14] ^ 0x3A);
        value2[15] = (char)(value2[8] ^ 0x3D);
        value2[12] = (char)(value2[8] ^ 0x27);
        value2[2] = (char)(value2[14] ^ 0x1A);
        value2[7] = (char)(value2[14] ^ 0x23);
        value2[9] = (char)(value2[8] ^ 0x1C);
        value2[16] = (char)(value2[14] ^ 0xE);
        value2[4] = (char)(value2[9] ^ 0x36);
        value2[17] = (char)(value2[8] ^ 0x6E);
        value2[3] = (char)(value2[17] ^ 0x49);
        value2[0] = (char)(value2[14] ^ 0x45);
        value2[11] = (char)(value2[3] ^ 0x27);
        value2[10] = (char)(value2[2] ^ 0x3D);
        value2[13] = (char)(value2[10] ^ 0x3C);
        value2[6] = (char)(value2[0] ^ 0x49);
        value2[1] = (char)(value2[6] ^ 0x45);
        value2[5] = (char)(value2[10] ^ 0x22);
        final String styleLabel = new String(value2).intern();
        // Same scheme for 19 chars, seeded at slot 12.
        final char[] value3 = new char[19];
        value3[12] = (char)(0x2723 ^ 0x274a);
        value3[16] = (char)(value3[12] ^ 0xC);
        value3[10] = (char)(value3[12] ^ 0x1D);
        value3[2] = (char)(value3[12] ^ 0xA);
        value3[15] = (char)(value3[12] ^ 0x1D);
        value3[14] = (char)(value3[16] ^ 0x10);
        value3[17] = (char)(value3[14] ^ 0x6);
        value3[0] = (char)(value3[15] ^ 0x58);
        value3[5] = (char)(value3[10] ^ 0x0);
        value3[7] = (char)(value3[14] ^ 0x18);
        value3[8] = (char)(value3[5] ^ 0x35);
        value3[3] = (char)(value3[0] ^ 0x59);
        value3[13] = (char)(value3[3] ^ 0x17);
        value3[18] = (char)(value3[2] ^ 0x5E);
        value3[11] = (char)(value3[12] ^ 0x1B);
        value3[9] = (char)(value3[17] ^ 0x7);
        value3[1] = (char)(value3[3] ^ 0x55);
        value3[4] = (char)(value3[0] ^ 0x5F);
        value3[6] = (char)(value3[0] ^ 0x43);
        final String attributesLabel = new String(value3).intern();
        // String.valueOf turns a null map into the text null instead of throwing; a non-null map
        // prints in its own toString form.
        final String attributes = String.valueOf(this.customAttributes);
        final char[] closing = { (char)(0xffffe040 ^ 0xffffe01d) };
        // Null token or style strings are concatenated as the text null. intern returns the pooled
        // copy of each built string, so repeated calls reuse the same label instances.
        return tokenLabel + this.tokenJSONString + styleLabel + this.styleJSONString + attributesLabel + attributes + new String(closing).intern();
    }
    
    public String getTokenJSONString() {
        return this.tokenJSONString;
    }
    
    public void setTokenJSONString(final String tokenJSONString) {
        this.tokenJSONString = tokenJSONString;
    }
    
    public String getStyleJSONString() {
        return this.styleJSONString;
    }
    
    public void setStyleJSONString(final String styleJSONString) {
        this.styleJSONString = styleJSONString;
    }
    
    public Map<String, String> getCustomAttributes() {
        return this.customAttributes;
    }
    
    public void setCustomAttributes(final Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }
}
