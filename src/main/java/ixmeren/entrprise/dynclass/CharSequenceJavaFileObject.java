package ixmeren.entrprise.dynclass;

import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * 内存中的 Java 源代码
 */
public class CharSequenceJavaFileObject extends SimpleJavaFileObject {

    private final CharSequence code;

    public CharSequenceJavaFileObject(String className, CharSequence code) {
        super(URI.create("string:///" + className.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
        this.code = code;
    }

    @Override
    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        return code;
    }
}
