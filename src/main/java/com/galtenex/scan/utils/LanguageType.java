package com.galtenex.scan.utils;

/**
 * Language sent with server requests.
 */
public enum LanguageType {
	en_US
}
