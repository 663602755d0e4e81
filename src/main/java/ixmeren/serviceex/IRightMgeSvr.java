/*
 * Published rights-management contract over right codes with a parent code. It covers paged child
 * listing with a count, detail, insert, update and delete. It finds the roles and users that hold
 * a right, optionally narrowed by a long bit mask. It reads and replaces the right lists of users
 * and roles, and gives boolean right checks for a user.
 */
package ixmeren.serviceex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;
import ixmeren.workzonedata.ActRightList;

/**
 * 权限管理
 *
 */
@PublishName(value = "RightMgeSvr")
public interface IRightMgeSvr extends IApplication {
    @PublishMethod
    ixmeren.workzonedata.RightList GetChildRightList(java.lang.String parentCode, int pageIndex, int pageSize, int operator);

    @PublishMethod
    int GetChildRightCount(String parentCode, int operator);

    @PublishMethod
    ixmeren.workzonedata.Right GetRightDetail(String rightCode, int operator);

    /**
     * Unlike the other writes, InsertRight takes no operator id. It takes a type and a binding int
     * besides the code, name and parent code.
     */
    @PublishMethod
    ixmeren.workzonedata.Right InsertRight(java.lang.String code, java.lang.String name, int type, String parentCode, int binding);

    @PublishMethod
    void UpdateRight(ixmeren.workzonedata.Right right, int operatorId);

    @PublishMethod
    void DeleteRight(java.lang.String rightCode, int operator);

    @PublishMethod
    ixmeren.workzonedata.RoleList GetRoleOfHaveRight(java.lang.String rightCode, int operator);

    @PublishMethod
    ixmeren.workzonedata.UserList GetUserOfHaveRight(java.lang.String rightCode, int operator);

    /**
     * GetUserAllRightList and GetUserRightList take the same parameters and both return an
     * ActRightList.
     */
    @PublishMethod
    ixmeren.workzonedata.ActRightList GetUserAllRightList(java.lang.String userName, int operator);

    @PublishMethod
    ixmeren.workzonedata.ActRightList GetUserRightList(java.lang.String userName, int operator);

    @PublishMethod
    ixmeren.workzonedata.ActRightList GetRoleRightList(java.lang.String roleCode, int operator);

    /**
     * The mask variants add a long rightMask next to the right code.
     */
    @PublishMethod
    ixmeren.workzonedata.RoleList GetRoleOfHaverRightMask(java.lang.String rightCode, long rightMask, int operator);

    @PublishMethod
    ixmeren.workzonedata.UserList GetUserOfHaveRightMask(java.lang.String rightCode, long rightMask, int operator);

    /**
     * Both setters take an ActRightList, the type the Get...RightList methods return, so a list
     * read from one can be passed back.
     */
    @PublishMethod
    void SetUserRightList(java.lang.String userCode, ixmeren.workzonedata.ActRightList actRight, int operatorId);

    @PublishMethod
    void SetRoleRightList(String roleCode, ActRightList actRightList, int operator);

    /**
     * CheckRight and CheckRightMask take no operator id and return a boolean, not the int codes
     * IAutherRightCheckSvr returns.
     */
    @PublishMethod
    boolean CheckRight(String userName, String rightCode);

    @PublishMethod
    boolean CheckRightMask(String userName, String rightCode, long rightMask);

}
