package ixmeren.entrprise.dynclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ixmeren.IEchoTestSvc;
import ixmeren.SpringTestBase;
import ixmeren.TestServers;
import ixmeren.core.PsCoreExceptionCode;
import ixmeren.core.PsCoreRuntimeException;
import ixmeren.service.INotifyMsgService;
import ixmeren.serviceex.IUserAutherSvr;
import ixmeren.workzonedata.Dept;
import ixmeren.workzonedata.DeptList;

/**
 * Java client proxies against the started program, and remote services declared as beans.
 */
class HttpServiceProxyTest extends SpringTestBase {

    @Autowired
    private IUserAutherSvr userAutherSvr;

    @Test
    void proxyReturnsDeclaredTypes() {
        INotifyMsgService notify = HttpServiceProxyFactory.getServiceT(INotifyMsgService.class, url("/NotifyMsgService.assx"));
        assertEquals("1.0.0.0", notify.GetVersion());

        IEchoTestSvc echo = HttpServiceProxyFactory.getServiceT(IEchoTestSvc.class, url("/EchoTestSvc.assx"));
        assertEquals("Hello 世界", echo.Hello("世界"));
        assertEquals("Full u1", echo.GetUser("u1").getFullName());
        assertEquals(7, echo.Add(3, 4));
        assertTrue(echo.IsEmpty(""));
        assertFalse(echo.IsEmpty("x"));
        Date date = new Date(1700000000000L);
        assertEquals(date.getTime(), echo.Ticks(date));

        Dept a = new Dept();
        a.setDeptName("a");
        Dept root = new Dept();
        root.setChilds(new DeptList(List.of(a)));
        DeptList childs = echo.GetChilds(root);
        assertEquals("a", childs.getItems().get(0).getDeptName());
        // generic parameter and return types
        assertEquals(List.of("a", "b"), echo.Sorted(List.of("b", "a")));
    }

    @Test
    void remoteFailureSurfacesWithMessageAndCode() {
        IEchoTestSvc echo = HttpServiceProxyFactory.getServiceT(IEchoTestSvc.class, url("/EchoTestSvc.assx"));
        PsCoreRuntimeException failed = assertThrows(PsCoreRuntimeException.class, () -> echo.Fail(42));
        assertEquals("failed on purpose", failed.getMessage());
        assertEquals(42, failed.getExceptionCode());

        IEchoTestSvc wrongService = HttpServiceProxyFactory.getServiceT(IEchoTestSvc.class, url("/NotifyMsgService.assx"));
        PsCoreRuntimeException unknown = assertThrows(PsCoreRuntimeException.class, () -> wrongService.Hello("x"));
        assertEquals("没有找到方法[Hello].", unknown.getMessage());
        assertEquals(PsCoreExceptionCode.UNDEFINED, unknown.getExceptionCode());
    }

    @Test
    void failedCallsCloseTheirConnectionsAndStalledCallsTimeOut() throws Exception {
        HttpServiceClient missing = new HttpServiceClient(TestServers.stubUrl + "/Nothing.assx");
        int before = openFiles();
        for (int i = 0; i < 30; i++) {
            assertThrows(PsCoreRuntimeException.class, () -> missing.invokeService("Any", Map.of(), String.class));
        }
        assertTrue(openFiles() - before < 10, "connections left open: " + (openFiles() - before));

        try (ServerSocket silent = new ServerSocket(0)) {
            HttpServiceClient stalled = new HttpServiceClient("http://localhost:" + silent.getLocalPort() + "/Svc.assx");
            assertTimeoutPreemptively(Duration.ofSeconds(30),
                    () -> assertThrows(PsCoreRuntimeException.class, () -> stalled.invokeService("Any", Map.of(), String.class)));
        }
    }

    private static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    void clientBeanIsInjectedAndRepublished() {
        assertEquals("Administrator", userAutherSvr.GetUserDetail("admin").getFullName());
        assertNull(userAutherSvr.GetUserDetail("nobody"));
        assertTrue(get("/UserAutherSvr.assx/GetUserDetail?userName=zhangsan").contains("\"fullName\":\"Zhang San\""));
    }

    @Test
    void compilerReportsEveryDiagnosticAndLoadsSameNameTwice() {
        DynamicCompilerEngine engine = DynamicCompilerEngine.getInstance();
        PsCoreRuntimeException error = assertThrows(PsCoreRuntimeException.class,
                () -> engine.compiler("dyn.Broken", "package dyn;\npublic class Broken {\n int a = x;\n String b = 1;\n}"));
        assertTrue(error.getMessage().startsWith("动态编译错误[dyn.Broken]"), error.getMessage());
        assertEquals(2, error.getMessage().split("Kind:\\[ERROR\\]").length - 1, error.getMessage());
        assertTrue(error.getMessage().contains("LineNumber:[3]") && error.getMessage().contains("LineNumber:[4]"), error.getMessage());

        String code = "package dyn;\npublic class Twice {}";
        Class first = engine.compiler("dyn.Twice", code);
        Class second = engine.compiler("dyn.Twice", code);
        assertEquals("dyn.Twice", second.getName());
        assertNotSame(first, second);
    }
}
