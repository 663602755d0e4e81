package ixmeren.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.util.ReflectionTestUtils;

import ixmeren.SpringTestBase;

/**
 * The .sjs, .sts and .vjs clients, fetched as a front-end developer would.
 */
class ClientGeneratorTest extends SpringTestBase {

    @Autowired
    private ServiceJSClientProxy jsClientProxy;

    private static void assertContainsAll(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), "missing [" + part + "] in:\n" + text);
        }
    }

    @Test
    void jqueryClientPostsToEachMethodOfTheRequestHost() {
        assertContainsAll(get("/NotifyMsgService.sjs"),
                "var baseurl = 'http://localhost:" + port + "/NotifyMsgService.assx';",
                "NotifyMsgService.SendMsgToMobs = function (templateId,subnum,mobs,msg,callback, errcallback) {",
                "psUtils.call(baseurl + '/SendMsgToMobs', {",
                "templateId:getCallParam(arguments,0),subnum:getCallParam(arguments,1)",
                "NotifyMsgService.GetVersion = function (callback, errcallback) {");
        ReflectionTestUtils.setField(jsClientProxy, "hostdomain", "https://api.example.test");
        try {
            assertTrue(get("/NotifyMsgService.sjs").contains("var baseurl = 'https://api.example.test/NotifyMsgService.assx';"));
            MockServletContext context = new MockServletContext();
            context.setContextPath("/app");
            assertTrue(jsClientProxy.getSvrClient(new MockHttpServletRequest(context), "NotifyMsgService")
                    .contains("var baseurl = 'https://api.example.test/app/NotifyMsgService.assx';"));
        } finally {
            ReflectionTestUtils.setField(jsClientProxy, "hostdomain", "");
        }
    }

    @Test
    void jqueryDomainFollowsTheNameOption() {
        String capitalized = get("/NotifyMsgService.sjs/SmsStates");
        assertContainsAll(capitalized, "function SmsStates  (opts={}) {", "this._Items = new Array().concat(opts._Items || [])",
                "function SmsState (opts={}) {", "this.Mob = opts.Mob || '';");
        assertContainsAll(get("/NotifyMsgService.sjs/ChanelAttrib?option=1"), "function ChanelAttrib (opts={}) {", "this.url = opts.url || '';");
        assertContainsAll(get("/EchoTestSvc.sjs/Dept"), "this.Childs = new DeptList(opts.Childs)");
        assertEquals("不支持的参数类型[2].", get("/NotifyMsgService.sjs/ChanelAttrib?option=2"));
    }

    @Test
    void unknownTypeOrServiceAnswersItsMessage() {
        assertEquals("未找到指定的类型[Foo].", get("/NotifyMsgService.sjs/Foo"));
        assertEquals("未找到指定的类型[String].", get("/NotifyMsgService.sts/String"));
        assertEquals("未找到指定的类型[User].", get("/NotifyMsgService.vjs/User"));
        assertEquals("没有找到发布的服务[Nope].", get("/Nope.vjs"));
    }

    @Test
    void angularServiceImportsItsDomainTypes() {
        assertContainsAll(get("/AutherQueryExSvr.sts"),
                "import {UserAttribQueryPara} from '../../domain/UserAttribQueryPara';",
                "export class AutherQueryExSvr extends BaseService {",
                "this.baseurl = 'AutherQueryExSvr.assx/';",
                "queryUserAttribCount(para:UserAttribQueryPara):Promise<number>{",
                ".set('para',(typeof para === 'undefined' || para == null) ? '' : para.toString());",
                "return this.exec(this.baseurl + 'queryUserAttribCount', params);");
    }

    @Test
    void typeScriptDomainsFollowNestedLists() {
        String deptList = get("/DeptMgeSvr.sts/DeptList");
        assertContainsAll(deptList, "export class DeptList extends NorDataList<Dept> {", "import {Dept} from './Dept';",
                "export class Dept extends DataPacket {", "    Childs: DeptList;", "this.DeptName = opts.DeptName || '';");
        assertFalse(deptList.contains("JsonText"), deptList);
        assertEquals(1, deptList.split("export class DeptList").length - 1, "each type once");
    }

    @Test
    void queryParameterBecomesConstantsAndSetterMethods() {
        assertContainsAll(get("/AutherQueryExSvr.sts/UserAttribQueryPara"),
                "import {QueryParameter} from '../base/QueryParameter';",
                "export class UserAttribQueryPara extends QueryParameter {",
                "_QueryAttr_LoginId = 'LoginId';",
                "setParamByTags_Range(low:number, high:number): void {",
                "this.addNumberParameterByRange(this._QueryAttr_Tags, low, high);",
                "this.addParameterIncZero(this._QueryAttr_Tags, tags);",
                "this.addParameterByEnum(this._QueryAttr_Mob1, mob1s);");
        assertContainsAll(get("/AutherQueryExSvr.vjs/UserAttribQueryPara"),
                "/* eslint-disable camelcase */", "setParamByLoginId(loginId) {", "this.addParameter(this._QueryAttr_LoginId, loginId);");
    }

    @Test
    void vueModulePostsFormEncodedParameters() {
        assertContainsAll(get("/NotifyMsgService.vjs"),
                "export class NotifyMsgService {",
                "this.baseurl = 'NotifyMsgService.assx/';",
                "SendMsgToMobs(templateId, subnum, mobs, msg){",
                "return request.post(this.baseurl + 'SendMsgToMobs', Qs.stringify({ templateId:templateId, subnum:subnum, mobs:mobs, msg:msg }));");
    }

    @Test
    void vueListClassTakesItsListOrNothing() {
        assertContainsAll(get("/DeptMgeSvr.vjs/DeptList?option=1"),
                "export class DeptList extends NorDataList {",
                "    constructor(list) {",
                "for(const item of (list && list._Items) || []){",
                "this.append(new Dept(item));",
                "this.childs = new DeptList(opts.childs)  || new DeptList();");
        // SmsStates does not end in "List": its items are built with the class its output defines.
        String smsStates = get("/NotifyMsgService.vjs/SmsStates?option=1");
        Matcher built = Pattern.compile("new (\\w+)\\(").matcher(smsStates);
        while (built.find()) {
            assertTrue(smsStates.contains("class " + built.group(1) + " "), built.group() + " is not defined in:\n" + smsStates);
        }
        assertContainsAll(smsStates, "this.append(new SmsState(item));");
    }

    @Test
    void vueDomainDeclaresEachNameOnceAndKeepsZero() {
        String dept = get("/EchoTestSvc.vjs/Dept?option=1");
        Matcher imported = Pattern.compile("import \\{(\\w+)\\}").matcher(dept);
        while (imported.find()) {
            assertFalse(dept.contains("class " + imported.group(1) + " "), imported.group() + " is also declared in:\n" + dept);
        }
        assertContainsAll(dept, "export class DeptList extends NorDataList {", "this.status = opts.status ?? null;");
    }
}
