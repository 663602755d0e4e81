package ixmeren.service;

import org.springframework.stereotype.Service;

import ixmeren.web.PublishService;

/**
 * RPC服务--通知消息(短信)
 *
 * @PublishService 发布名称和描述
 * **/
@PublishService(value = "NotifyMsgService", description = "通知消息服务")
@Service("NotifyMsgService")
public class NotifyMsgService extends ApplicationBase implements INotifyMsgService {

    /**
     * The publish name and the Spring bean name are both NotifyMsgService. Changing one does not
     * change the other.
     */
    @Override
    public ChanelAttrib ChanelAttrib() {
        return null;
    }

    @Override
    public SmsStates SendMsgToMobs(String templateId, String subnum, String mobs, String msg) {
        return null;
    }

    @Override
    public SmsStates GetMsgState(String ids) {
        return null;
    }

    @Override
    public String GetVersion() {
        return null;
    }
}
