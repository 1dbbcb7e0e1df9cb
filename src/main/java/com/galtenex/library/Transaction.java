/*
 * Models a transfer as a source account, a destination account, an amount and an ordered map of
 * extra attributes, and converts it to and from one text form. toString emits each non-blank field
 * as a label, a value and a terminator, then each attribute as a key, an inner separator, a value
 * and a terminator. toTransaction splits such text and fills this same object. to24String hashes
 * the toString text with MessageDigest and Base64-encodes the digest. Labels, separators, the
 * algorithm name and charset names are all rebuilt from XOR of integer constants on each call.
 */
package com.galtenex.library;

import com.galtenex.vccard.algorithm.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction implements Serializable
{
    private static final long serialVersionUID = 343578859966L;
    private String formAcc;
    private String toAcc;
    private String amount;
    private Map<String, String> attributes;
    
    /**
     * LinkedHashMap keeps attributes in insertion order, which fixes the order they appear in
     * toString.
     */
    public Transaction() {
        this.attributes = new LinkedHashMap<String, String>();
    }
    
    public String getFormAcc() {
        return this.formAcc;
    }
    
    public void setFormAcc(final String formAcc) {
        this.formAcc = formAcc;
    }
    
    public String getToAcc() {
        return this.toAcc;
    }
    
    public void setToAcc(final String toAcc) {
        this.toAcc = toAcc;
    }
    
    public String getAmount() {
        return this.amount;
    }
    
    public void setAmount(final String amount) {
        this.amount = amount;
    }
    
    /**
     * Recreates the map if it is null, then stores the pair. A repeated key replaces the value but
     * keeps its first position in the order. Returns the live map, not a copy, so changes made
     * through it show in toString.
     */
    public Map<String, String> addAttribute(final String key, final String value) {
        if (this.attributes == null) {
            this.attributes = new LinkedHashMap<String, String>();
        }
        this.attributes.put(key, value);
        return this.attributes;
    }
    
    public Map<String, String> getAttributes() {
        return this.attributes;
    }
    
    @Override
    public String toString() {
        final String terminator = new String(new char[] { (char)(0x6fe2 ^ 0x6f9e) }).intern();
        String text = new String(new char[0]).intern();
        // Fields that are null, empty or only whitespace are left out, and values appear trimmed.
        // For example, a formAcc of three spaces produces no segment at all.
        if (this.trimToEmpty(this.formAcc).length() > 0) {
            final char[] value = new char[4];
            value[2] = (char)(0xffffc7c1 ^ 0xffffc7ac);
            value[0] = (char)(value[2] ^ 0xB);
            value[3] = (char)(value[0] ^ 0x5B);
            value[1] = (char)(value[2] ^ 0x1F);
            text = text + new String(value).intern() + this.trimToEmpty(this.formAcc) + terminator;
        }
        if (this.trimToEmpty(this.toAcc).length() > 0) {
            final char[] value2 = new char[3];
            value2[0] = (char)(0xffff88af ^ 0xffff88db);
            value2[2] = (char)(value2[0] ^ 0x49);
            value2[1] = (char)(value2[2] ^ 0x52);
            text = text + new String(value2).intern() + this.trimToEmpty(this.toAcc) + terminator;
        }
        if (this.trimToEmpty(this.amount).length() > 0) {
            final char[] value3 = new char[4];
            value3[2] = (char)(0x2610 ^ 0x2664);
            value3[0] = (char)(value3[2] ^ 0x15);
            value3[1] = (char)(value3[0] ^ 0xC);
            value3[3] = (char)(value3[0] ^ 0x5C);
            text = text + new String(value3).intern() + this.trimToEmpty(this.amount) + terminator;
        }
        // Attributes always follow the three fixed fields, in map order. A null key or value
        // prints as empty after trimToEmpty.
        if (this.attributes != null && this.attributes.size() > 0) {
            for (final Map.Entry<String, String> entry : this.attributes.entrySet()) {
                final String key = this.trimToEmpty(entry.getKey());
                final char[] value4 = { (char)(0xffffd09d ^ 0xffffd0a0) };
                text = text + key + new String(value4).intern() + this.trimToEmpty(entry.getValue()) + terminator;
            }
        }
        return text;
    }
    
    /**
     * Throws NoSuchAlgorithmException if the built algorithm name is not available, and
     * UnsupportedEncodingException if either built charset name is unknown. Equal field values and
     * attribute order give the same result, since the digest input is the toString text.
     */
    public String to24String() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final String text = this.toString();
        final char[] value = new char[3];
        value[0] = (char)(0xffff9ed9 ^ 0xffff9e94);
        value[1] = (char)(value[0] ^ 0x9);
        value[2] = (char)(value[1] ^ 0x71);
        final MessageDigest digest = MessageDigest.getInstance(new String(value).intern());
        final char[] value2 = new char[5];
        value2[3] = (char)(0xffffae51 ^ 0xffffae7c);
        value2[0] = (char)(value2[3] ^ 0x58);
        value2[2] = (char)(value2[0] ^ 0x13);
        value2[1] = (char)(value2[2] ^ 0x12);
        value2[4] = (char)(value2[0] ^ 0x4D);
        final byte[] encode = Base64.encode(digest.digest(text.getBytes(new String(value2).intern())));
        final char[] value3 = new char[5];
        value3[0] = (char)(0x65d0 ^ 0x6585);
        value3[4] = (char)(value3[0] ^ 0x6D);
        value3[3] = (char)(value3[4] ^ 0x15);
        value3[1] = (char)(value3[3] ^ 0x79);
        value3[2] = (char)(value3[4] ^ 0x7E);
        return new String(encode, new String(value3).intern());
    }
    
    /**
     * Fills this object from the text and returns it, rather than creating a new one. Attributes
     * already present stay, and matching keys are overwritten. The separator is passed to
     * String.split, which treats it as a regular expression, and that split drops trailing empty
     * entries.
     */
    public Transaction toTransaction(final String text) throws Exception {
        final char[] separator = new char[2];
        separator[1] = (char)(0xffffad3d ^ 0xffffad41);
        separator[0] = (char)(separator[1] ^ 0x20);
        final String[] entries = text.split(new String(separator).intern());
        for (int i = 0; i < entries.length; ++i) {
            // An empty text (an empty transaction's toString) gives one empty entry: nothing to set.
            if (entries[i].length() == 0) {
                continue;
            }
            // Only the pieces at index 0 and 1 are used and any extra pieces are ignored. An entry
            // without the inner separator throws ArrayIndexOutOfBoundsException at index 1; the
            // limit -1 keeps an empty value as an empty piece at index 1.
            final String[] parts = entries[i].split(new String(new char[] { (char)(0xe18 ^ 0xe25) }).intern(), -1);
            final String key = parts[0];
            final char[] value = new char[4];
            value[3] = (char)(0x5e4d ^ 0x5e20);
            value[0] = (char)(value[3] ^ 0xB);
            value[2] = (char)(value[3] ^ 0x2);
            value[1] = (char)(value[3] ^ 0x1F);
            // Field names match without regard to case. Any other key, including an empty one,
            // goes into the attribute map. Values are stored untrimmed.
            if (key.equalsIgnoreCase(new String(value).intern())) {
                this.setFormAcc(parts[1]);
            }
            else {
                final char[] value2 = new char[2];
                value2[0] = (char)(0xffffef18 ^ 0xffffef6c);
                value2[1] = (char)(value2[0] ^ 0x1B);
                if (key.equalsIgnoreCase(new String(value2).intern())) {
                    this.setToAcc(parts[1]);
                }
                else {
                    final char[] value3 = new char[6];
                    value3[0] = (char)(0xffffd80f ^ 0xffffd86e);
                    value3[4] = (char)(value3[0] ^ 0xF);
                    value3[5] = (char)(value3[4] ^ 0x1A);
                    value3[2] = (char)(value3[0] ^ 0xE);
                    value3[1] = (char)(value3[0] ^ 0xC);
                    value3[3] = (char)(value3[4] ^ 0x1B);
                    if (key.equalsIgnoreCase(new String(value3).intern())) {
                        this.setAmount(parts[1]);
                    }
                    else {
                        this.addAttribute(key, parts[1]);
                    }
                }
            }
        }
        return this;
    }
    
    /**
     * Null and empty both give the interned empty string; anything else is trimmed, so "  12 "
     * becomes "12".
     */
    private String trimToEmpty(final String s) {
        if (s == null || s.length() == 0) {
            return new String(new char[0]).intern();
        }
        return s.trim();
    }
}
