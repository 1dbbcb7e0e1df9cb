package com.galtenex.qr.model.content;

/**
 * Adds no members. All content comes from ResponseBasicDto.
 */
public class UploadSuccessRateResDto extends ResponseBasicDto {

}
