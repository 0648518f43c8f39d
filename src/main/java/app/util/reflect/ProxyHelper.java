/*
 * Offers two static helpers. One builds a dynamic proxy that routes every call on an interface to
 * a handler. The other checks a collection for a string and, on eng or userdebug builds, also
 * accepts the string with ":dev" appended.
 */
package app.util.reflect;

import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyHelper {

    public static <T> T createProxy(
            @NonNull Class<T> clazz,
            InvocationHandler invocationHandler
    ) {
        // A null handler yields null instead of a proxy.
        if (invocationHandler == null) {
            return null;
        }
        // clazz must be an interface, or newProxyInstance throws IllegalArgumentException.
        Object proxy = Proxy.newProxyInstance(
                ProxyHelper.class.getClassLoader(),
                new Class<?>[]{clazz},
                invocationHandler);
        return clazz.cast(proxy);
    }

    public static boolean containsWithDebugSuffix(Collection<String> collection, String value) {
        // For example, the value "x" with the collection {"x:dev"} gives true only on a debug
        // build type.
        return collection.contains(value) || (isDebugBuild() && collection.contains(value + ":dev"));
    }

    private static boolean isDebugBuild() {
        String type = Build.TYPE;
        return "eng".equals(type) || "userdebug".equals(type);
    }
}
