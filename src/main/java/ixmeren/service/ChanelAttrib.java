/*
 * Data packet returned by INotifyMsgService.ChanelAttrib; its two string properties go to JSON
 * through the get/set pairs and stay null until set.
 */
package ixmeren.service;

import ixmeren.data.DataPacket;

/**
 * 通知消息的发送通道
 */
public class ChanelAttrib extends DataPacket {

    private String url;

    /**
     * 短信平台的地址
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String version;

    /**
     * 通知消息服务的版本
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
