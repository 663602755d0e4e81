package ixmeren.service;

import ixmeren.entex.SmsStates;
import ixmeren.web.PublishMethod;
import ixmeren.web.PublishService;

/**
 * RPC服务--通知消息(短信)
 */
@PublishService(value = "NotifyMsgService", description = "通知消息服务")
public interface INotifyMsgService {

    @PublishMethod
    ChanelAttrib ChanelAttrib();

    @PublishMethod
    SmsStates SendMsgToMobs(String templateId, String subnum, String mobs, String msg);

    @PublishMethod
    SmsStates GetMsgState(String ids);

    @PublishMethod
    String GetVersion();
}
