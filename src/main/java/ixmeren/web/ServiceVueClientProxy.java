/*
 * Serves generated JavaScript for published services over HTTP. One endpoint returns a client
 * class whose methods post form-encoded arguments to the service. The other returns class
 * definitions for a named type used in the service's method signatures. Both look up the
 * PublishDefinition by service ID through ServicePublishController and return any failure's
 * message as the response body. toVueType and isVueSimpleType map Java classes to JavaScript type
 * names, and buildDomainByCls walks bean properties recursively using a per-request set of emitted
 * names plus the shared baseImportsWritten flag.
 */
package ixmeren.web;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.data.DataPacket;
import ixmeren.data.NorDataList;
import ixmeren.data.StringList;
import ixmeren.db.QueryParameter;

/**
 * 根据服务注册的信息生成对应的vueJs代码.
 */
@RestController
public class ServiceVueClientProxy {

    /**
     * 生成服务的vue客户端的js文件内容.
     * @param svrId 服务ID值
     * @return 返回代理访问源代码
     */
    @RequestMapping(value = "/**/{svrId}.vjs", produces = "application/x-javascript;charset=UTF-8")
    public String getSvrClient(@PathVariable String svrId) {
        // A missing service or any failure is not sent as an HTTP error; the caller receives the
        // message text under the JavaScript content type.
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");

            return buildSvrVueClient(publishDefinition);
        } catch (Throwable err) {
            // The message of any Throwable, Errors included, becomes the body.
            return err.getMessage();
        }
    }

    /**
     * 获取指定服务类型的定义（返回参数、及参数定义）.
     * @param svrId 指定服务名称
     * @param domain 指定的类型名称
     * @return 返回vue代码.
     */
    @RequestMapping(value = "/**/{svrId}.vjs/{domain}", produces = "application/x-javascript;charset=UTF-8")
    public String getDomain(@PathVariable String svrId, @PathVariable String domain ,
                            @RequestParam(value = "option", defaultValue = "0", required = false) int option) {
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");

            // option picks property-name casing for the generated classes: 0 capitalizes the first
            // letter, 1 keeps the Java name, and any other value throws in getPropName, so its
            // message is returned.
            return buildDomain(publishDefinition, domain, option);
        } catch (Throwable err) {
            return err.getMessage();
        }
    }

    /**
     * Only a name that getObjVueType produced can be requested, namely the toVueType name of a
     * return or parameter class, with arrays reduced to their component. Types reached only
     * through properties are emitted as part of the requested type's output. Synchronized because
     * baseImportsWritten is an instance field shared by all requests.
     */
    private synchronized String buildDomain(PublishDefinition publishDefinition, String domain, int option) {
        Map<String, Class> objTsTypes = getObjVueType(publishDefinition);
        if (!objTsTypes.containsKey(domain)) throw new PsCoreRuntimeException("未找到指定的类型[" + domain + "].");
        Class domainCls = objTsTypes.get(domain);

        // Holds the names already emitted in this response, so a type reached along several
        // property paths, or through a cycle, is written once.
        Set<String> outs = new HashSet<>();
        // each generated file needs its own base imports; synchronized, since the field is shared
        baseImportsWritten = false;
        try {
            return buildDomainByCls(domain, domainCls, outs, option);
        } catch (Exception err) {
            return err.getMessage();
        }
    }

    /**
     * Shared by all requests on this controller instance. It becomes true once the DataPacket and
     * NorDataList import lines are written, so later DataPacket classes in the same output skip
     * them.
     */
    boolean baseImportsWritten = false;
    /**
     * Returns the JavaScript for domainCls followed, depth-first, by every not-yet-emitted class
     * its properties reference. Already-emitted names and JDK classes yield an empty string.
     */
    private String buildDomainByCls(String domainName, Class domainCls, Set<String> outs, int option) throws Exception {
        // Names are checked against outs, but the JDK test uses the class name, so a property of
        // type java.util.Map adds nothing.
        if (outs.contains(domainName) || domainCls.getName().startsWith("java.")) return "";

        // Marked before recursing, so a property that points back to this class stops the
        // recursion instead of looping.
        outs.add(domainName);


        // QueryParameter subclasses are built from their constants and methods; their bean
        // properties are neither emitted nor followed.
        if (QueryParameter.class.isAssignableFrom(domainCls)) {
            return buildQueryParamDomainByCls(domainName, domainCls);
        }

        PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
        PropertyDescriptor[] descriptors = propertyUtilsBean.getPropertyDescriptors(domainCls);
        List<PropertyDescriptor> props = new ArrayList<>();
        // The "class" property comes from getClass, and a property is dropped when either its
        // getter or its setter carries @JsonIgnore.
        for (PropertyDescriptor prop : descriptors) {
            if ("class".equals(prop.getName())) continue;

            Method readMethod = prop.getReadMethod();
            JsonIgnore readMeta = readMethod == null ? null : readMethod.getAnnotation(JsonIgnore.class);

            Method writeMethod = prop.getWriteMethod();
            JsonIgnore writeMeta = writeMethod == null ? null : writeMethod.getAnnotation(JsonIgnore.class);

            if (readMeta == null && writeMeta == null) props.add(prop);
        }
        // Keys are JavaScript type names and values are the classes to recurse into once this
        // class's text is done.
        Map<String, Class> objProps = new HashMap<>();

        StringBuilder builder = new StringBuilder();
        // For list classes only the element type is recorded; props is not used. For example,
        // OrderList declared as extending NorDataList<Order> gives a constructor that wraps each
        // _Items entry in new Order(item), and Order is emitted after it.
        if (NorDataList.class.isAssignableFrom(domainCls)) {
            builder.append("//============ " + domainCls.getName() + " =============\r\n");
            Class genericClass = getGenericClass(domainCls);

            objProps.put(genericClass.getSimpleName(), genericClass);
            builder.append("\r\n");
            builder.append("export class " + domainCls.getSimpleName() + " extends NorDataList {\r\n");
            // list is the JSON of the list, {_Items:[...]}; absent, the list starts empty.
            builder.append("    constructor(list) {\r\n");
            builder.append("        super();\r\n");
            builder.append("        for(const item of (list && list._Items) || []){\r\n");
            builder.append("           this.append(new " + genericClass.getSimpleName() + "(item));\r\n");
            builder.append("        }\r\n");
            builder.append("    }\r\n");
            builder.append("}\r\n");
        } else {
            builder.append("//============ " + domainCls.getName() + " =============\r\n");
            // Base imports go only into the first DataPacket class of a build; NorDataList and
            // QueryParameter output never writes them.
            if (!baseImportsWritten) {
                builder.append("import {DataPacket} from '@/base/DataPacket';\r\n");
                builder.append("import {NorDataList} from '@/base/NorDataList';\r\n");
                baseImportsWritten = true;
            }

            // Collects the non-simple property types for recursion. Strings, numbers, dates,
            // booleans and any Array<...> need no generated class.
            for (PropertyDescriptor prop : props) {
                String tsType = toVueType(prop.getPropertyType());
                if (isVueSimpleType(tsType)) {
                    continue;
                }
                // Deduplication is by JavaScript name, so a second class with the same simple name
                // is neither imported nor emitted.
                if (objProps.containsKey(tsType)) continue;

                objProps.put(tsType, prop.getPropertyType());
                // Classes generated into this same output are not imported; importing one would
                // declare its name twice.
                if (prop.getPropertyType().getName().startsWith("java."))
                    builder.append("import {" + tsType + "} from './" + tsType + "';\r\n");
            }
            builder.append("\r\n");
            builder.append("export class " + domainName + " extends DataPacket {\r\n");
            builder.append("    constructor(opts= {}){\r\n");
            builder.append("        super();\r\n");
            // Each property is assigned from opts under its getPropName name. For example,
            // property orderNo of type String with option 0 becomes this.OrderNo = opts.OrderNo ??
            // ''.
            for (PropertyDescriptor prop : props) {
                // List types are tested before DataPacket types so they get list construction.
                // Their constructor accepts an absent value and yields an empty list.
                if (NorDataList.class.isAssignableFrom(prop.getPropertyType())) {
                    builder.append("        this." + getPropName(prop.getName(), option) + " = new " + prop.getPropertyType().getSimpleName() + "(opts." + getPropName(prop.getName(), option) + ")  || new " + prop.getPropertyType().getSimpleName() + "();\r\n");
                    continue;
                }
                if (DataPacket.class.isAssignableFrom(prop.getPropertyType())) {
                    builder.append("        this." + getPropName(prop.getName(), option) + " = new " + prop.getPropertyType().getSimpleName() + "(opts." + getPropName(prop.getName(), option) + ") || new " + prop.getPropertyType().getSimpleName() + "();\r\n");
                    continue;
                }
                // The generated code uses ??, so only a missing or null value takes the type's
                // default; a supplied 0 stays 0.
                builder.append("        this." + getPropName(prop.getName(), option) + " = opts." + getPropName(prop.getName(), option) + " ?? " + getVueDefault(toVueType(prop.getPropertyType())) + ";\r\n");
            }
            builder.append("    }\r\n");
            builder.append("}\r\n");
            builder.append("\r\n");
            builder.append("\r\n");
        }

        // Referenced classes are appended after the class that uses them, each sharing outs so
        // every name appears once per response.
        for (Map.Entry<String, Class> entry : objProps.entrySet()) {
            builder.append(buildDomainByCls(entry.getKey(), entry.getValue(), outs, option));
        }

        return builder.toString();
    }

    /**
     * Emits a QueryParameter subclass whose methods forward to the base class's add helpers, keyed
     * by this._QueryAttr_<name> fields generated from the Java constants.
     */
    private String buildQueryParamDomainByCls(String domainName, Class domainCls) throws IllegalAccessException {
        StringBuilder builder = new StringBuilder();
        builder.append("//============ " + domainCls.getName() + " =============\r\n");
        builder.append("/* eslint-disable camelcase */\r\n");
        builder.append("import {QueryParameter} from '@/base/QueryParameter';\r\n");
        builder.append("\r\n");
        builder.append("export class " + domainName + " extends QueryParameter {\r\n");
        builder.append("    constructor() {\r\n");
        builder.append("        super();\r\n");
        builder.append("    }\r\n");

        builder.append("\r\n");
        // getFields includes inherited public fields. Only those whose modifiers are exactly
        // public static final become quoted string fields prefixed with an underscore; for
        // example, constant QueryAttr_Name becomes _QueryAttr_Name = '<value>'.
        Field[] fields = domainCls.getFields();
        for (Field field : fields) {
            int modifier = field.getModifiers();
            if (modifier == (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)) {// 表示常量
                // For a static field, Field.get ignores its argument, so passing the class works.
                builder.append("    _" + field.getName() + " = '" + field.get(domainCls) + "';\r\n");
            }
        }
        builder.append("\r\n");

        // getMethods also returns inherited public methods, so setParamBy methods from
        // superclasses are generated too.
        Method[] methods = domainCls.getMethods();
        for (Method method : methods) {
            if (!method.getName().startsWith("setParamBy")) continue;

            // The suffix selects the helper. For example, setParamByStatus_Enum gives type 1,
            // field name Status, and a body calling
            // this.addParameterByEnum(this._QueryAttr_Status, ...). Names without a known suffix
            // use addParameter.
            String methodFieldName = method.getName().substring("setParamBy".length());
            int methodType = 0;
            if (method.getName().endsWith("_Enum")) {
                methodType = 1;
                // indexOf finds the first occurrence, so the field name is the text before it.
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("_Enum"));
            } else if (method.getName().endsWith("IncZero")) {
                methodType = 2;
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("IncZero"));
            } else if (method.getName().endsWith("_Range")) {
                // A _Range method needs at least one parameter. Because the Date check compares
                // simple names, java.sql.Date also selects the date-range helper, and any other
                // first type selects the number range.
                if (method.getParameters()[0].getType().getSimpleName().equals(Date.class.getSimpleName())) {
                    methodType = 3;
                } else {
                    methodType = 4;
                }
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("_Range"));
            }

            // Parameter names come from reflection and are arg0, arg1 and so on unless the classes
            // were compiled with -parameters.
            String paramDefinition = "";
            Parameter[] params = method.getParameters();
            for (int i = 0; i < params.length; i++) {
                paramDefinition += params[i].getName() + ":" + params[i].getType().getSimpleName() + (i < params.length - 1 ? ", " : "");
            }

            String paramString = getParamString(method);
            String paramCalls = getParamCallString(method);

            builder.append("\r\n");
            // The Java signature is kept as a JavaScript comment, since the generated method
            // itself is untyped.
            builder.append("    /*" + paramDefinition + "*/\r\n");
            builder.append("    " + method.getName() + "(" + paramString + ") {\r\n");
            switch (methodType) {
                case 0:
                    builder.append("        this.addParameter(this._QueryAttr_" + methodFieldName + ", " + paramCalls + ");\r\n");
                    break;
                case 1:
                    builder.append("        this.addParameterByEnum(this._QueryAttr_" + methodFieldName + ", " + paramCalls + ");\r\n");
                    break;
                case 2:
                    builder.append("        this.addParameterIncZero(this._QueryAttr_" + methodFieldName + ", " + paramCalls + ");\r\n");
                    break;
                case 3:
                    builder.append("        this.addDateParameterByRange(this._QueryAttr_" + methodFieldName + ", " + paramCalls + ");\r\n");
                    break;
                case 4:
                    builder.append("        this.addNumberParameterByRange(this._QueryAttr_" + methodFieldName + ", " + paramCalls + ");\r\n");
                    break;
                default:
                    break;
            }
            builder.append("    }\r\n");
        }
        builder.append("\r\n");
        builder.append("}\r\n");
        return builder.toString();
    }

    /**
     * Gives the comma-separated parameter names, e.g. "from, to"; an empty string when there are
     * none.
     */
    private String getParamCallString(Method method) {
        Parameter[] params = method.getParameters();
        String result = "";
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                result += params[i].getName() + (i < params.length - 1 ? ", " : "");
            }
        }
        return result;
    }

    /**
     * Number, Date and class types default to null, not 0 or a new object, so an absent value
     * stays null; strings default to '', booleans to false, and arrays to [].
     */
    private String getVueDefault(String vueType) {
        if ("string".equals(vueType)) {
            return "''";
        } else if ("number".equals(vueType)) {
            return "null";
        } else if ("boolean".equals(vueType)) {
            return "false";
        } else if ("Date".equals(vueType)) {
            return "null";
        } else if (vueType.startsWith("Array<")) {
            return "[]";
        } else {
            return "null";
        }
    }

    /**
     * Climbs generic superclasses until one is parameterized and loads its first type argument by
     * name. For example, A extends B and B extends NorDataList<Order> gives Order. The type
     * argument must be a plain class name for Class.forName.
     */
    private Class<?> getGenericClass(Class<?> cls) throws ClassNotFoundException {
        Class<?> result = null;
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
            result = Class.forName(type.getTypeName());
        } else {
            result = getGenericClass(Class.forName(type.getTypeName()));
        }

        return result;
    }

    /**
     * Collects the non-simple classes named in each published method's return type and parameters,
     * with arrays reduced to their component class; the first class seen for each name is kept.
     */
    private Map<String, Class> getObjVueType(PublishDefinition publishDefinition) {
        Map<String, Class> result = new HashMap<>();
        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            Method method = methodDefinition.getMethod();

            Class tmpCls = method.getReturnType().isArray() ? method.getReturnType().getComponentType() : method.getReturnType();
            String type = toVueType(tmpCls);
            if (!isVueSimpleType(type) && !result.containsKey(type)) {
                result.put(type, tmpCls);
            }

            Parameter[] params = method.getParameters();
            if (params != null && params.length > 0) {
                for (Parameter param : params) {
                    tmpCls = param.getType().isArray() ? param.getType().getComponentType() : param.getType();
                    type = toVueType(tmpCls);
                    if (!isVueSimpleType(type) && !result.containsKey(type)) {
                        result.put(type, tmpCls);
                    }
                }
            }
        }
        return result;
    }

    /**
     * void counts as simple so void returns are not listed as types, and every Array<...> counts
     * as simple, so array and List element classes get no generated class.
     */
    private boolean isVueSimpleType(String type) {
        return "string".equals(type)
                || "number".equals(type)
                || "Date".equals(type)
                || "boolean".equals(type)
                || "void".equals(type)
                || type.startsWith("Array<");

    }

    /**
     * Option 0 turns orderNo into OrderNo, option 1 keeps orderNo, and any other option throws.
     */
    private String getPropName(String propName, int option) {
        String result = null;
        switch (option) {
            case 0:
                result = propName.substring(0, 1).toUpperCase() + propName.substring(1);
                break;
            case 1:
                result = propName;
                break;
            default:
                throw new PsCoreRuntimeException("不支持的参数类型[" + option + "].");
        }
        return result;
    }

    /**
     * Matching is by simple name, so a class called Date or String in any package maps like the
     * JDK one. StringList is tested first and NorDataList before List, so list types keep their
     * own class name while other Lists become Array<any>. For example, int[] gives Array<number>,
     * and unmatched classes give their simple name.
     */
    private String toVueType(Class cls) {
        if (cls.getSimpleName().equals(StringList.class.getSimpleName())) {
            return "Array<string>";
        } else if (NorDataList.class.isAssignableFrom(cls)) {
            return cls.getSimpleName();
        } else if (List.class.isAssignableFrom(cls)) {
            return "Array<any>";
        } else if (cls.isArray()) {
            return ("Array<" + toVueType(cls.getComponentType()) + ">");
        } else if (cls.getSimpleName().equals(String.class.getSimpleName())) {
            return "string";
        } else if (cls.getSimpleName().equals(char.class.getSimpleName())) {
            return "string";
        } else if (cls.getSimpleName().equals(Character.class.getSimpleName())) {
            return "string";
        } else if (cls.getSimpleName().equals(long.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(int.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(byte.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(double.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(float.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(short.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Integer.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Long.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Byte.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Double.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Float.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Short.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(BigDecimal.class.getSimpleName())) {
            return "number";
        } else if (cls.getSimpleName().equals(Date.class.getSimpleName())) {
            return "Date";
        } else if (cls.getSimpleName().equals(java.sql.Date.class.getSimpleName())) {
            return "Date";
        } else if (cls.getSimpleName().equals(boolean.class.getSimpleName())) {
            return "boolean";
        } else if (cls.getSimpleName().equals(Boolean.class.getSimpleName())) {
            return "boolean";
        } else if (cls.getSimpleName().equals(void.class.getSimpleName())) {
            return "void";
        } else if (cls.getSimpleName().equals(Void.class.getSimpleName())) {
            return "void";
        }
        return cls.getSimpleName();
    }

    /**
     * For service name order, the URL is order.assx and the class is Order, with baseurl
     * 'order.assx/'. Each generated method posts to baseurl plus its alias.
     */
    private String buildSvrVueClient(PublishDefinition publishDefinition) {
        String svrUrl = (publishDefinition.getSvrName() + ".assx");
        String className = (publishDefinition.getSvrName().substring(0, 1).toUpperCase() + publishDefinition.getSvrName().substring(1));

        StringBuilder builder = new StringBuilder();

        builder.append("import request from '@/utils/request.js';\r\n");
        builder.append("import Qs from 'qs';\r\n");
        builder.append("\r\n");
        builder.append("/**\r\n");
        builder.append(" * " + publishDefinition.getDescription() + "\r\n");
        builder.append(" */\r\n");
        builder.append("export class " + className + " {\r\n");
        builder.append("    constructor() {\r\n");
        builder.append("        this.baseurl = '" + svrUrl + "/';\r\n");
        builder.append("    }\r\n");

        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            String methodName = methodDefinition.getAlias();
            String paramString = getParamString(methodDefinition.getMethod());
            Parameter[] params = methodDefinition.getMethod().getParameters();
            String paramArgs = "";
            String paramDefinition = "";
            for (int i = 0; i < params.length; i++) {
                // Simple and array arguments go to Qs as they are. Object arguments are sent as
                // their toString() result, or '' when undefined or null.
                if (isVueSimpleType(toVueType(params[i].getType()))) {
                    paramArgs += params[i].getName() + ":" + params[i].getName();
                } else {
                    paramArgs += (params[i].getName() + ":(typeof " + params[i].getName() + " === 'undefined' || " +
                            params[i].getName() + " === null) ? '' : " + params[i].getName() + ".toString()");
                }

                paramArgs += (i < params.length - 1 ? ", " : "");
                paramDefinition += params[i].getName() + ":" + params[i].getType().getSimpleName() + (i < params.length - 1 ? ", " : "");

            }

            builder.append("\r\n");
            builder.append("    /**\r\n");
            builder.append("     * " + methodDefinition.getDescription() + "\r\n");
            builder.append("     * " + paramDefinition + "\r\n");
            builder.append("     */\r\n");
            // The JavaScript method is named by the alias rather than the Java method name, and
            // that alias is also the URL segment.
            builder.append("    " + methodName + "(" + paramString + "){\r\n");
            builder.append("        return request.post(this.baseurl + '" + methodName + "', Qs.stringify({ " + paramArgs + " }));\r\n");
            builder.append("    }\r\n");
        }


        builder.append("}\r\n");
        return builder.toString();
    }

    /**
     * Joins the reflected parameter names with commas to form the generated method's argument
     * list; an empty string when there are none.
     */
    private String getParamString(Method method) {
        Parameter[] params = method.getParameters();
        String result = "";
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                result += params[i].getName() + (i < params.length - 1 ? ", " : "");
            }
        }
        return result;
    }

}
