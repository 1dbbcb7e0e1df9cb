/*
 * Adds no members; it only gives ResponseBasicDto a distinct type for this response.
 */
package com.galtenex.qr.model.content;

import com.galtenex.scan.vo.ResponseBasicDto;

public class UploadSuccessRateResDto extends ResponseBasicDto {

}
