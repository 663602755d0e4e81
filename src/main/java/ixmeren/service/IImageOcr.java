/*
 * Published contract that reads identity-card fields from an image given by media id, with an
 * isFront flag.
 */
package ixmeren.service;

import ixmeren.account.IdCard;

/**
* @title 图片识别
*/
@PublishName(value="ImageOcr")
public interface IImageOcr extends IApplication {
  @PublishMethod
  IdCard OcrIdCardWxImage(String mediaId,boolean isFront);

}
