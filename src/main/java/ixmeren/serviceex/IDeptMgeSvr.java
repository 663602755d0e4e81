/*
 * Published department-management contract keyed by department code with a parent code. Every
 * method takes the calling operator's id. Child departments are read as a paged list with a
 * matching count.
 */
package ixmeren.serviceex;

import ixmeren.service.IApplication;
import ixmeren.service.PublishMethod;
import ixmeren.service.PublishName;

/**
* @Description 部门管理
**/
@PublishName(value="DeptMgeSvr")
public interface IDeptMgeSvr extends IApplication {
  @PublishMethod
  ixmeren.workzonedata.DeptList GetChildList(String parentCode,int pageIndex,int pageSize,int operatorId);

  @PublishMethod
  int GetChildCount(String parentCode,int operatorId);

  @PublishMethod
  ixmeren.workzonedata.Dept GetDetail(String deptCode,int operatorId);

  @PublishMethod
  ixmeren.workzonedata.Dept GetDeptForUser(String userName,int operatorId);

  /**
   * Insert builds a department from separate fields, including a userName, while InsertDept takes
   * a ready Dept. Both return a Dept.
   */
  @PublishMethod
  ixmeren.workzonedata.Dept Insert(String code,String parentCode,String name,String userName,int operatorId);

  @PublishMethod
  ixmeren.workzonedata.Dept InsertDept(ixmeren.workzonedata.Dept dept,int operatorId);

  @PublishMethod
  void Delete(String code,int operatorId);

  /**
   * Assigns a user to a department; GetDeptForUser reads that assignment.
   */
  @PublishMethod
  void SetDeptForUser(String user,String deptCode,int operatorId);

  @PublishMethod
  void Update(ixmeren.workzonedata.Dept dept,int operatorId);

}
