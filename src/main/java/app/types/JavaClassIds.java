/*
 * Builds one g9.c_2 from the string java.lang.Class at class load and hands that same object to
 * every caller of the static getter.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

public final class JavaClassIds {

    @NotNull
    private static final g9.c_2 javaLangClassId = new g9.c_2("java.lang.Class");

    public static final g9.c_2 getJavaLangClassId() {
        return javaLangClassId;
    }
}
