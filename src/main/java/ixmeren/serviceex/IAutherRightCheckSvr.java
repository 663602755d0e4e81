/*
 * Published login and permission-check contract. It covers password changes and right checks by id
 * or by name. It has several login variants returning either an int or a LoginUserEx, plus logout,
 * registration, password setting and user-detail lookups.
 */
package ixmeren.serviceex;

import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;
import ixmeren.workzonedata.LoginUserEx;
import ixmeren.workzonedata.UserEx;

/**
 * 权限的验证接口
 *
 */
@PublishName(value = "AutherRightCheck")
public interface IAutherRightCheckSvr {
    @PublishMethod
    int ChangePass(String oldPass, String newPass);

    @PublishMethod
    int CheckRight(int rightId);

    @PublishMethod
    int CheckRightByName(String rightName);

    /**
     * Login and LoginEx both return an int; LoginEx also takes a language argument.
     */
    @PublishMethod
    int Login(String userName, String passWord, String computerName);

    @PublishMethod
    int LoginEx(String userName, String passWord, String computeName, String lang);

    /**
     * LoginUser takes a device name and an int device type. LoginUserEx takes an int sameDevLogin
     * instead.
     */
    @PublishMethod
    LoginUserEx LoginUser(String userName, String pwd, String computerName, String lang, String devName, int devType);

    @PublishMethod
    LoginUserEx LoginUserEx(String userName, String pwd, String computerName, String lang, int sameDevLogin);

    /**
     * Logout takes no argument, while LogoutUser names the user to log out.
     */
    @PublishMethod
    int Logout();

    @PublishMethod
    int LogoutUser(String usrname);

    @PublishMethod
    int RegNewUser(String userName, String passWord, String aRealName, String aTel);

    @PublishMethod
    int SetUserPwd(String userName, String userPass);

    /**
     * Checks by user id, security code and pcId instead of a name and password.
     */
    @PublishMethod
    LoginUserEx SimpleCheck(int userId, String securtyCode, int pcId);

    @PublishMethod
    int ValidUser(String userName, String password);

    @PublishMethod
    LoginUserEx GenUserKey(String userName, int productType);

    @PublishMethod
    UserEx GetUserDetail(String userName);

    @PublishMethod
    LoginUserEx GetLoginUserDetail(String global);

    /**
     * Role codes come as one String here, unlike IRoleMgeSvr.SetRoleListForUser, which takes a
     * StringList.
     */
    @PublishMethod
    void SetRoleListForUser(String userName, String roleCodes, int operatorId);
}
