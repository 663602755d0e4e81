/*
 * Published role-management contract over role codes with a parent code. It covers paged child
 * lists with a count, detail, two insert forms, update, delete, and reading and setting a user's
 * roles. Every method takes an operator id.
 */
package ixmeren.serviceex;

import ixmeren.data.StringList;
import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
 * 角色管理
 *
 */
@PublishName(value = "RoleMgeSvr")
public interface IRoleMgeSvr extends IApplication {
    @PublishMethod
    ixmeren.workzonedata.RoleList GetChildList(java.lang.String parentCode, int pageIndex, int pageSize, int operator);

    @PublishMethod
    int GetChildCount(String parentCode, int operator);

    @PublishMethod
    ixmeren.workzonedata.Role GetDetail(String roleCode, int operator);

    /**
     * Takes a StringList of role codes together with the user name.
     */
    @PublishMethod
    ixmeren.workzonedata.RoleList GetRoleListForUser(String userName, StringList roleCodes, int operator);

    /**
     * Insert builds a role from code, name, parent code and description. InsertRole takes a ready
     * Role; both return a Role.
     */
    @PublishMethod
    ixmeren.workzonedata.Role Insert(java.lang.String code, String name, java.lang.String parentCode, String description, int operator);

    @PublishMethod
    ixmeren.workzonedata.Role InsertRole(ixmeren.workzonedata.Role role, int operator);

    /**
     * The first argument is a key string, with role codes given as a StringList.
     */
    @PublishMethod
    void SetRoleListForUser(String key, StringList roleCodes, int operator);

    @PublishMethod
    void Update(ixmeren.workzonedata.Role role, int operator);

    @PublishMethod
    void Delete(String roleCode, int operator);

}
