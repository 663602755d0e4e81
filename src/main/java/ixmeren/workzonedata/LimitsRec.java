/*
 * Carries binding limits for access control: CPU and disk identifiers, an effective time, bound IP
 * addresses and IP ranges, MAC addresses, a serial number and a free user-defined limit. The two
 * StringList fields go to and from JSON through the StringList serializer and deserializer named
 * on their accessors. clear() resets every field, and assignFrom starts from that reset state
 * before copying another LimitsRec, giving the copy its own Date and StringList objects.
 */
package ixmeren.workzonedata;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import ixmeren.data.DataPacket;
import ixmeren.data.StringList;
import ixmeren.data.StringListJsonDeserializer;
import ixmeren.data.StringListJsonSerializer;

/**
 * 权限控制实体
 */
public class LimitsRec extends DataPacket {

    private String cPU;

    /**
     * CPU 特征码
     */
    public String getCPU() {
        return cPU;
    }

    public void setCPU(String value) {
        cPU = value;
    }

    private Date dateTime;

    /**
     * 生效时间
     */
    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date value) {
        dateTime = value;
    }

    private String hddSN;

    /**
     * 硬盘序号
     */
    public String getHddSN() {
        return this.hddSN;
    }

    public void setHddSN(String value) {
        hddSN = value;
    }

    private StringList iP;

    /**
     * 绑定的 IP 地址列表 。优先级最高
     */
    @JsonSerialize(using = StringListJsonSerializer.class)
    public StringList getIP() {
        return this.iP;
    }

    @JsonDeserialize(using = StringListJsonDeserializer.class)
    public void setIP(StringList value) {
        iP = value;
    }

    private StringList iPRange;

    /**
     * IP 地址范围 只有当没有指定 IP 地址时此范围才有用
     */
    @JsonSerialize(using = StringListJsonSerializer.class)
    public StringList getIPRange() {
        return iPRange;
    }

    @JsonDeserialize(using = StringListJsonDeserializer.class)
    public void setIPRange(StringList value) {
        iPRange = value;
    }

    private String mac;

    /**
     * MAC地址，多个MAC地址之间用分号隔开
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String value) {
        mac = value;
    }

    private String sN;

    /**
     * 序列号
     */
    public String getSN() {
        return sN;
    }

    public void setSN(String value) {
        sN = value;
    }

    private String userDef;

    /**
     * 用户定义限制 ,优先级最低
     */
    public String getUserDef() {
        return userDef;
    }

    public void setUserDef(String value) {
        userDef = value;
    }

    @Override
    public void clear() {
        super.clear();

        cPU = null;
        // The effective time resets to the epoch, new Date(0), rather than null, so getDateTime
        // returns a Date after clear() until setDateTime replaces it.
        dateTime = new Date(0);
        hddSN = null;
        iP = null;
        iPRange = null;
        mac = null;
        sN = null;
        userDef = null;
    }

    @Override
    public void assignFrom(DataPacket sou) {
        super.assignFrom(sou);
        clear();
        LimitsRec s = sou instanceof LimitsRec ? (LimitsRec) sou : null;
        if (s != null) {

            cPU = s.cPU;
            // A null source time leaves the epoch value set by clear(); otherwise a new Date with
            // the same millisecond value is made so the two records do not share one mutable Date.
            if (s.dateTime != null)
                dateTime = new Date(s.dateTime.getTime());
            hddSN = s.hddSN;
            if (s.iP != null) {
                // A fresh StringList filled through assign keeps this record's IP list separate
                // from the source's; iPRange below follows the same rule.
                iP = new StringList();
                iP.assign(s.iP);
            }
            if (s.iPRange != null) {
                iPRange = new StringList();
                iPRange.assign(s.iPRange);
            }
            mac = s.mac;
            sN = s.sN;
            userDef = s.userDef;
        }
    }

    @Override
    public String toString() {
        return getJsonText();
    }
}
