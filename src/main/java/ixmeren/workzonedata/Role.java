/*
 * Models a permission role as a tree node with names, attributes, login ids, a parent role name,
 * status and type codes, and an optional RoleList of child roles. clear() resets every own field,
 * and assignFrom resets before copying another Role, giving the copy its own child list. Five
 * constant names mark the built-in roles, and isFixedRole tests the current roleName against them
 * without regard to case.
 */
package ixmeren.workzonedata;

import ixmeren.data.DataPacket;
import ixmeren.utils.StringHelper;

/**
 * 定义权限角色
 */
public class Role extends DataPacket {

    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    private String attrib;

    public String getAttrib() {
        return attrib;
    }

    public void setAttrib(String attrib) {
        this.attrib = attrib;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String loginIds;

    public String getLoginIds() {
        return loginIds;
    }

    public void setLoginIds(String loginIds) {
        this.loginIds = loginIds;
    }

    private String parentRoleName;

    public String getParentRoleName() {
        return parentRoleName;
    }

    public void setParentRoleName(String parentRoleName) {
        this.parentRoleName = parentRoleName;
    }

    private int status;

    /**
     * 状态；0表示有效
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private RoleList childs;

    public RoleList getChilds() {
        return childs;
    }

    public void setChilds(RoleList childs) {
        this.childs = childs;
    }

    @Override
    public void clear() {
        super.clear();

        roleName = null;
        fullName = null;
        attrib = null;
        description = null;
        loginIds = null;
        parentRoleName = null;
        status = 0;
        type = 0;
        childs = null;
    }

    @Override
    public void assignFrom(DataPacket sou) {
        super.assignFrom(sou);
        // Resetting first means a source that is not a Role leaves these fields null or 0 rather
        // than their old values.
        clear();
        Role s = sou instanceof Role ? (Role) sou : null;
        if (s != null) {

            roleName = s.roleName;
            fullName = s.fullName;
            attrib = s.attrib;
            description = s.description;
            loginIds = s.loginIds;
            parentRoleName = s.parentRoleName;
            status = s.status;
            type = s.type;
            if (s.childs != null) {
                // A new RoleList filled from the source keeps the two roles from sharing one child
                // list; a null source list leaves childs null from the reset above.
                childs = new RoleList();
                childs.assignFrom(s.childs);
            }
        }
    }

    @Override
    public String toString() {
        return getJsonText();
    }

    /**
     * The built-in role names are all lower case because isFixedRole lowers roleName before
     * comparing it with them.
     */
    public static final String SYS_ROLE_NAME_Administrators = "administrators";
    public static final String SYS_ROLE_NAME_Guests = "guests";
    public static final String SYS_ROLE_NAME_Powers = "powers";
    public static final String SYS_ROLE_NAME_Servers = "servers";
    public static final String SYS_ROLE_NAME_Users = "users";

    /**
     * 是否是系统预制用户组。
     */
    public boolean isFixedRole() {
        // A null or empty name never counts as a built-in role.
        if (StringHelper.isNullOrEmpty(roleName))
            return false;
        // Lower-casing first makes the match case-insensitive, so "Administrators" or "USERS"
        // count as built-in while "admin" does not; the local variable shadows the field only for
        // this comparison.
        String roleName = this.roleName.toLowerCase();
        return SYS_ROLE_NAME_Administrators.equals(roleName)
                || SYS_ROLE_NAME_Guests.equals(roleName)
                || SYS_ROLE_NAME_Powers.equals(roleName)
                || SYS_ROLE_NAME_Servers.equals(roleName)
                || SYS_ROLE_NAME_Users.equals(roleName);
    }

}
