/*
 * Published OCR contract that takes a Base64 image string and returns IdCard fields.
 */
package ixmeren.service;

import ixmeren.account.IdCard;

@PublishName(value="OCR")
public interface IOCR {
  @PublishMethod
  IdCard OcrIDCard(String imageBase64,boolean isFront);
}
