/*
 * Abstract CodedException grouping; the Network, EmptyResponse, UnknownStatus and
 * ServerUnavailable exceptions extend it.
 */
package com.galtenex.arcode2sdk.error;

public abstract class LocalException extends CodedException { }
