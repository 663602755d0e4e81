/*
 * Serves generated JavaScript for services registered in ServicePublishController. One endpoint
 * returns a client object whose functions send each published method's arguments to the service's
 * ".assx" URL; the other returns constructor functions for the non-simple classes used in those
 * methods' signatures. Client generation first works out a base URL from the request or the
 * configured proxy.hostdomain, then buildSvrJSClient writes one function per method. Domain
 * generation finds the requested type among those collected by getObjVueType, then
 * buildDomainByCls writes its constructor and recurses into nested property types, sharing a set
 * of names already written. Either endpoint returns an exception's message as the response text
 * instead of script.
 */
package ixmeren.web;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.data.DataPacket;
import ixmeren.data.NorDataList;
import ixmeren.data.StringList;
import ixmeren.utils.StringHelper;

/**
 * 发布的 Web Service 的 javascript 客户端代理程序
 */
@RestController
public class ServiceJSClientProxy {
    /**
     * 服务代理所在的域
     */
    @Value("${proxy.hostdomain}")
    private String hostdomain;

    /**
     * 获取已经发布的服务的 javascript 客户端会话代理程序。
     * 此程序中包含可以访问此 svrId 服务的代码。
     */
    @RequestMapping(value = "/**/{svrId}.sjs", produces = "application/x-javascript;charset=UTF-8")
    public String getSvrClient(ServletRequest request, @PathVariable String svrId) {
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");

            HttpServletRequest httpRequest = (HttpServletRequest) request;
            // The full request URL is needed only when no host domain is configured; it is then
            // cut down to scheme, host and port.
            StringBuffer url = httpRequest.getRequestURL();
            String domain = "";
            if (StringHelper.isNullOrEmpty(hostdomain)) {
                domain = url.delete(url.length() - httpRequest.getRequestURI().length(), url.length()).append(request.getServletContext().getContextPath()).append("/").toString();
            } else {
                String host = hostdomain;
                if (!host.endsWith("/")) host = host + "/";
                if (!StringHelper.isNullOrEmpty(request.getServletContext().getContextPath()))
                    host = host + request.getServletContext().getContextPath().substring(1) + "/";
                domain = host;
            }
            return buildSvrJSClient(publishDefinition, domain);
        } catch (Throwable e) {
            // Errors go back as plain text under the JavaScript content type, so a failing script
            // tag receives the message instead of code.
            return e.getMessage();
        }
    }

    /**
     * 获取发布服务中的参数类对应的 javascript 结构定义
     */
    @RequestMapping(value = "/**/{svrId}.sjs/{domain}", produces = "application/x-javascript;charset=UTF-8")
    public String getDomain(@PathVariable String svrId, @PathVariable String domain,@RequestParam(value = "option",defaultValue = "0",required = false) int option){
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");
            // option selects how property names are written: 0 (the default) capitalizes them and
            // 1 keeps them as declared; any other value fails in getPropName.
            return buildDomain(publishDefinition,domain,option);
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    private String buildDomain(PublishDefinition publishDefinition,String domain,int option){
        // Only types that appear in the service's method signatures can be requested, keyed by
        // their JavaScript type name.
        Map<String,Class> objTsTypes = getObjVueType(publishDefinition);
        if(!objTsTypes.containsKey(domain)){
            throw new PsCoreRuntimeException("未找到指定的类型["+domain+"].");
        }
        Class domainCls = objTsTypes.get(domain);

        // outs is fresh for each request, so every request writes the whole type tree from the
        // requested type down.
        Set<String> outs = new HashSet<String>();
        try {
            return buildDomainByCls(domain, domainCls,outs,option);
        } catch (Exception err) {
            return err.getMessage();
        }
    }

    private String buildDomainByCls(String domainName, Class domainCls, Set<String> outs,int option) throws Exception {
        // outs stops repeats and cycles: if A has a property of type B and B one of type A, each
        // constructor is written once. Classes under java.* never get a constructor.
        if(outs.contains(domainName) || domainCls.getName().startsWith("java.")) return "";
        outs.add(domainName);
        PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
        PropertyDescriptor[] descriptors = propertyUtilsBean.getPropertyDescriptors(domainCls);
        List<PropertyDescriptor> props = new ArrayList<>();
        //冗余属性去除
        for(PropertyDescriptor prop :descriptors){
            // Every bean has the getClass-derived "class" property, which is not data.
            if("class".equals(prop.getName())) continue;
            Method readMethod = prop.getReadMethod();
            JsonIgnore readMeta = readMethod==null? null : readMethod.getAnnotation(JsonIgnore.class);
            Method writeMethod = prop.getWriteMethod();
            JsonIgnore writeMeta = writeMethod==null? null : writeMethod.getAnnotation(JsonIgnore.class);
            // A JsonIgnore on either the getter or the setter removes the property, matching what
            // JSON serialization leaves out.
            if(readMeta !=null || writeMeta != null) continue;
            props.add(prop);
        }

        Map<String,Class> objProps = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        //数据集类
        if(NorDataList.class.isAssignableFrom(domainCls)){
            builder.append("//============ "+domainCls.getName()+" =============\r\n");

            // The list's element class comes from the generic argument of its superclass, so it is
            // queued for its own constructor below.
            Class genericClass = getGenericClass(domainCls);
            objProps.put(genericClass.getSimpleName(),genericClass);

            builder.append("\r\n");
            builder.append("function "+domainCls.getSimpleName()+"  (opts={}) {\r\n");
            // The element constructor name is the list's simple name minus its last four
            // characters, e.g. UserInfoList gives UserInfo.
            builder.append("   this._Items = new Array().concat(opts._Items || []) || new Array().push(new "+domainCls.getSimpleName().substring(0,domainCls.getSimpleName().length()-4)+");\r\n");
            builder.append("}\r\n");
            builder.append("\r\n");
        }else {
            //类属性
            for (PropertyDescriptor prop : props) {
                // Only property types that do not map to a simple JavaScript type are queued,
                // keyed by type name so each is recursed into once per call.
                String tsType = toVueType(prop.getPropertyType());
                if (isVueSimpleType(tsType) || objProps.containsKey(tsType)) continue;
                objProps.put(tsType, prop.getPropertyType());
            }

            builder.append("//============ " + domainCls.getName() + " =============\r\n");
            builder.append("\r\n");
            builder.append("function "+domainName+" (opts={}) {\r\n");
            // List and DataPacket properties are wrapped in their own generated constructors;
            // other properties take the opts value or the type's default. With option 0 field
            // names get a capital first letter, e.g. userName becomes this.UserName.
            for (PropertyDescriptor prop : props) {
                if(NorDataList.class.isAssignableFrom(prop.getPropertyType()))
                    builder.append("   this." + getPropName(prop.getName(),option) + " = new " + prop.getPropertyType().getSimpleName() + "(opts." + getPropName(prop.getName(),option) + ")  || new "+prop.getPropertyType().getSimpleName()+"();\r\n");
                else if(DataPacket.class.isAssignableFrom(prop.getPropertyType()))
                    builder.append("   this." + getPropName(prop.getName(),option) + " = new " + prop.getPropertyType().getSimpleName() + "(opts." + getPropName(prop.getName(),option) + ") || new "+prop.getPropertyType().getSimpleName()+"();\r\n");
                else
                    builder.append("   this." + getPropName(prop.getName(),option) + " = " + "opts." + getPropName(prop.getName(),option) + " || " + getVueDefault(toVueType(prop.getPropertyType())) + ";\r\n");
            }
            builder.append("}\r\n");
            builder.append("\r\n");
            builder.append("\r\n");
        }

        // Nested types are written after the current one and share outs, so each type appears once
        // in the whole output.
        for(Map.Entry<String,Class> entry : objProps.entrySet())
            builder.append(buildDomainByCls(entry.getKey(),entry.getValue(),outs,option));

        return builder.toString();
    }

    /**
     * option 0: 首字母大写，1: 保持不变
     */
    private String getPropName(String propName,int option){
        String result = null;
        switch (option){
            case 0:
                // Only the first character changes, e.g. userName gives UserName.
                result = propName.substring(0,1).toUpperCase()+propName.substring(1);
                break;
            case 1:
                result = propName;
                break;
            default:
                // Reached for any option other than 0 or 1, e.g. option=2.
                throw new PsCoreRuntimeException("不支持的参数类型["+option+"].");
        }

        return result;
    }

    /**
     * Gives the JavaScript default used when opts lacks a value: '' for strings, 0 for numbers,
     * false for booleans, [] for arrays and null otherwise.
     */
    private String getVueDefault(String vueType){
        if("string".equals(vueType))
            return "''";
        if("number".equals(vueType))
            return "0";
        if("boolean".equals(vueType))
            return "false";
        if("Date".equals(vueType))
            return "null";
        if(vueType.startsWith("Array<"))
            return "[]";
        return "null";

    }

    /**
     * Types accepted here map directly to JavaScript values and never get a generated constructor.
     */
    private boolean isVueSimpleType(String type){
        return "string".equals(type) || "number".equals(type) || "Date".equals(type) || "boolean".equals(type) || "void".equals(type) || type.startsWith("Array<");
    }

    /**
     * Matching is by simple name, so a class in any package named String, Date or Integer maps
     * like the JDK type. StringList is checked before List so it becomes Array<string>, and
     * NorDataList subclasses keep their own name before the generic List case. Arrays recurse:
     * int[] gives Array<number> and String[][] gives Array<Array<string>>. Anything unmatched
     * falls back to its simple name.
     */
    private String toVueType(Class cls) {
        if(cls.getSimpleName().equals(StringList.class.getSimpleName())) return "Array<string>";
        if(NorDataList.class.isAssignableFrom(cls)) return cls.getSimpleName();
        if(List.class.isAssignableFrom(cls)) return "Array<any>";
        if(cls.isArray()) return "Array<"+toVueType(cls.getComponentType())+">";
        if(cls.getSimpleName().equals(String.class.getSimpleName()))
            return "string";
        if(cls.getSimpleName().equals(char.class.getSimpleName()))
            return "string";
        if(cls.getSimpleName().equals(Character.class.getSimpleName()))
            return "string";
        if(cls.getSimpleName().equals(long.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(int.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(byte.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(double.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(float.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(short.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Integer.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Long.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Byte.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Double.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Float.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Short.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(BigDecimal.class.getSimpleName()))
            return "number";
        if(cls.getSimpleName().equals(Date.class.getSimpleName()))
            return "Date";
        if(cls.getSimpleName().equals(java.sql.Date.class.getSimpleName()))
            return "Date";
        if(cls.getSimpleName().equals(boolean.class.getSimpleName()))
            return "boolean";
        if(cls.getSimpleName().equals(Boolean.class.getSimpleName()))
            return "boolean";
        if(cls.getSimpleName().equals(void.class.getSimpleName()))
            return "void";
        if(cls.getSimpleName().equals(Void.class.getSimpleName()))
            return "void";

        return cls.getSimpleName();
    }

    /**
     * Walks up the superclass chain until it reaches a parameterized superclass and loads its
     * first type argument, e.g. UserList extends NorDataList<User> gives User; a subclass of
     * UserList recurses once and gives the same.
     */
    private Class<?> getGenericClass(Class<?> cls) throws ClassNotFoundException {
        Class<?> result = null;
        Type type = cls.getGenericSuperclass();
        if(type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            result = Class.forName(type.getTypeName());
        }else {
            result = getGenericClass(Class.forName(type.getTypeName()));
        }
        return result;
    }

    /**
     * Collects the non-simple types of every published method's return value and parameters,
     * unwrapping one array level, e.g. User[] adds User. When two classes share a type name, the
     * first one seen is kept.
     */
    private Map<String, Class> getObjVueType(PublishDefinition publishDefinition) {
        Map<String, Class> result = new HashMap<String, Class>();
        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            //返回类型
            Method method = methodDefinition.getMethod();
            Class tmpCls = method.getReturnType().isArray() ? method.getReturnType().getComponentType() : method.getReturnType();
            String type = toVueType(tmpCls);
            if (!isVueSimpleType(type) && !result.containsKey(type)) result.put(type, tmpCls);
            //参数类型
            Parameter[] params = method.getParameters();
            if (params != null && params.length > 0) {
                for (Parameter param : params) {
                    tmpCls = param.getType().isArray() ? param.getType().getComponentType() : param.getType();
                    type = toVueType(tmpCls);
                    if (!isVueSimpleType(type) && !result.containsKey(type)) result.put(type, tmpCls);
                }
            }

        }
        return result;
    }

    private String buildSvrJSClient(PublishDefinition publishDefinition, String domain) {
        // Every method call goes to <domain><svrName>.assx/<alias>.
        String svrUrl = publishDefinition.getSvrName() + ".assx";
        String className = publishDefinition.getSvrName();
        // The global object name is the service name with its first letter capitalized, e.g.
        // userService gives UserService.
        className = className.substring(0, 1).toUpperCase() + className.substring(1);
        StringBuilder builder = new StringBuilder();
        builder.append("if (typeof jQuery === 'undefined') {throw new Error('IxmeRenJsServer\\'s JavaScript requires jQuery');}\r\n");
        builder.append("if (typeof psserverUtils === 'undefined') {throw new Error('IxmeRenJsServer\\'s JavaScript requires PsCommon.js');}\r\n");

        builder.append("+function (psUtils) {\r\n");
        builder.append("    'use strict';\r\n");
        // The URL is escaped so quotes or line breaks in it cannot end the single-quoted literal
        // early.
        builder.append("    var baseurl = '" + escapeJsString(domain + svrUrl) + "';\r\n");
        builder.append("    var " + className + " = function () { };\r\n");

        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            String methodName = methodDefinition.getAlias();
            Parameter[] params = methodDefinition.getMethod().getParameters();
            StringBuilder argStr = new StringBuilder();
            StringBuilder callStr = new StringBuilder();
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    // Each parameter becomes a named argument; callback and errcallback are always
                    // added after them.
                    argStr.append(params[i].getName()).append(",");
                    // For example, save(User u, int n) sends
                    // {u:getCallParam(arguments,0),n:getCallParam(arguments,1)} to baseurl +
                    // '/save'.
                    callStr.append(params[i].getName()).append(":getCallParam(arguments," + i + ")").append(i == params.length - 1 ? "" : ",");
                }
            }
            //方法说明
            builder.append("    /**\r\n");
            builder.append("     * " + methodDefinition.getDescription() + "\r\n");
            builder.append("     */\r\n");

            builder.append("    " + className).append(".").append(methodName).append(" = function (").append(argStr.toString()).append("callback, errcallback) {\r\n");
            builder.append("        return psUtils.call(baseurl + '/").append(methodName).append("', {\r\n");
            builder.append("        " + callStr.toString()).append("\r\n");
            // useJsonp is read from the object at call time, so the setting below applies to every
            // method.
            builder.append("    }, getSucessCallBack(arguments), getErrorCallBack(arguments), this.useJsonp);};\r\n");
        }
        builder.append("\r\n");
        builder.append("\r\n");
        // useJsonp defaults to the cross-domain test on baseurl. An xdomain attribute on the last
        // script element overrides it (any value but 'false' turns JSONP on), and a name
        // attribute replaces the global name; that element is this script's tag only while it
        // loads synchronously.
        builder.append("    " + className + ".useJsonp = isCrossDomain(baseurl);\r\n");
        builder.append("    var script = jQuery('script:last');\r\n");
        builder.append("    var xdomain = script.attr('xdomain');\r\n");
        builder.append("    if (typeof(xdomain) == 'undefined'){" + className + ".useJsonp = isCrossDomain(baseurl);}else{" + className + ".useJsonp = xdomain != 'false';}\r\n");
        builder.append("    var svrName = script.attr('name');\r\n");
        builder.append("    if (typeof(svrName) == 'undefined'){\r\n");
        builder.append("        window." + className + " = " + className + ";\r\n");
        builder.append("    }else{\r\n");
        // The name attribute is put into the eval string unescaped and run as code.
        builder.append("        eval('window.' + svrName + '=" + className + "');\r\n");
        builder.append("    }\r\n");
        builder.append("}(psserverUtils);\r\n");
        return builder.toString();
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
