package ixmeren.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ixmeren.SpringTestBase;
import ixmeren.TestServers;
import ixmeren.entex.SmsState;
import ixmeren.entex.SmsStates;
import ixmeren.utils.SysUtils;

/**
 * NotifyMsgService over HTTP, sending through the SMS platform stand-in.
 */
class NotifyMsgServiceTest extends SpringTestBase {

    @Test
    void sendsToEachMobileAndQueriesTheirStates() {
        SmsStates sent = (SmsStates) SysUtils.fromJson(call("NotifyMsgService", "SendMsgToMobs",
                Map.of("templateId", "T1", "subnum", "01", "mobs", "13800000001,13800000002", "msg", "hello")), SmsStates.class);
        List<SmsState> items = sent.getItems();
        assertEquals(List.of("13800000001", "13800000002"), items.stream().map(SmsState::getMob).toList());
        assertNotEquals(items.get(0).getId(), items.get(1).getId());

        String ids = items.get(0).getId() + "," + items.get(1).getId();
        assertEquals(sent.getJsonText(), call("NotifyMsgService", "GetMsgState", Map.of("ids", ids)));
        assertEquals("{\"_Items\":[]}", call("NotifyMsgService", "GetMsgState", Map.of("ids", "never-sent")));
    }

    @Test
    void channelNamesPlatformUrlAndVersion() {
        ChanelAttrib attrib = (ChanelAttrib) SysUtils.fromJson(get("/NotifyMsgService.assx/ChanelAttrib"), ChanelAttrib.class);
        assertEquals(TestServers.stubUrl + "/MsgService.assx", attrib.getUrl());
        assertEquals("1.0.0.0", attrib.getVersion());
        assertTrue(attrib.getJsonText().startsWith("{\"url\""));
    }
}
