/*
 * Test service interface published as EchoTestSvc; every method carries @PublishMethod, so each
 * one is callable at /EchoTestSvc.assx/<method> with parameters passed by name.
 */
package ixmeren;

import java.util.Date;
import java.util.List;

import ixmeren.web.PublishMethod;
import ixmeren.web.PublishService;
import ixmeren.workzonedata.Dept;
import ixmeren.workzonedata.DeptList;
import ixmeren.workzonedata.User;

/**
 * A service as a user of the framework would publish it, for the tests.
 */
@PublishService(value = "EchoTestSvc", description = "测试服务")
public interface IEchoTestSvc {
    @PublishMethod
    String Hello(String name);

    @PublishMethod
    User GetUser(String loginId);

    @PublishMethod
    DeptList GetChilds(Dept dept);

    @PublishMethod
    int Add(int a, int b);

    @PublishMethod
    boolean IsEmpty(String text);

    @PublishMethod
    long Ticks(Date date);

    @PublishMethod
    String Fail(int code);

    @PublishMethod
    String Missing(Integer boxed, int primitive, String text);

    @PublishMethod
    String WhoAmI(String token);

    @PublishMethod
    List<String> Sorted(List<String> items);
}
