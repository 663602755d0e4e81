/*
 * Compiles Java source held in a string into a class at runtime and loads it, without writing
 * source or class files to disk. A single eager instance resolves, once at construction, the
 * nearest URLClassLoader in its own loader chain and turns that loader's URLs into a classpath
 * string. Each compiler call hands the source to the system Java compiler through ClassFileManager
 * with that classpath. It then loads the output through a new DynamicClassLoader parented by the
 * resolved loader. Compiler diagnostics are formatted into the exception message when compilation
 * fails.
 */
package ixmeren.entrprise.dynclass;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

import org.apache.log4j.Logger;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.utils.AssertUtils;

public class DynamicCompilerEngine {

    /**
     * Built during class initialisation, so the classpath reflects the loader's URLs at that
     * moment and is never rebuilt.
     */
    private static DynamicCompilerEngine ourInstance = new DynamicCompilerEngine();
    private URLClassLoader parentClassLoader;
    private String classpath;
    private Logger logger = Logger.getLogger(getClass().getName());

    private DynamicCompilerEngine() {
        // The resolved loader is the parent of every DynamicClassLoader created later, so compiled
        // classes can see the classes on that loader.
        parentClassLoader = getParentClassLoader(getClass().getClassLoader());
        buildClassPath();
    }

    /**
     * Recurses upward through parents; reaching a loader whose parent is null without finding a
     * URLClassLoader raises PsCoreRuntimeException.
     */
    private URLClassLoader getParentClassLoader(ClassLoader classLoader) {
        if (classLoader instanceof URLClassLoader) {
            return (URLClassLoader) classLoader;
        }
        ClassLoader parent = classLoader.getParent();
        if (parent != null) {
            return getParentClassLoader(parent);
        }
        throw new PsCoreRuntimeException("未找到URLClassLoader类装入器.");
    }

    private void buildClassPath() {
        classpath = null;
        StringBuilder sb = new StringBuilder();
        for (URL url : parentClassLoader.getURLs()) {
            // Percent-escapes in the URL path are decoded, e.g. "%20" becomes a space, so javac
            // receives real file names.
            String file = URLDecoder.decode(url.getFile());
            // On Windows, "/C:/lib/a.jar" becomes "C:\lib\a.jar" through the leading-slash strip
            // and separator replace below.
            if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                if (file.startsWith("/")) {
                    file = file.substring(1);
                }
                file = file.replace("/", File.separator);
                // strip a trailing jar entry separator
                if (file.endsWith("!\\"))
                    file = file.substring(0, file.length() - 2);
            }
            // Each entry is followed by the path separator, so the finished string ends with one;
            // javac ignores the empty last entry.
            sb.append(file).append(File.pathSeparator);
        }
        classpath = sb.toString();
        if (logger.isDebugEnabled()) {
            logger.debug("classpath=" + classpath);
        }
    }

    /**
     * Writes each diagnostic as nine labelled CRLF lines followed by a blank line;
     * getMessage(null) uses the default locale.
     */
    private StringBuilder compilePrint(DiagnosticCollector<JavaFileObject> diagnostics) {
        StringBuilder result = new StringBuilder();

        for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
            result.append("Code:[" + diagnostic.getCode() + "]\r\n");
            result.append("Kind:[" + diagnostic.getKind() + "]\r\n");
            result.append("Position:[" + diagnostic.getPosition() + "]\r\n");
            result.append("Start Position:[" + diagnostic.getStartPosition() + "]\r\n");
            result.append("End Position:[" + diagnostic.getEndPosition() + "]\r\n");
            result.append("Source:[" + diagnostic.getSource() + "]\r\n");
            result.append("Message:[" + diagnostic.getMessage(null) + "]\r\n");
            result.append("LineNumber:[" + diagnostic.getLineNumber() + "]\r\n");
            result.append("ColumnNumber:[" + diagnostic.getColumnNumber() + "]\r\n");
            result.append("\r\n");
        }

        return result;
    }

    public static DynamicCompilerEngine getInstance() {
        return ourInstance;
    }

    /**
     * Both arguments are checked first; fullClassName must match the public class declared in
     * javaCode, since that name is used both for the source object and for loading.
     */
    public Class compiler(String fullClassName, String javaCode) {
        AssertUtils.ThrowArgNullException(fullClassName, "fullClassName", true);
        AssertUtils.ThrowArgNullException(javaCode, "javaCode", true);

        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        ClassFileManager fileManager = new ClassFileManager(compiler.getStandardFileManager(diagnostics, null, null));
        List<JavaFileObject> jfiles = new ArrayList<JavaFileObject>();
        jfiles.add(new CharSequenceJavaFileObject(fullClassName, javaCode));

        List<String> options = new ArrayList<String>();
        options.add("-encoding");
        options.add("UTF-8");
        // -g keeps debug info and -parameters keeps parameter names in the class files.
        options.add("-g");
        options.add("-parameters");
        options.add("-classpath");
        options.add(classpath);

        // A null writer sends extra compiler output to System.err; null annotation-class list
        // means none are named.
        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, options, null, jfiles);

        boolean success = task.call();
        // the output is already in memory, so the classpath files can be released
        try {
            fileManager.close();
        } catch (IOException e) {
            throw new PsCoreRuntimeException(e);
        }
        // Each successful call builds a new loader, so compiling the same class name twice yields
        // two separately loaded classes.
        if (success) {
            JavaClassObject jco = fileManager.getJavaClassObject();
            DynamicClassLoader dynamicClassLoader = new DynamicClassLoader(parentClassLoader);
            return dynamicClassLoader.loadClass(fullClassName, jco);
        }

        // On failure every collected diagnostic is listed in the exception message.
        String error = compilePrint(diagnostics).toString();
        throw new PsCoreRuntimeException("动态编译错误[" + fullClassName + "]:\n" + error);
    }

    /**
     * Converts the builder to a string and delegates to the String overload.
     */
    public Class compiler(String fullClassName, StringBuilder javaCode) {
        AssertUtils.ThrowArgNullException(fullClassName, "fullClassName", true);
        AssertUtils.ThrowArgNullException(javaCode, "javaCode");

        return compiler(fullClassName, javaCode.toString());
    }

    /**
     * clazz only fixes T; the cast is unchecked, so a mismatch shows up only when the class is
     * used.
     */
    public <T> Class<T> compiler(String fullClassName, String javaCode, Class<T> clazz) {
        return (Class<T>) compiler(fullClassName, javaCode);
    }

    public <T> Class<T> compiler(String fullClassName, StringBuilder javaCode, Class<T> clazz) {
        return (Class<T>) compiler(fullClassName, javaCode);

    }
}
