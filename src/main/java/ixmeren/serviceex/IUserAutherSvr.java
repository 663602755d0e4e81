/*
 * Published user-login contract. It covers user detail and attribute read and write, a Login
 * returning a String, boolean right checks, logout by token and password change.
 */
package ixmeren.serviceex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
* @Description 用户权限管理（用户登录）
**/
@PublishName(value="UserAutherSvr")
public interface IUserAutherSvr extends IApplication {
  @PublishMethod
  ixmeren.workzonedata.User GetUserDetail(String userName);

  @PublishMethod
  ixmeren.workzonedata.UserAttrib GetUserAttrib(String userName);

  @PublishMethod
  void SetUserAttrib(java.lang.String userName,ixmeren.workzonedata.UserAttrib attribute);

  /**
   * Takes a filter, keyword, token and userName, and returns a String.
   */
  @PublishMethod
  String Login(String filter,String keyword,String token,String userName);

  /**
   * Same parameters as IRightMgeSvr.CheckRightMask, with no operator id.
   */
  @PublishMethod
  boolean CheckRightMask(String userName,String rightCode,long rightMask);

  @PublishMethod
  boolean CheckRight(String userName,String rightCode);

  /**
   * Logout is keyed by a token string, not a user name.
   */
  @PublishMethod
  void logout(String token);

  @PublishMethod
  void ChangePassword(String userName,String oldPassword,String newPassword);

}
