/*
 * Extends LoginUser with a last refresh time plus a key serial number and key ID, layering its
 * clear() and assignFrom on the LoginUser versions so both levels are reset or copied in one call.
 */
package ixmeren.workzonedata;

import java.util.Date;

import ixmeren.data.DataPacket;

/**
 * 扩展的用户登录状态，用于服务器内部使用
 * <p>
 */
public class LoginUserEx extends LoginUser {

    private Date lastRefreshTime;

    /**
     * 最后刷新时间，用于防止挤掉时间很长的用户
     */
    public Date getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(Date value) {
        lastRefreshTime = value;
    }

    private int skipKeySN;

    /**
     * 变换密钥序列号，用于指定包格式
     */
    public int getSkipKeySN() {
        return skipKeySN;
    }

    public void setSkipKeySN(int value) {
        skipKeySN = value;
    }

    private String skipKeyID;

    /**
     * 变换密钥 ID号
     */
    public String getSkipKeyID() {
        return skipKeyID;
    }

    public void setSkipKeyID(String value) {
        skipKeyID = value;
    }

    @Override
    public void clear() {
        super.clear();

        lastRefreshTime = new Date(0);
        skipKeySN = 0;
        skipKeyID = null;
    }

    @Override
    public void assignFrom(DataPacket sou) {
        // Copies the inherited LoginUser fields first; the three extra fields below follow only
        // when the source is also a LoginUserEx, and otherwise keep their current values.
        super.assignFrom(sou);
        LoginUserEx s = sou instanceof LoginUserEx ? (LoginUserEx) sou : null;
        if (s != null) {

            // A null source time keeps the current lastRefreshTime; otherwise a new Date with the
            // same milliseconds is made.
            if (s.lastRefreshTime != null)
                lastRefreshTime = new Date(s.lastRefreshTime.getTime());
            skipKeySN = s.skipKeySN;
            skipKeyID = s.skipKeyID;
        }
    }

    @Override
    public String toString() {
        return getJsonText();
    }
}
