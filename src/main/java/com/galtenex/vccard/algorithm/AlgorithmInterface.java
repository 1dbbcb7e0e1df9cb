/*
 * Contract for encoding a clear byte array, with any failure thrown as Exception.
 */
package com.galtenex.vccard.algorithm;

public interface AlgorithmInterface {
	
	public abstract byte[] encode(final byte[] clear) throws Exception;
}
