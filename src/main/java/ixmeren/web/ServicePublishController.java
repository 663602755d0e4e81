/*
 * Exposes beans from a static registry of published services as JSON-over-HTTP endpoints. It finds
 * the service by the path's {svrId} and the method by its {methodName}, then binds each method
 * parameter from the request parameter of the same name. Basic types are parsed from strings and
 * all other types are read as JSON. An authentication step runs before the reflective call. The
 * result is serialized to JSON, and failures inside the try block come back as a JSON object under
 * the key error_respone instead of an HTTP error. The registry map is shared with the TypeScript
 * client generator in the same package.
 */
package ixmeren.web;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ixmeren.account.ISessionManager;
import ixmeren.account.LoginUser;
import ixmeren.core.PsCoreRuntimeException;
import ixmeren.core.ErrorResult;
import ixmeren.serviceex.IUserAutherSvr;
import ixmeren.utils.ConvertUtils;
import ixmeren.utils.SpringUtil;
import ixmeren.utils.StringHelper;
import ixmeren.utils.SysUtils;
import ixmeren.workzonedata.User;

@RestController
public class ServicePublishController {

    /**
     * Both collaborators are optional; getUserInfo consults sessionManager only when it is present
     * and otherwise goes straight to userAutherSvr.
     */
    @Autowired(required = false)
    private IUserAutherSvr userAutherSvr;
    @Autowired(required = false)
    private ISessionManager sessionManager;

    final Logger logger = Logger.getLogger(this.getClass().getName());

    @RequestMapping(value = "/**/{svrId}.assx/{methodName}", produces = {"text/plain;charset=UTF-8"})
    public String invoke(@PathVariable String svrId, @PathVariable String methodName, HttpServletRequest request) {
        // This check sits outside the try block, so its exception propagates to Spring instead of
        // being turned into an error_respone body.
        if (!SysUtils.isNullOrEmpty(methodName) && methodName.contains(".")) {
            throw new PsCoreRuntimeException("The parameters you entered have illegal characters, please enter the correct parameters!");
        }

        String result = "";
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) {
                throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");
            }
            Object svr = SpringUtil.getBean(publishDefinition.getBeanId());
            // Resolving the class behind any Spring AOP proxy lets authentication read the
            // Authentication annotation from the real class rather than from the proxy.
            Class realCls = AopUtils.getTargetClass(svr);

            Method svrMethod = null;
            if (!publishDefinition.getMethodDefinitionMap().containsKey(methodName)) {
                throw new PsCoreRuntimeException("没有找到方法[" + methodName + "].");
            }

            svrMethod = publishDefinition.getMethodDefinitionMap().get(methodName).getMethod();
            Parameter[] methodParams = svrMethod.getParameters();

            String token = null;
            Object[] params = new Object[methodParams.length];
            Map<String, Object> paramMap = new HashMap<>();
            Boolean checkLogin = false;
            for (int i = 0; i < methodParams.length; i++) {
                // Binding uses the name reflection reports for each parameter, so the request must
                // use those names; a missing request parameter yields null here.
                String value = request.getParameter(methodParams[i].getName());
                boolean isTokenParam = false;
                // A parameter named token, in any letter case, overwrites any earlier value;
                // usertag is taken only while the token is still null or empty.
                if ("token".equals(methodParams[i].getName().toLowerCase())) {
                    checkLogin = true;
                    token = value;
                    isTokenParam = true;
                }
                if (StringHelper.isNullOrEmpty(token) && "usertag".equals(methodParams[i].getName().toLowerCase())) {
                    token = value;
                    isTokenParam = true;
                }
                Class<?> paramType = methodParams[i].getType();
                if (ConvertUtils.isBasisClass(paramType)) {
                    try {
                        params[i] = ConvertUtils.basisFromString(value, paramType);
                    } catch (ParseException e) {
                        throw new PsCoreRuntimeException(e);
                    }
                } else {
                    // Empty or missing values of non-basic types become null instead of being
                    // handed to the JSON reader.
                    params[i] = StringHelper.isNullOrEmpty(value) ? null : SysUtils.fromJson(value, paramType);
                }
                // paramMap is only used for debug logging, so tokens are masked
                paramMap.put(methodParams[i].getName(), isTokenParam ? "***" : params[i]);
            }
            // Authentication runs only after every argument has been converted, so a conversion
            // error is reported before a login error.
            authentication(checkLogin, token, realCls, svrMethod);

            Object ret = svrMethod.invoke(svr, params);
            result = SysUtils.toJson(ret);

            if (logger.isDebugEnabled()) {
                logger.debug("service invoke[" + svrId + "." + methodName + "()] param:" + SysUtils.toJson(paramMap));
                logger.debug("service invoke[" + svrId + "." + methodName + "()] result:" + result);
            }

            return result;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            ErrorResult error = new ErrorResult(e.getTargetException() == null ? e : e.getTargetException());
            return "{\"error_respone\": " + SysUtils.toJson(error) + "}";
        } catch (Exception e) {
            ErrorResult error = new ErrorResult(e);
            return "{\"error_respone\": " + SysUtils.toJson(error) + "}";
        }
    }

    /**
     * The session manager, when there is one, is tried first. The user service is the fallback, and
     * a user without a login id counts as not logged in (null).
     */
    private LoginUser getUserInfo(String token) {
        try {
            LoginUser loginUser = sessionManager == null ? null : sessionManager.GetUserInfo(token);
            if (loginUser == null) {
                User user = userAutherSvr.GetUserDetail(token);
                if (user != null) {
                    if (!StringHelper.isNullOrEmpty(user.getLoginId())) {
                        loginUser = new LoginUser();
                        loginUser.setUserId(user.getLoginId());
                        loginUser.setName(user.getFullName());
                        loginUser.setNickName(user.getFullName());
                        loginUser.setToken(token);
                    }
                }
            }
            return loginUser;
        } catch (Exception ex) {
            throw new PsCoreRuntimeException(ex);
        }
    }

    /**
     * Looks the method up again on the target class by name and parameter types, so an
     * Authentication annotation on the implementing method is seen; if neither that method nor the
     * class carries it, the call proceeds without any token.
     */
    private void authentication(Boolean checkLogin, String token, Class svrCls, Method definedMethod) throws NoSuchMethodException {
        Class<?>[] argTypes = new Class<?>[definedMethod.getParameters().length];
        for (int i = 0; i < definedMethod.getParameters().length; i++)
            argTypes[i] = definedMethod.getParameters()[i].getType();
        Method method = svrCls.getMethod(definedMethod.getName(), argTypes);

        Authentication svrAuthentication = (Authentication) svrCls.getAnnotation(Authentication.class);
        Authentication methodAuthentication = method.getAnnotation(Authentication.class);
        boolean isAuthentication = svrAuthentication != null || methodAuthentication != null;
        if (!isAuthentication) {
            return;
        }
        // Protected calls need a non-empty token that resolves to a user; either exception ends up
        // as an error_respone body in invoke.
        if (StringHelper.isNullOrEmpty(token)) {
            throw new PsCoreRuntimeException("User is not logged in, please log in first.");
        }
        LoginUser loginUser = getUserInfo(token);
        if (loginUser == null) {
            throw new PsCoreRuntimeException("User is not logged in or the login has expired, please log in again.");
        }
    }

    /**
     * Maps service name to definition; every read and write locks on the map itself, and a later
     * definition with the same service name replaces the earlier one.
     */
    private static final Map<String, PublishDefinition> publishMap = new HashMap<>();

    static void addPublishItem(PublishDefinition definition) {
        synchronized (publishMap) {
            publishMap.put(definition.getSvrName(), definition);
        }
    }

    static PublishDefinition getPublishItem(String svrName) {
        PublishDefinition definition;
        synchronized (publishMap) {
            definition = publishMap.get(svrName);
        }
        return definition;
    }

}
