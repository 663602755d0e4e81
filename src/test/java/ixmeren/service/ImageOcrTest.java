package ixmeren.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ixmeren.SpringTestBase;
import ixmeren.account.IdCard;
import ixmeren.utils.SysUtils;

/**
 * ImageOcr over HTTP and as a Java call, against the OCR engine and media server stand-ins.
 */
class ImageOcrTest extends SpringTestBase {

    @Autowired
    private ImageOcr imageOcr;

    @Test
    void readsFrontAndBackOfMediaImage() {
        IdCard front = (IdCard) SysUtils.fromJson(get("/ImageOcr.assx/OcrIdCardWxImage?mediaId=idcard-sample&isFront=true"), IdCard.class);
        assertEquals("张三", front.getname());
        assertEquals("110101199001010011", front.getidNo());
        assertNull(front.getauthority());

        IdCard back = (IdCard) SysUtils.fromJson(get("/ImageOcr.assx/OcrIdCardWxImage?mediaId=idcard-sample&isFront=false"), IdCard.class);
        assertEquals("2020.01.01-2040.01.01", back.getvalidate());
        assertNull(back.getname());
    }

    @Test
    void unknownMediaAnswersErrorWithStatus() {
        assertTrue(get("/ImageOcr.assx/OcrIdCardWxImage?mediaId=no-such-card&isFront=true").contains("\"errMsg\":\"获取图片失败:[404]"));
    }

    @Test
    void readsCardFromBase64Image() {
        String image = Base64.getEncoder().encodeToString("name=李四\nsex=女\nauthority=X".getBytes(StandardCharsets.UTF_8));
        IdCard card = imageOcr.OcrIDCard(image, true);
        assertEquals("李四", card.getname());
        assertEquals("女", card.getsex());
        assertNull(card.getauthority());
    }
}
