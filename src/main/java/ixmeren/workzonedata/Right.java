/*
 * Describes a role right as a tree node: a name, a description, a system action number, attribute
 * and parameter strings, a no-inherit flag, a status string, a RightDefineList of member entries
 * and a RightList of child rights. clear() resets every own field to null, 0 or false, and
 * assignFrom copies the values from another Right. toString returns the DataPacket JSON text.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;

/**
 * 定义角色权限。
 */
public class Right extends DataPacket {

    private String rightName;

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private int actionID;

    /**
     * 系统定义操作编号
     */
    public int getActionID() {
        return actionID;
    }

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    private String attrib;

    public String getAttrib() {
        return attrib;
    }

    public void setAttrib(String attrib) {
        this.attrib = attrib;
    }

    private String parameter;

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    private boolean disInherited;

    /**
     * 不继承
     */
    public boolean isDisInherited() {
        return disInherited;
    }

    public void setDisInherited(boolean disInherited) {
        this.disInherited = disInherited;
    }

    /**
     * Status is a String here, unlike the int status codes of Dept and Role.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private RightDefineList memberRights;

    public RightDefineList getMemberRights() {
        return memberRights;
    }

    public void setMemberRights(RightDefineList memberRights) {
        this.memberRights = memberRights;
    }

    private RightList childs;

    public RightList getChilds() {
        return childs;
    }

    public void setChilds(RightList childs) {
        this.childs = childs;
    }

    @Override
    public void clear() {
        super.clear();

        rightName = null;
        description = null;
        actionID = 0;
        attrib = null;
        parameter = null;
        disInherited = false;
        status = null;
        memberRights = null;
        childs = null;

    }

    @Override
    public void assignFrom(DataPacket sou) {
        super.assignFrom(sou);
        // No clear() runs first, so a source that is not a Right leaves all own fields unchanged.
        Right s = sou instanceof Right ? (Right) sou : null;
        if (s != null) {

            rightName = s.rightName;
            description = s.description;
            actionID = s.actionID;
            attrib = s.attrib;
            parameter = s.parameter;
            disInherited = s.disInherited;
            status = s.status;
            // memberRights and childs are copied by reference, so this Right and the source share
            // the same list objects and a change made through either shows in both; Dept and Role
            // instead copy their child lists into new ones.
            memberRights = s.memberRights;
            childs = s.childs;
        }
    }

    @Override
    public String toString() {
        return getJsonText();
    }

}
