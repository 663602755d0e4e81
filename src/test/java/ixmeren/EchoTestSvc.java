/*
 * Test service bean registered as EchoTestSvc. Each method has a small fixed behavior, so
 * ServicePublishTest and LoginCheckTest can check parameter conversion, error replies and the
 * login rule over HTTP.
 */
package ixmeren;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.web.Authentication;
import ixmeren.workzonedata.Dept;
import ixmeren.workzonedata.DeptList;
import ixmeren.workzonedata.User;

@Service("EchoTestSvc")
public class EchoTestSvc implements IEchoTestSvc {
    @Override
    public String Hello(String name) {
        return "Hello " + name;
    }

    @Override
    public User GetUser(String loginId) {
        User user = new User();
        user.setLoginId(loginId);
        user.setFullName("Full " + loginId);
        return user;
    }

    @Override
    public DeptList GetChilds(Dept dept) {
        // Returns the nested list the caller sent, so the reply shows that the nested JSON was
        // read.
        return dept.getChilds();
    }

    @Override
    public int Add(int a, int b) {
        return a + b;
    }

    @Override
    public boolean IsEmpty(String text) {
        return text == null || text.isEmpty();
    }

    @Override
    public long Ticks(Date date) {
        return date.getTime();
    }

    @Override
    public String Fail(int code) {
        // The code given here becomes errCode in the error reply, e.g. 42.
        throw new PsCoreRuntimeException("failed on purpose", code);
    }

    @Override
    public String Missing(Integer boxed, int primitive, String text) {
        // The concatenation shows what missing parameters became, e.g. "null,0,null".
        return boxed + "," + primitive + "," + text;
    }

    @Override
    @Authentication
    public String WhoAmI(String token) {
        return "welcome";
    }

    @Override
    public List<String> Sorted(List<String> items) {
        return items.stream().sorted().toList();
    }
}
