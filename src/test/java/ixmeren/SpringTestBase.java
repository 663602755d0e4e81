package ixmeren;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The started program on a random port, with Redis and the stand-ins. Every Spring test extends
 * this, so all of them share one context (the publish registry is static).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class SpringTestBase {

    @LocalServerPort
    protected int port;

    @Autowired
    protected TestRestTemplate rest;

    @DynamicPropertySource
    static void servers(DynamicPropertyRegistry registry) {
        TestServers.start();
        registry.add("spring.redis.port", () -> TestServers.redisPort);
        registry.add("auth.service.url", () -> TestServers.stubUrl + "/UserAutherSvr.assx");
        registry.add("msg.service.url", () -> TestServers.stubUrl + "/MsgService.assx");
        registry.add("ocr.service.url", () -> TestServers.stubUrl + "/OCR.assx");
        registry.add("wx.media.url", () -> TestServers.stubUrl + "/media/");
    }

    protected String url(String path) {
        return "http://localhost:" + port + path;
    }

    /** Posts the form fields to /{svc}.assx/{method}, as the generated clients do. */
    protected String call(String svc, String method, Map<String, String> fields) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        return rest.postForObject(url("/" + svc + ".assx/" + method), form, String.class);
    }

    protected String get(String path) {
        return rest.getForObject(url(path), String.class);
    }
}
