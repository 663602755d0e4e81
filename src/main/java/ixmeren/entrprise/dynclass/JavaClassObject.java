/*
 * In-memory target for one compiled class: the compiler writes bytecode through openOutputStream,
 * and getBytes hands it to DynamicClassLoader.
 */
package ixmeren.entrprise.dynclass;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * 保存编译出的一个类的字节码
 */
public class JavaClassObject extends SimpleJavaFileObject {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public JavaClassObject(String className, Kind kind) {
        super(URI.create("string:///" + className.replace('.', '/') + kind.extension), kind);
    }

    public byte[] getBytes() {
        return bytes.toByteArray();
    }

    @Override
    public OutputStream openOutputStream() {
        // The same buffer is returned on every call, so repeated writes accumulate.
        return bytes;
    }
}
