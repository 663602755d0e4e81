/*
 * Integration tests against the running program that cover successful calls, the conversion of
 * form text to declared parameter types, error replies for unknown names and failures, and the
 * refusal of a dotted method name.
 */
package ixmeren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Calls published services over HTTP, as a client of the started program does.
 */
class ServicePublishTest extends SpringTestBase {

    @Test
    void callsPublishedServiceMethod() {
        // Results come back as JSON, so a string result keeps its quotes.
        assertEquals("\"1.0.0.0\"", get("/NotifyMsgService.assx/GetVersion"));
        assertEquals("\"Hello 世界\"", call("EchoTestSvc", "Hello", Map.of("name", "世界")));
    }

    @Test
    void convertsRequestParametersToDeclaredTypes() throws Exception {
        // ConvertUtils parses with the same pattern in this same JVM, so both sides use one time
        // zone.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-02-29 13:45:00").getTime();
        assertEquals(String.valueOf(time), call("EchoTestSvc", "Ticks", Map.of("date", "2024-02-29 13:45:00")));
        // Form fields arrive as text; "3" and "4" must become ints to give the sum 7.
        assertEquals("7", call("EchoTestSvc", "Add", Map.of("a", "3", "b", "4")));
        // No parameters are given: the Integer stays null, the int gets 0 and the String stays
        // null.
        assertEquals("\"null,0,null\"", get("/EchoTestSvc.assx/Missing"));
        // a DataPacket parameter is read from its JSON, nested lists included
        String childs = call("EchoTestSvc", "GetChilds", Map.of("dept", "{\"deptName\":\"root\",\"childs\":{\"_Items\":[{\"deptName\":\"a\"},{\"deptName\":\"b\"}]}}"));
        assertTrue(childs.startsWith("{\"_Items\":[{\"deptName\":\"a\""), childs);
        assertTrue(childs.contains("\"deptName\":\"b\""), childs);
    }

    @Test
    void answersErrorReplyForUnknownServiceMethodOrFailure() {
        // Unknown service and method names both give errCode -1 with a message naming what was not
        // found.
        assertEquals("{\"error_respone\": {\"errCode\":-1,\"errMsg\":\"没有找到发布的服务[Nope].\"}}", get("/Nope.assx/GetVersion"));
        assertEquals("{\"error_respone\": {\"errCode\":-1,\"errMsg\":\"没有找到方法[Nope].\"}}", get("/NotifyMsgService.assx/Nope"));
        assertEquals("{\"error_respone\": {\"errCode\":42,\"errMsg\":\"failed on purpose\"}}", get("/EchoTestSvc.assx/Fail?code=42"));
        // Text that cannot become an int yields the number parser's own message as errMsg.
        assertTrue(get("/EchoTestSvc.assx/Add?a=x").contains("\"errMsg\":\"For input string: \\\"x\\\"\""));
    }

    @Test
    void refusesDottedMethodNameWithServerError() {
        ResponseEntity<String> response = rest.getForEntity(url("/NotifyMsgService.assx/a.b"), String.class);
        // Unlike the cases above, this one gets HTTP status 500 rather than an error reply in the
        // body.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, response.getStatusCode());
        assertTrue(response.getBody().contains("illegal characters"), response.getBody());
    }
}
