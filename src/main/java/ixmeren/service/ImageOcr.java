/*
 * Reads identity cards by passing images to a remote OCR service. OcrIdCardWxImage downloads the
 * image bytes from the configured media URL. It Base64-encodes them and calls OcrIDCard. OcrIDCard
 * sends the string and the isFront flag through HttpServiceClient to the configured OCR address
 * and casts the reply to IdCard. Both addresses come from configuration properties.
 */
package ixmeren.service;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import ixmeren.account.IdCard;
import ixmeren.core.PsCoreRuntimeException;
import ixmeren.entrprise.dynclass.HttpServiceClient;

@Service("ImageOcr")
public class ImageOcr extends ApplicationBase implements IImageOcr,IOCR {

    /**
     * OCR 识别服务地址
     */
    @Value("${ocr.service.url}")
    private String ocrServiceUrl;

    /**
     * 媒体文件服务地址，其后接 URL 编码的 mediaId
     */
    @Value("${wx.media.url}")
    private String wxMediaUrl;

    @Override
    public IdCard OcrIdCardWxImage(String mediaId, boolean isFront) {
        byte[] image;
        // A new default client is opened on each call. Try-with-resources closes it when the block
        // exits, on success or on error.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // The media id is URL-encoded as UTF-8 before it is appended, so characters such as
            // '&' or '/' in it cannot change the request's path or query.
            HttpResponse response = client.execute(new HttpGet(wxMediaUrl + URLEncoder.encode(mediaId, StandardCharsets.UTF_8)));
            // Any final status other than 200, including 204, counts as a failure. The message
            // carries the code and the reason phrase.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new PsCoreRuntimeException("获取图片失败:[" + response.getStatusLine().getStatusCode() + "]" + response.getStatusLine().getReasonPhrase());
            }
            image = EntityUtils.toByteArray(response.getEntity());
        } catch (PsCoreRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PsCoreRuntimeException(e);
        }
        // The bytes are Base64-encoded to match OcrIDCard's string input. The local method is
        // called, so both entry points share one OCR path.
        return OcrIDCard(Base64.encodeBase64String(image), isFront);
    }

    @Override
    public IdCard OcrIDCard(String imageBase64, boolean isFront) {
        Map<String, Object> params = new HashMap<>();
        params.put("imageBase64", imageBase64);
        params.put("isFront", isFront);
        // A new HttpServiceClient is built from the configured URL on each call. IdCard.class is
        // passed as the expected result type, and the returned object is cast to it.
        return (IdCard) new HttpServiceClient(ocrServiceUrl).invokeService("OcrIDCard", params, IdCard.class);
    }
}
