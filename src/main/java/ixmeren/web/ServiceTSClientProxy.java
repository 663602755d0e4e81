/*
 * Generates TypeScript source on request for each published service. One kind of output is a
 * client class whose methods call the matching .assx endpoint; the other is domain classes for the
 * non-primitive types those methods take or return. Both endpoints look up the same static
 * registry that ServicePublishController serves from, then assemble text with StringBuilder.
 * toTsType maps Java types to TypeScript names, and getObjTsType collects the named types a
 * service needs. The client imports each of those types, and the domain endpoint emits one of them
 * together with every type it reaches. Errors are returned as plain message text in place of the
 * script.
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
import org.springframework.web.bind.annotation.RestController;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.data.NorDataList;
import ixmeren.data.StringList;
import ixmeren.db.QueryParameter;

@RestController
public class ServiceTSClientProxy {

    /**
     * Serves the client class for one service; any Throwable, including an unknown service, yields
     * only its message as the response body.
     */
    @RequestMapping(value = "/**/{svrId}.sts", produces = {"application/x-javascript;charset=UTF-8"})
    public String getSvrClient(@PathVariable String svrId) {
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) {
                throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");
            }
            return buildSvrTSClient(publishDefinition);
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * The {domain} segment must be one of the type names getObjTsType finds for the service, i.e.
     * a simple class name used in a method signature.
     */
    @RequestMapping(value = "/**/{svrId}.sts/{domain}", produces = {"application/x-javascript;charset=UTF-8"})
    public String getDomain(@PathVariable String svrId, @PathVariable String domain) {
        try {
            PublishDefinition publishDefinition = ServicePublishController.getPublishItem(svrId);
            if (publishDefinition == null) {
                throw new PsCoreRuntimeException("没有找到发布的服务[" + svrId + "].");
            }
            return buildDomain(publishDefinition, domain);
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * Walks up the superclass chain until a parameterized superclass is found and returns its
     * first type argument. For example, with A extends B and B extends NorDataList<Item>, the
     * result is Item. That argument must name a loadable class, since it is resolved with
     * Class.forName.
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
     * Emits a QueryParameter subclass. Each public static final constant becomes an _Name string
     * field holding its value. Each public setParamBy method becomes a method that forwards its
     * arguments to a base helper chosen by the method name's suffix.
     */
    private String buildQueryParamDomainByCls(String domainName, Class domainCls) throws IllegalAccessException {
        StringBuilder builder = new StringBuilder();
        builder.append("//============ " + domainCls.getName() + " =============\r\n");
        builder.append("import {QueryParameter} from '../base/QueryParameter';\r\n");
        builder.append("\r\n");

        builder.append("export class " + domainName + " extends QueryParameter {\r\n");
        builder.append("    constructor() {\r\n");
        builder.append("        super();\r\n");
        builder.append("    }\r\n");
        builder.append("\r\n");
        Field[] fields = domainCls.getFields();
        for (Field field : fields) {
            // only public static final fields
            if (field.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)) continue;
            // The static value is read regardless of the object passed and written out as a quoted
            // string literal.
            builder.append("    _" + field.getName() + " = '" + field.get(domainCls) + "';\r\n");
        }
        builder.append("\r\n");
        Method[] methods = domainCls.getMethods();
        for (Method method : methods) {
            if (!method.getName().startsWith("setParamBy")) continue;
            // Example: setParamByStatus_Enum leaves Status_Enum, which is cut to Status at the
            // first _Enum and emits addParameterByEnum(this._QueryAttr_Status, ...). A name with
            // no known suffix keeps the whole remainder and uses addParameter.
            String methodFieldName = method.getName().substring("setParamBy".length());
            int methodType = 0;
            if (method.getName().endsWith("_Enum")) {
                methodType = 1;
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("_Enum"));
            } else if (method.getName().endsWith("IncZero")) {
                methodType = 2;
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("IncZero"));
            } else if (method.getName().endsWith("_Range")) {
                // A _Range method uses the date helper when its first parameter's simple name is
                // Date and the number helper otherwise, so it needs at least one parameter.
                if (method.getParameters()[0].getType().getSimpleName().equals(Date.class.getSimpleName()))
                    methodType = 3;
                else methodType = 4;
                methodFieldName = methodFieldName.substring(0, methodFieldName.indexOf("_Range"));
            }
            String params = getParamString(method);
            String paramCalls = getParamCallString(method);
            builder.append("    " + method.getName() + "(" + params + "): void {\r\n");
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
            }
            builder.append("    }\r\n");
        }

        builder.append("\r\n");
        builder.append("}\r\n");

        return builder.toString();
    }

    /**
     * outs holds the names already emitted in this request; a repeated name returns an empty
     * string, which stops cycles between types that reference each other and prints each class
     * once.
     */
    private String buildDomainByCls(String domainName, Class domainCls, Set<String> outs) throws Exception {
        if (outs.contains(domainName)) return "";
        outs.add(domainName);
        // QueryParameter subclasses skip property introspection and go to the query emitter, which
        // does not recurse into other types.
        if (QueryParameter.class.isAssignableFrom(domainCls)) {
            return buildQueryParamDomainByCls(domainName, domainCls);
        } else {
            // Properties come from commons-beanutils introspection, skipping class and any
            // property whose getter or setter carries JsonIgnore.
            PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
            PropertyDescriptor[] descriptors = propertyUtilsBean.getPropertyDescriptors(domainCls);
            List<PropertyDescriptor> props = new ArrayList<>();
            for (PropertyDescriptor prop : descriptors) {
                if (!prop.getName().equals("class")) {
                    Method readMethod = prop.getReadMethod();
                    JsonIgnore readMeta = readMethod == null ? null : readMethod.getAnnotation(JsonIgnore.class);
                    Method writeMethod = prop.getWriteMethod();
                    JsonIgnore writeMeta = writeMethod == null ? null : writeMethod.getAnnotation(JsonIgnore.class);
                    if (readMeta == null && writeMeta == null)
                        props.add(prop);
                }
            }
            Map<String, Class> objProps = new HashMap<>();
            StringBuilder builder = new StringBuilder();
            builder.append("//============ " + domainCls.getName() + " =============\r\n");
            // A NorDataList subclass becomes an empty subclass of NorDataList typed by its element
            // class, and that element class is queued for emission below.
            if (NorDataList.class.isAssignableFrom(domainCls)) {
                builder.append("import {NorDataList} from '../base/NorDataList';\r\n");
                Class genericClass = getGenericClass(domainCls);
                objProps.put(genericClass.getSimpleName(), genericClass);
                builder.append("import {" + genericClass.getSimpleName() + "} from './" + genericClass.getSimpleName() + "';\r\n");
                builder.append("\r\n");

                builder.append("export class " + domainCls.getSimpleName() + " extends NorDataList<" + genericClass.getSimpleName() + "> {\r\n");
                builder.append("    constructor() {\r\n");
                builder.append("        super();\r\n");
                builder.append("    }\r\n");
                builder.append("}\r\n");
            } else {
                builder.append("import {DataPacket} from '../base/DataPacket';\r\n");
                for (PropertyDescriptor prop : props) {
                    String tsType = toTsType(prop.getPropertyType());
                    // Simple and Array types need no import; every other property type is imported
                    // once and queued. As a result, element types inside Array<...> are neither
                    // imported nor emitted.
                    if (!isTsSimpleType(tsType) && !objProps.containsKey(tsType)) {
                        objProps.put(tsType, prop.getPropertyType());
                        builder.append("import {" + tsType + "} from './" + tsType + "';\r\n");
                    }
                }
                builder.append("\r\n");

                builder.append("export class " + domainName + " extends DataPacket {\r\n");
                for (PropertyDescriptor prop : props) {
                    // Property names are capitalized by getPropName, so a Java property orderNo
                    // appears as OrderNo in the field, the constructor options and the assignment.
                    builder.append("    " + getPropName(prop.getName()) + ": " + toTsType(prop.getPropertyType()) + ";\r\n");
                }
                builder.append("    constructor(opts: {\r\n");
                for (PropertyDescriptor prop : props) {
                    builder.append("        " + getPropName(prop.getName()) + "?: " + toTsType(prop.getPropertyType()) + ";\r\n");
                }
                builder.append("    } = {}) {\r\n");
                builder.append("        super();\r\n");
                for (PropertyDescriptor prop : props) {
                    // Defaults are applied with ||, so any falsy option falls back to
                    // getTsDefault's value for the type. For example, Count: 0 gives 0 and a null
                    // Date gives null.
                    builder.append("        this." + getPropName(prop.getName()) + " = opts." + getPropName(prop.getName()) + " || " + getTsDefault(toTsType(prop.getPropertyType())) + ";\r\n");
                }
                builder.append("    }\r\n");
                builder.append("}\r\n");

                builder.append("\r\n");
                builder.append("\r\n");
            }

            // Queued types are appended after this class in the same response, in HashMap
            // iteration order; the shared outs set keeps each one to a single appearance.
            for (Map.Entry<String, Class> entry : objProps.entrySet()) {
                builder.append(buildDomainByCls(entry.getKey(), entry.getValue(), outs));
            }
            return builder.toString();
        }
    }

    /**
     * Only types reachable from the service's method signatures can be requested; emission then
     * also pulls in the types of their properties, recursively.
     */
    private String buildDomain(PublishDefinition publishDefinition, String domain) {
        Map<String, Class> objTsTypes = getObjTsType(publishDefinition);
        if (!objTsTypes.containsKey(domain)) {
            throw new PsCoreRuntimeException("未找到指定的类型[" + domain + "].");
        }
        Class domainCls = objTsTypes.get(domain);
        Set<String> outs = new HashSet<>();
        try {
            return buildDomainByCls(domain, domainCls, outs);
        } catch (Exception err) {
            return err.getMessage();
        }
    }

    /**
     * The class name is the service name with its first letter upper-cased. For example, orderSvr
     * gives class OrderSvr with baseurl 'orderSvr.assx/'. Each method's alias is then appended as
     * the {methodName} segment of the invoke route.
     */
    private String buildSvrTSClient(PublishDefinition publishDefinition) {
        String svrUrl = publishDefinition.getSvrName() + ".assx";
        String className = publishDefinition.getSvrName().substring(0, 1).toUpperCase() + publishDefinition.getSvrName().substring(1);

        StringBuilder builder = new StringBuilder();

        builder.append("import {Injectable} from '@angular/core';\r\n");
        builder.append("import {Router} from '@angular/router';\r\n");
        builder.append("import {HttpClient, HttpHeaders, HttpParams} from '@angular/common/http';\r\n");
        builder.append("import {BaseService} from '../../base/BaseService';\r\n");
        builder.append("\r\n");
        Map<String, Class> objTsTypes = getObjTsType(publishDefinition);
        // Every type collected by getObjTsType is imported from ../../domain under its TypeScript
        // name.
        for (String key : objTsTypes.keySet()) {
            builder.append("import {" + key + "} from '../../domain/" + key + "';\r\n");
        }
        builder.append("\r\n");

        builder.append("/**\r\n");
        builder.append(" * " + publishDefinition.getDescription() + "\r\n");
        builder.append(" */\r\n");
        builder.append("@Injectable()\r\n");
        builder.append("export class " + className + " extends BaseService {\r\n");
        builder.append("    baseurl: string;\r\n");
        builder.append("\r\n");
        builder.append("    constructor(httpService: HttpClient, route: Router) {\r\n");
        builder.append("        super(httpService, route);\r\n");
        builder.append("        this.baseurl = '" + svrUrl + "/';\r\n");
        builder.append("    }\r\n");
        builder.append("\r\n");

        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            String methodName = methodDefinition.getAlias();
            String paramString = getParamString(methodDefinition.getMethod());
            String retvalString = toTsType(methodDefinition.getMethod().getReturnType());
            builder.append("    /**\r\n");
            builder.append("     * " + methodDefinition.getDescription() + "\r\n");
            builder.append("     */\r\n");
            builder.append("    "+methodName + "(" + paramString + "):Promise<" + retvalString + ">{\r\n");
            Parameter[] params = methodDefinition.getMethod().getParameters();
            if (params == null || params.length == 0) {
                builder.append("        const params = new HttpParams();\r\n");
            } else {
                builder.append("        const params = new HttpParams()\r\n");
                for (int i = 0; i < params.length; i++) {
                    // String arguments are set as-is. Any other argument is sent as an empty
                    // string when undefined or null, and through toString() otherwise, because
                    // invoke reads every argument from a string request parameter.
                    String paramStr = params[i].getType().getName().equals(String.class.getName()) ?
                            params[i].getName() :
                            "(typeof " + params[i].getName() + " === 'undefined' || " + params[i].getName() + " == null) ? '' : " + params[i].getName() + ".toString()";
                    // The semicolon is added only after the last set call, closing the chained
                    // HttpParams expression.
                    builder.append("            .set('" + params[i].getName() + "'," + paramStr + ")" + (i < params.length - 1 ? "" : ";") + "\r\n");
                }
            }
            builder.append("        return this.exec(this.baseurl + '" + methodName + "', params);\r\n");
            builder.append("    }\r\n");
            builder.append("\r\n");
        }

        builder.append("}");

        return builder.toString();
    }

    /**
     * Upper-cases the first character only, e.g. orderNo becomes OrderNo.
     */
    private String getPropName(String propName) {
        return propName.substring(0, 1).toUpperCase() + propName.substring(1);
    }

    /**
     * Builds a TypeScript parameter list such as id:number, name:string from the reflected names
     * and types; getParamCallString gives the same names without types, for forwarding.
     */
    private String getParamString(Method method) {
        Parameter[] params = method.getParameters();
        String result = "";
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                result = result + params[i].getName() + ":" + toTsType(params[i].getType()) + (i < params.length - 1 ? ", " : "");
            }
        }
        return result;
    }

    private String getParamCallString(Method method) {
        Parameter[] params = method.getParameters();
        String result = "";
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                result = result + params[i].getName() + (i < params.length - 1 ? ", " : "");
            }
        }
        return result;
    }

    /**
     * Names for which no import or separate class is generated; any Array<...> counts, whatever
     * its element type.
     */
    private boolean isTsSimpleType(String type) {
        return type.equals("string") || type.equals("number") || type.equals("Date") ||
                type.equals("boolean") || type.equals("void") || type.startsWith("Array<");
    }

    /**
     * Collects each non-simple return and parameter type of the service's methods, keyed by
     * TypeScript name, with arrays unwrapped to their element class, so Order[] adds Order. Keys
     * are simple names, so two classes with the same simple name share one entry and the first one
     * found is kept.
     */
    private Map<String, Class> getObjTsType(PublishDefinition publishDefinition) {
        Map<String, Class> result = new HashMap<>();
        for (PublishMethodDefinition methodDefinition : publishDefinition.getMethodDefinitionMap().values()) {
            Method method = methodDefinition.getMethod();
            Class tmpCls = method.getReturnType().isArray() ? method.getReturnType().getComponentType() : method.getReturnType();
            String type = toTsType(tmpCls);
            if (!isTsSimpleType(type) && !result.containsKey(type)) {
                result.put(type, tmpCls);
            }
            Parameter[] params = method.getParameters();
            if (params != null && params.length > 0) {
                for (Parameter param : params) {
                    tmpCls = param.getType().isArray() ? param.getType().getComponentType() : param.getType();
                    type = toTsType(tmpCls);
                    if (!isTsSimpleType(type) && !result.containsKey(type)) {
                        result.put(type, tmpCls);
                    }
                }

            }
        }
        return result;
    }

    /**
     * Initial values used in the generated constructors; Date and any named class type default to
     * null, and any Array to [].
     */
    private String getTsDefault(String tsType) {
        if (tsType.equals("string")) return "''";
        if (tsType.equals("number")) return "0";
        if (tsType.equals("boolean")) return "false";
        if (tsType.equals("Date")) return "null";
        if (tsType.startsWith("Array<")) return "[]";

        return "null";
    }

    /**
     * Checks run in order and mostly compare simple names, so a class whose simple name matches
     * one below maps the same way whatever its package. StringList is tested before the general
     * List rule, and NorDataList subclasses keep their own name. Arrays recurse, so int[] gives
     * Array<number> and String[][] gives Array<Array<string>>. Any other class falls through to
     * its simple name.
     */
    private String toTsType(Class cls) {
        if (cls.getSimpleName().equals(StringList.class.getSimpleName())) return "Array<string>";
        if (NorDataList.class.isAssignableFrom(cls)) return cls.getSimpleName();
        if (List.class.isAssignableFrom(cls)) return "Array<any>";
        if (cls.isArray()) return "Array<" + toTsType(cls.getComponentType()) + ">";
        if (cls.getSimpleName().equals(String.class.getSimpleName())) return "string";
        if (cls.getSimpleName().equals(char.class.getSimpleName())) return "string";
        if (cls.getSimpleName().equals(Character.class.getSimpleName())) return "string";
        if (cls.getSimpleName().equals(long.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(int.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(byte.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(double.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(float.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(short.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Integer.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Long.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Byte.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Double.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Float.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Short.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(BigDecimal.class.getSimpleName())) return "number";
        if (cls.getSimpleName().equals(Date.class.getSimpleName())) return "Date";
        if (cls.getSimpleName().equals(java.sql.Date.class.getSimpleName())) return "Date";
        if (cls.getSimpleName().equals(boolean.class.getSimpleName())) return "boolean";
        if (cls.getSimpleName().equals(Boolean.class.getSimpleName())) return "boolean";
        if (cls.getSimpleName().equals(void.class.getSimpleName())) return "void";
        if (cls.getSimpleName().equals(Void.class.getSimpleName())) return "void";
        return cls.getSimpleName();
    }
}
