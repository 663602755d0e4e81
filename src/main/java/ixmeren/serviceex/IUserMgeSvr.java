/*
 * Published user-management contract. It covers counting and paged listing by filter, keyword and
 * name, plus create, read, update, delete and attribute access. Every method except ChangePassword
 * takes an operator id. Unlike the other contracts, its @PublishName gives no value.
 */
package ixmeren.serviceex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
* @Description 用户管理
**/
@PublishName
public interface IUserMgeSvr extends IApplication {
  @PublishMethod
  int GetUserCount(String filter,String keyword,String name,int operator);

  /**
   * Takes the same filter, keyword and name as GetUserCount, plus a userName and paging.
   */
  @PublishMethod
  ixmeren.workzonedata.UserList GetUserList(String userName,String filter,String keyword,String name,int operator,int pageIndex,int pageSize);

  @PublishMethod
  void DeleteUser(String userName,int operator);

  @PublishMethod
  ixmeren.workzonedata.User GetUserDetail(String userName,int operator);

  /**
   * Creates a user from name, keyword, display name and logo, and returns the new User.
   */
  @PublishMethod
  ixmeren.workzonedata.User CreateUser(String userName,String keyword,String name,String logo,int operator);

  @PublishMethod
  void UpdateUser(ixmeren.workzonedata.User user,int operator);

  @PublishMethod
  ixmeren.workzonedata.UserAttrib GetUserAttrib(String userName,int operator);

  @PublishMethod
  void SetUserAttrib(ixmeren.workzonedata.UserAttrib userAttrib,int operator);

  /**
   * Names no user, unlike IUserAutherSvr.ChangePassword, which takes a userName.
   */
  @PublishMethod
  void ChangePassword(String oldPassword,String newPassword);

}
