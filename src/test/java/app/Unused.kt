package app

import java.lang.reflect.Proxy

/**
 * A part that a test hands to the code it drives and never calls (logout, the premium link, the
 * guest token ...): an interface throws on any call, a class is an empty instance.
 */
inline fun <reified T : Any> unused(): T = if (T::class.java.isInterface) {
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} is not used here") } as T
} else {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
}
