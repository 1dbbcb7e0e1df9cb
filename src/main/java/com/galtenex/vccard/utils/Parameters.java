package com.galtenex.vccard.utils;

/**
 * The Class Parameters.
 *
 */
public class Parameters {
	
	/** The Constant TIME_INTERVAL. */
	public static final String TIME_INTERVAL = "timeInterval";
	
	/** The Constant OCRA_TOKEN_SUITE. */
	public static final String OCRA_TOKEN_SUITE = "OCRATokenSuite";
	
	/** The Constant OCRA_TOKEN_SEED. */
	public static final String OCRA_TOKEN_SEED = "OCRATokenSeed";
	
	/** The Constant OCRA_TOKEN_SN. */
	public static final String OCRA_TOKEN_SN = "OCRATokenSN";
	
	/** The Constant OTP_LENGTH. */
	public static final String OTP_LENGTH = "OTPLength";
	
}
