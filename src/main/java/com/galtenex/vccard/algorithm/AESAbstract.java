/*
 * Abstract base that requires subclasses to provide decode alongside the interface's encode.
 */
package com.galtenex.vccard.algorithm;

public abstract class AESAbstract implements AlgorithmInterface{
	
	public abstract byte[] decode(final byte[] encrypted) throws Exception;
}
