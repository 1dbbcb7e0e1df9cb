/*
 * Carries one error's message, the name of the method it arose in and a numeric code, and renders
 * them as a single line in toString. The message and method name are printed as stored. The code
 * never appears as a number; it only picks a label by matching constants from YESTokenAPIConstant.
 * Every piece of fixed text is rebuilt from character arrays on each call, so the output depends
 * only on the current field values.
 */
package com.galtenex.vccard.bean;

import com.galtenex.library.YESTokenAPIConstant;

public class ErrorInfo {

	/**
	 * Together these three fields are the whole state; setters may change any of them between
	 * toString calls, and the next call reflects the change.
	 */
	private String method;
	private String errorInfo;
	private int code;

	/**
	 * Leaves both strings null and code 0. toString then prints "null" for each string, as Java
	 * string concatenation does, and uses the default label unless one of the matched constants
	 * equals 0.
	 */
	public ErrorInfo(){
		super();
	}
	
	/**
	 * Takes the message before the method name, the same order toString prints them in. No
	 * argument is checked, so a null string later prints as "null".
	 */
	public ErrorInfo(String errorInfo, String method, int code) {
		super();		
		this.errorInfo = errorInfo;
		this.method = method;
		this.code = code;		
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getErrorInfo() {
		return this.errorInfo;
	}
	
	public void setErrorInfo( String errorInfo ){
		this.errorInfo = errorInfo;
	}
	
	public int getCode() {
		return this.code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Result is prefix, message, method separator, method name, label separator, code label and
	 * one closing character, concatenated in that order.
	 */
	@Override
	public String toString() {
		// Only the switch reads this value.
		int errorCode = code;
		// label used for codes without a dedicated one
		char[] defaultChars = new char[11];
		// Each character is derived by XOR from a character set on an earlier line, so these
		// assignments must keep their order: moving one above its source would read the array's
		// zero default and change the text. The same holds for every array below. The first
		// element XORs two literals and the cast to char keeps the low 16 bits.
		defaultChars[0] = (char) (0xf76 ^ 0xf39);
		defaultChars[6] = (char) (defaultChars[0] ^ 0xa);
		defaultChars[2] = (char) (defaultChars[0] ^ 7);
		defaultChars[7] = (char) (defaultChars[6] ^ 0x17);
		defaultChars[1] = (char) (defaultChars[0] ^ 0x1b);
		defaultChars[3] = (char) (defaultChars[6] ^ 0);
		defaultChars[9] = (char) (defaultChars[6] ^ 0xa);
		defaultChars[4] = (char) (defaultChars[7] ^ 0);
		defaultChars[8] = (char) (defaultChars[4] ^ 0);
		defaultChars[10] = (char) (defaultChars[8] ^ 0);
		defaultChars[5] = (char) (defaultChars[1] ^ 0xb);
		// intern returns the pooled instance of an equal string; it changes identity only, never
		// the printed text.
		String label = new String(defaultChars).intern();
		// Case labels must be compile-time constants, so the YESTokenAPIConstant codes must be
		// distinct constant ints. A code matching none of them keeps the default label.
		switch (errorCode) {
		// Each matched case overwrites label with its own text and then breaks, so exactly one
		// label reaches the output.
		case YESTokenAPIConstant.PARAMETER_NULL_ERROR: {
			char[] labelChars = new char[20];
			// Produces a 20-character label. Every other character in it chains back to this first
			// one, so changing this seed alters the whole label.
			labelChars[3] = (char) (0x4ce7 ^ 0x4ca6);
			labelChars[6] = (char) (labelChars[3] ^ 0x15);
			labelChars[4] = (char) (labelChars[3] ^ 0xc);
			labelChars[10] = (char) (labelChars[3] ^ 0xf);
			labelChars[12] = (char) (labelChars[3] ^ 0xd);
			labelChars[15] = (char) (labelChars[12] ^ 9);
			labelChars[0] = (char) (labelChars[6] ^ 4);
			labelChars[2] = (char) (labelChars[4] ^ 0x1f);
			labelChars[9] = (char) (labelChars[12] ^ 0x13);
			labelChars[18] = (char) (labelChars[6] ^ 0x1b);
			labelChars[5] = (char) (labelChars[9] ^ 0x1a);
			labelChars[7] = (char) (labelChars[12] ^ 9);
			labelChars[19] = (char) (labelChars[5] ^ 0x17);
			labelChars[13] = (char) (labelChars[18] ^ 3);
			labelChars[1] = (char) (labelChars[7] ^ 4);
			labelChars[11] = (char) (labelChars[18] ^ 0x1a);
			labelChars[14] = (char) (labelChars[1] ^ 0x1e);
			labelChars[16] = (char) (labelChars[2] ^ 0);
			labelChars[17] = (char) (labelChars[13] ^ 0x1e);
			labelChars[8] = (char) (labelChars[6] ^ 6);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.DECRYPT_ERROR: {
			char[] labelChars = new char[13];
			// Produces a 13-character label, seeded the same way from one XOR of two literals.
			labelChars[9] = (char) (0xffffef28 ^ 0xffffef7a);
			labelChars[5] = (char) (labelChars[9] ^ 2);
			labelChars[1] = (char) (labelChars[5] ^ 0x15);
			labelChars[2] = (char) (labelChars[5] ^ 0x13);
			labelChars[6] = (char) (labelChars[9] ^ 6);
			labelChars[10] = (char) (labelChars[1] ^ 0x17);
			labelChars[7] = (char) (labelChars[5] ^ 0xf);
			labelChars[3] = (char) (labelChars[10] ^ 0);
			labelChars[8] = (char) (labelChars[6] ^ 0x11);
			labelChars[4] = (char) (labelChars[5] ^ 9);
			labelChars[12] = (char) (labelChars[10] ^ 0);
			labelChars[11] = (char) (labelChars[12] ^ 0x1d);
			labelChars[0] = (char) (labelChars[12] ^ 0x16);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.ENCRYPT_ERROR: {
			char[] labelChars = new char[13];
			// Also produces 13 characters. It is built independently of the previous case's array,
			// since each case declares its own local labelChars inside braces.
			labelChars[3] = (char) (0xffffc87b ^ 0xffffc829);
			labelChars[4] = (char) (labelChars[3] ^ 0xb);
			labelChars[1] = (char) (labelChars[4] ^ 0x17);
			labelChars[10] = (char) (labelChars[4] ^ 0xb);
			labelChars[2] = (char) (labelChars[1] ^ 0xd);
			labelChars[0] = (char) (labelChars[4] ^ 0x1c);
			labelChars[11] = (char) (labelChars[1] ^ 1);
			labelChars[9] = (char) (labelChars[3] ^ 0);
			labelChars[5] = (char) (labelChars[1] ^ 0x1e);
			labelChars[7] = (char) (labelChars[1] ^ 0x11);
			labelChars[12] = (char) (labelChars[3] ^ 0);
			labelChars[6] = (char) (labelChars[5] ^ 4);
			labelChars[8] = (char) (labelChars[6] ^ 0x11);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.OTP_GENERATION_ERROR: {
			char[] labelChars = new char[20];
			// Produces a 20-character label.
			labelChars[12] = (char) (0x5125 ^ 0x516a);
			labelChars[9] = (char) (labelChars[12] ^ 0xe);
			labelChars[17] = (char) (labelChars[9] ^ 0x13);
			labelChars[1] = (char) (labelChars[17] ^ 6);
			labelChars[14] = (char) (labelChars[17] ^ 0xd);
			labelChars[6] = (char) (labelChars[14] ^ 0x11);
			labelChars[13] = (char) (labelChars[17] ^ 0x1c);
			labelChars[3] = (char) (labelChars[13] ^ 0x11);
			labelChars[11] = (char) (labelChars[6] ^ 7);
			labelChars[18] = (char) (labelChars[9] ^ 0xe);
			labelChars[8] = (char) (labelChars[18] ^ 0x1d);
			labelChars[16] = (char) (labelChars[6] ^ 0x1c);
			labelChars[0] = (char) (labelChars[17] ^ 0x1d);
			labelChars[10] = (char) (labelChars[18] ^ 0x1b);
			labelChars[15] = (char) (labelChars[10] ^ 0x11);
			labelChars[7] = (char) (labelChars[11] ^ 0xc);
			labelChars[5] = (char) (labelChars[0] ^ 0xa);
			labelChars[4] = (char) (labelChars[17] ^ 0x15);
			labelChars[19] = (char) (labelChars[11] ^ 0x1b);
			labelChars[2] = (char) (labelChars[9] ^ 0x11);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.IO_ERROR: {
			char[] labelChars = new char[8];
			// Produces an 8-character label.
			labelChars[1] = (char) (0x4a4c ^ 0x4a03);
			labelChars[5] = (char) (labelChars[1] ^ 0x1d);
			labelChars[4] = (char) (labelChars[1] ^ 0x1d);
			labelChars[0] = (char) (labelChars[1] ^ 6);
			labelChars[6] = (char) (labelChars[5] ^ 0x1d);
			labelChars[2] = (char) (labelChars[6] ^ 0x10);
			labelChars[7] = (char) (labelChars[4] ^ 0);
			labelChars[3] = (char) (labelChars[7] ^ 0x17);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.SD_ERROR: {
			char[] labelChars = new char[8];
			// Produces an 8-character label.
			labelChars[0] = (char) (0x1059 ^ 0x100a);
			labelChars[1] = (char) (labelChars[0] ^ 0x17);
			labelChars[6] = (char) (labelChars[0] ^ 0x1c);
			labelChars[7] = (char) (labelChars[0] ^ 1);
			labelChars[2] = (char) (labelChars[0] ^ 0xc);
			labelChars[3] = (char) (labelChars[0] ^ 0x16);
			labelChars[4] = (char) (labelChars[1] ^ 0x16);
			labelChars[5] = (char) (labelChars[1] ^ 0x16);
			label = new String(labelChars).intern();
			break;
		}
		case YESTokenAPIConstant.NET_ERROR: {
			char[] labelChars = new char[9];
			// Produces a 9-character label.
			labelChars[0] = (char) (0x3746 ^ 0x3708);
			labelChars[5] = (char) (labelChars[0] ^ 0x1c);
			labelChars[8] = (char) (labelChars[5] ^ 0);
			labelChars[1] = (char) (labelChars[0] ^ 0xb);
			labelChars[4] = (char) (labelChars[5] ^ 0x17);
			labelChars[7] = (char) (labelChars[1] ^ 0xa);
			labelChars[6] = (char) (labelChars[4] ^ 0x17);
			labelChars[3] = (char) (labelChars[0] ^ 0x11);
			labelChars[2] = (char) (labelChars[6] ^ 6);
			label = new String(labelChars).intern();
			break;
		}
		// Any code not listed above lands here and keeps the 11-character default built before the
		// switch.
		default:
			break;
		}
		char[] prefixChars = new char[21];
		// Builds the 21-character text placed before the message. It is computed after the switch
		// and does not depend on the code.
		prefixChars[12] = (char) (0xffff851b ^ 0xffff8569);
		prefixChars[3] = (char) (prefixChars[12] ^ 0x1d);
		prefixChars[7] = (char) (prefixChars[12] ^ 0x14);
		prefixChars[4] = (char) (prefixChars[3] ^ 0x1d);
		prefixChars[16] = (char) (prefixChars[4] ^ 0x3b);
		prefixChars[11] = (char) (prefixChars[12] ^ 0x17);
		prefixChars[13] = (char) (prefixChars[16] ^ 0x3b);
		prefixChars[9] = (char) (prefixChars[16] ^ 0x69);
		prefixChars[8] = (char) (prefixChars[7] ^ 9);
		prefixChars[20] = (char) (prefixChars[12] ^ 0x4f);
		prefixChars[18] = (char) (prefixChars[13] ^ 0x14);
		prefixChars[1] = (char) (prefixChars[11] ^ 0x17);
		prefixChars[19] = (char) (prefixChars[3] ^ 0);
		prefixChars[0] = (char) (prefixChars[7] ^ 0x23);
		prefixChars[5] = (char) (prefixChars[11] ^ 0x2c);
		prefixChars[10] = (char) (prefixChars[4] ^ 0x29);
		prefixChars[14] = (char) (prefixChars[20] ^ 0x52);
		prefixChars[2] = (char) (prefixChars[10] ^ 0x29);
		prefixChars[15] = (char) (prefixChars[7] ^ 0x14);
		prefixChars[17] = (char) (prefixChars[0] ^ 0x2b);
		prefixChars[6] = (char) (prefixChars[10] ^ 0x35);
		String prefix = new String(prefixChars).intern();
		char[] methodSeparatorChars = new char[9];
		// Builds the 9-character text placed between the message and the method name.
		methodSeparatorChars[0] = (char) (0xffff8e9a ^ 0xffff8eb6);
		methodSeparatorChars[1] = (char) (methodSeparatorChars[0] ^ 0xc);
		methodSeparatorChars[8] = (char) (methodSeparatorChars[1] ^ 0x1d);
		methodSeparatorChars[6] = (char) (methodSeparatorChars[8] ^ 0x52);
		methodSeparatorChars[3] = (char) (methodSeparatorChars[8] ^ 0x58);
		methodSeparatorChars[4] = (char) (methodSeparatorChars[6] ^ 0x1b);
		methodSeparatorChars[5] = (char) (methodSeparatorChars[3] ^ 0xd);
		methodSeparatorChars[7] = (char) (methodSeparatorChars[8] ^ 0x59);
		methodSeparatorChars[2] = (char) (methodSeparatorChars[7] ^ 9);
		String methodSeparator = new String(methodSeparatorChars).intern();
		char[] labelSeparatorChars = new char[7];
		// Builds the 7-character text placed between the method name and the label.
		labelSeparatorChars[6] = (char) (0xb19 ^ 0xb24);
		labelSeparatorChars[5] = (char) (labelSeparatorChars[6] ^ 0x58);
		labelSeparatorChars[0] = (char) (labelSeparatorChars[5] ^ 0x49);
		labelSeparatorChars[1] = (char) (labelSeparatorChars[0] ^ 0xc);
		labelSeparatorChars[2] = (char) (labelSeparatorChars[0] ^ 0x4f);
		labelSeparatorChars[3] = (char) (labelSeparatorChars[0] ^ 0x43);
		labelSeparatorChars[4] = (char) (labelSeparatorChars[1] ^ 0x44);
		String labelSeparator = new String(labelSeparatorChars).intern();
		// A single character closes the rendered line.
		char[] suffixChars = {(char) (0x3b04 ^ 0x3b59)};
		// A null message or method name shows as "null", and every code value yields some label,
		// so this concatenation does not throw for any field state.
		return prefix + errorInfo + methodSeparator + method + labelSeparator
				+ label + new String(suffixChars).intern();
	}
}
