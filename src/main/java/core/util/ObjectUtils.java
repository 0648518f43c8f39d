/*
 * Static wrappers over java.util.Objects for null-tolerant equality, hashing of several values,
 * and null checks that throw NullPointerException, optionally with a caller-supplied message.
 */
package core.util;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    @NonNull
    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(T obj, @NonNull String message) {
        return Objects.requireNonNull(obj, message);
    }
}
