/*
 * Published query contract for the query component. It covers paged user lists, paged
 * user-attribute lists, a count method for each, and single-user lookups by org code, keyword or
 * openid. The paged methods take a pageIndex and pageSize. Each count takes the same filters as
 * its list, without paging.
 */
package ixmeren.serviceex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
* @title 为查询组件定制的可查询接口
*/
@PublishName(value="AutherQueryExSvr")
public interface IAutherQueryExSvr extends IApplication {
  @PublishMethod
  ixmeren.workzonedata.UserList queryUserList(String setName,String filter,String orderBy,String loginType,int appId,String keyword,int pageIndex,int pageSize);

  /**
   * Takes the list query's filters but not its keyword, so the count does not narrow by keyword.
   */
  @PublishMethod
  int queryUserCount(String setName,String filter,String orderBy,String loginType,int appId);

  @PublishMethod
  ixmeren.workzonedata.UserAttribList queryUserAttribList(ixmeren.workzonedata.UserAttribQueryPara para,int pageIndex,int pageSize);

  /**
   * Uses the same UserAttribQueryPara as queryUserAttribList, without paging.
   */
  @PublishMethod
  int queryUserAttribCount(ixmeren.workzonedata.UserAttribQueryPara para);

  @PublishMethod
  ixmeren.workzonedata.User queryUserByOrgCode(String orgCode);

  @PublishMethod
  ixmeren.workzonedata.User queryUserByKeyword(String keyword);

  @PublishMethod
  ixmeren.workzonedata.User getUserByOpenId(String openid);

}
