package ixmeren.service;

import ixmeren.account.IdCard;

/**
 * One class serves both published interfaces, ImageOcr and OCR.
 */
public class ImageOcr extends ApplicationBase implements IImageOcr,IOCR {
    @Override
    public IdCard OcrIdCardWxImage(String mediaId, boolean isFront) {
        return null;
    }

    @Override
    public IdCard OcrIDCard(String imageBase64, boolean isFront) {
        return null;
    }
}
