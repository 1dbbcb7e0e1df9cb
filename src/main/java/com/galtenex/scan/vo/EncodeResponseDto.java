package com.galtenex.scan.vo;

/**
 * Decoded reply of an encrypted API call.
 */
public class EncodeResponseDto {

}
