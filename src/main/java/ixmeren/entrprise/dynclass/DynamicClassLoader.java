/*
 * Class loader that defines a class from the bytes a JavaClassObject collected and leaves other
 * lookups to the given parent.
 */
package ixmeren.entrprise.dynclass;

/**
 * 由字节码定义动态编译出的类
 */
public class DynamicClassLoader extends ClassLoader {

    public DynamicClassLoader(ClassLoader parent) {
        super(parent);
    }

    public Class loadClass(String name, JavaClassObject jco) {
        byte[] bytes = jco.getBytes();
        return defineClass(name, bytes, 0, bytes.length);
    }
}
