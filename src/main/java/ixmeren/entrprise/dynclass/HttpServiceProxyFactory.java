/*
 * Creates at runtime an object implementing a given interface whose methods forward their
 * arguments to a remote HTTP service. getService loads the interface by name and gives the new
 * class a unique name. It then generates source with buildJavaCode, compiles it through the
 * DynamicCompilerEngine singleton and calls the no-arg constructor. Every generated method puts
 * its arguments into a map keyed by parameter name and passes that map, the method name and the
 * return class to a HttpServiceClient bound to the URL. It casts the result back to the declared
 * return type. Each getService call compiles and loads a new class, so callers should keep the
 * returned instance rather than ask again.
 */
package ixmeren.entrprise.dynclass;

import java.lang.reflect.Method;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.core.DefaultParameterNameDiscoverer;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.utils.StringHelper;

public class HttpServiceProxyFactory {
    final static Logger logger = Logger.getLogger(HttpServiceProxyFactory.class.getName());

    /**
     * Delegates by interface name; the cast to T is unchecked.
     */
    public static <T> T getServiceT(Class<T> interfaceClazz, String url){
        return (T)getService(interfaceClazz.getName(), url);
    }

    public static Object getService(String interfaceClazz, String url) {
        Class<?> cls = null;
        try {
            cls = Class.forName(interfaceClazz);
        } catch (ClassNotFoundException e) {
            throw new PsCoreRuntimeException(e);
        }
        // The proxy lives in the interface's package, and the compiler is given
        // packageName.className to match.
        String packageName = cls.getPackage().getName();
        // The random UUID suffix, 32 hex digits once dashes are removed, keeps repeated calls from
        // reusing a class name.
        String className = cls.getSimpleName() + "_PSDynProxy_" + UUID.randomUUID().toString().replaceAll("-", "");
        StringBuilder javaCode = buildJavaCode(cls, url, packageName, className);
        // The whole generated source is logged at info level on every call.
        logger.info(javaCode.toString());
        DynamicCompilerEngine engine = DynamicCompilerEngine.getInstance();
        Class clazz = engine.compiler(packageName + "." + className, javaCode);

        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new PsCoreRuntimeException(e);
        }
    }

    private static <T> StringBuilder buildJavaCode(Class<T> interfaceClazz, String url, String packageName, String className) {
        DefaultParameterNameDiscoverer paraDiscoverer = new DefaultParameterNameDiscoverer();

        // the url is embedded in a Java string literal of the generated source
        String urlLiteral = url == null ? null : url.replace("\\", "\\\\").replace("\"", "\\\"");

        StringBuilder builder = new StringBuilder();

        builder.append("\r\n").append("//动态类").append("\r\n");


        builder.append("package ").append(packageName).append(";").append("\r\n");
        builder.append("\r\n");
        builder.append("import ixmeren.common.*;").append("\r\n");
        builder.append("import ixmeren.data.*;").append("\r\n");
        builder.append("import ixmeren.entrprise.dynclass.*;").append("\r\n");
        builder.append("import java.util.*;").append("\r\n");
        builder.append("\r\n");
        builder.append("public class ").append(className).append(" implements ").append(interfaceClazz.getName()).append(" {").append("\r\n");
        builder.append("\r\n");
        // The generated class holds one client bound to the URL for all its methods.
        builder.append("    private HttpServiceClient client = new HttpServiceClient(\"").append(urlLiteral).append("\");").append("\r\n");
        builder.append("\r\n");
        builder.append("    public ").append(className).append("(){}").append("\r\n");
        builder.append("\r\n");
        builder.append("    private Object invokeService(String methodName, Map<String, Object> params, Class cls){").append("\r\n");
        builder.append("        return client.invokeService(methodName, params, cls);").append("\r\n");
        builder.append("    }").append("\r\n");


        // getMethods returns the interface's public methods, including those inherited from
        // superinterfaces, and each gets an override.
        for (Method method : interfaceClazz.getMethods()) {
            builder.append("\r\n");

            // Method type variables are joined, e.g. K and V give "<K,V>"; their bounds are not
            // written.
            String typeParameter = "";
            for (int i = 0; i < method.getTypeParameters().length; i++) {
                typeParameter += method.getTypeParameters()[i].getName() + (i < method.getTypeParameters().length - 1 ? "," : "");
            }
            if (!StringHelper.isNullOrEmpty(typeParameter)) {
                typeParameter = "<" + typeParameter + ">";
            }

            // A parameterized type prints as written, e.g. "java.util.List<java.lang.String>", and
            // a primitive as "int".
            String returnType = method.getGenericReturnType().toString();

            // "class x.y.Z" / "interface x.y.Z" forms fall back to the canonical name
            if(returnType.contains(" ")){
                // A plain class prints as "class java.lang.String", so its canonical name is used
                // instead; an array "class [Ljava.lang.String;" becomes "java.lang.String[]".
                returnType = method.getReturnType().getCanonicalName();
            }


            builder.append("    @Override").append("\r\n");
            builder.append("    public ").append(typeParameter).append(" ").append(returnType).append(" ").append(method.getName()).append("(");

            // Names come from Spring's discoverer, which reads parameter metadata or debug info;
            // with no names the signature uses arg0, arg1 and so on.
            String[] paramNames = paraDiscoverer.getParameterNames(method);
            Class<?>[] paramTypes = method.getParameterTypes();

            for (int i = 0; i < paramTypes.length; i++) {
                String paramType = paramTypes[i].getCanonicalName();
                // A generic parameter is written with its actual type arguments, e.g.
                // java.util.List<java.lang.String>, as the interface declares it.
                if (!(method.getGenericParameterTypes()[i] instanceof Class)) {
                    paramType = method.getGenericParameterTypes()[i].getTypeName();
                }
                builder.append(paramType).append(" ").append(paramNames == null ? "arg" + Integer.toString(i) : paramNames[i]).append(i == paramTypes.length - 1 ? "" : ",");
            }
            builder.append(") {").append("\r\n");

            // Map keys become the form field names that HttpServiceClient sends.
            builder.append("        Map<String, Object> __params = new HashMap<>();").append("\r\n");
            if (paramNames != null) {
                for (int i = 0; i < paramNames.length; i++) {
                    builder.append("        __params.put(\"").append(paramNames[i]).append("\", ").append(paramNames[i]).append(");").append("\r\n");
                }
            }

            // Void methods drop the return and pass void.class, which the client answers with
            // "OK". The class literal is the erased return type, e.g. java.util.List.class.
            builder.append("        ").append(returnType.equals("void")?"":"return ("+returnType+")").append("invokeService(\"").append(method.getName()).append("\", __params,").append(method.getReturnType().getCanonicalName()).append(".class);").append("\r\n");
            builder.append("    }").append("\r\n");
        }

        // Closes the generated class after every method has been written.
        builder.append("}").append("\r\n");

        return builder;
    }
}
