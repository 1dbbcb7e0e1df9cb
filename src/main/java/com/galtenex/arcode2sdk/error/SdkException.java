/*
 * Checked exception with no fields or behavior of its own.
 */
package com.galtenex.arcode2sdk.error;

public class SdkException extends Exception { }
