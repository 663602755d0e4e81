/*
 * Holds the state of one logged-in user: a tag, login id, client IP and host name, a key string,
 * the login time, an expiry value and a status word. clear() sets strings to null, numbers to 0
 * and the login time to the epoch, and assignFrom copies the field values of another LoginUser.
 * LoginUserEx builds on both methods for its own fields, and toString gives the JSON text from the
 * DataPacket base.
 */
package ixmeren.workzonedata;

import java.util.Date;

import ixmeren.data.DataPacket;

/**
 * 登录用户信息（对应表<BasLoginUsers>）
 * <p>
 */
public class LoginUser extends DataPacket {

    private String uTag;

    public String getUTag() {
        return uTag;
    }

    public void setUTag(String value) {
        uTag = value;
    }

    private String loginId;

    /**
     * 登录用户标识
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String value) {
        loginId = value;
    }

    private String uIP;

    /**
     * 登录用户 IP 地址
     */
    public String getUIP() {
        return uIP;
    }

    public void setUIP(String value) {
        uIP = value;
    }

    private String uHostName;

    /**
     * 登录用户主机名称
     */
    public String getUHostName() {
        return uHostName;
    }

    public void setUHostName(String value) {
        uHostName = value;
    }

    private String publicKey;

    /**
     * 密钥；用于数据包的加密
     */
    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String value) {
        publicKey = value;
    }

    private Date loginTime;

    /**
     * 登录时间，有顺序要求
     */
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date value) {
        loginTime = value;
    }

    private double expTime;

    /**
     * 过期时间，由服务器产生，与限制标志有关
     */
    public double getExpTime() {
        return expTime;
    }

    public void setExpTime(double value) {
        expTime = value;
    }

    private int status;

    /**
     * 用户状态 5位用户状态，4位限制，3位用户在线状态
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        status = value;
    }

    @Override
    public void clear() {
        super.clear();

        uTag = null;
        loginId = null;
        uIP = null;
        uHostName = null;
        publicKey = null;
        // The login time resets to new Date(0) rather than null, so it holds a Date after clear()
        // until it is set again.
        loginTime = new Date(0);
        expTime = 0;
        status = 0;
    }

    @Override
    public void assignFrom(DataPacket sou) {
        super.assignFrom(sou);
        // No clear() runs here, so a source that is not a LoginUser leaves every field as it was.
        LoginUser s = sou instanceof LoginUser ? (LoginUser) sou : null;
        if (s != null) {

            uTag = s.uTag;
            loginId = s.loginId;
            uIP = s.uIP;
            uHostName = s.uHostName;
            publicKey = s.publicKey;
            // A null source time keeps this object's current loginTime; otherwise a separate Date
            // with the same milliseconds is made so the two objects do not share one.
            if (s.loginTime != null)
                loginTime = new Date(s.loginTime.getTime());
            expTime = s.expTime;
            status = s.status;
        }
    }

    @Override
    public String toString() {
        return getJsonText();
    }
}
