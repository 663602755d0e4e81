/*
 * File manager that passes every request to the standard manager except class output, which it
 * keeps in memory as a JavaClassObject.
 */
package ixmeren.entrprise.dynclass;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * 把编译输出写入内存中的 JavaClassObject
 */
public class ClassFileManager extends ForwardingJavaFileManager<StandardJavaFileManager> {

    private JavaClassObject javaClassObject;

    public ClassFileManager(StandardJavaFileManager standardManager) {
        super(standardManager);
    }

    public JavaClassObject getJavaClassObject() {
        return javaClassObject;
    }

    @Override
    public JavaFileObject getJavaFileForOutput(Location location, String className, JavaFileObject.Kind kind, FileObject sibling) {
        // Each output request replaces the held object, so after a compile only the last class
        // written is returned; before any output the getter returns null.
        javaClassObject = new JavaClassObject(className, kind);
        return javaClassObject;
    }
}
