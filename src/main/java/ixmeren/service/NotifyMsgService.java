/*
 * Publishes SMS notification as the NotifyMsgService RPC service. It forwards sends and state
 * queries to an injected IMsgService. It also reports the configured message-service URL and the
 * application version as channel attributes.
 */
package ixmeren.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import ixmeren.entex.IMsgService;
import ixmeren.entex.SmsStates;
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
     * 短信平台
     */
    @Autowired(required = false)
    private IMsgService msgService;

    /**
     * Configured message-service address, returned to callers only through ChanelAttrib.
     */
    @Value("${msg.service.url}")
    private String msgServiceUrl;

    @Override
    public ChanelAttrib ChanelAttrib() {
        ChanelAttrib attrib = new ChanelAttrib();
        attrib.setUrl(msgServiceUrl);
        attrib.setVersion(getVersion());
        return attrib;
    }

    /**
     * Needs an IMsgService bean. The field is injected with required=false and stays null when no
     * bean exists.
     */
    @Override
    public SmsStates SendMsgToMobs(String templateId, String subnum, String mobs, String msg) {
        // templateId and subnum are joined with a comma into the last argument. For example, "T1"
        // and "02" become "T1,02".
        return msgService.SendSmsMsgToMobsEx(mobs, msg, templateId + "," + subnum);
    }

    @Override
    public SmsStates GetMsgState(String ids) {
        return msgService.GetSmsState(ids);
    }

    /**
     * Returns the same value as getVersion, published under the capitalised method name.
     */
    @Override
    public String GetVersion() {
        return getVersion();
    }
}
