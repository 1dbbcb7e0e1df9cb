/*
 * Abstract CodedException grouping; its subclasses here use codes 53001 to 53003.
 */
package com.galtenex.arcode2sdk.error;

public abstract class ValidationException extends CodedException { }
