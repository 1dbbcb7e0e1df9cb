/*
 * Abstract CodedException grouping that adds no members; DeviceConfigException extends it.
 */
package com.galtenex.arcode2sdk.error;

public abstract class ConfigException extends CodedException { }
