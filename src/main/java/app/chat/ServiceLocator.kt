/*
 * Each KClass maps to a provider lambda that runs on every lookup, so callers get whatever it
 * returns at that moment. register rejects a second provider for the same class. resolve throws
 * when the class is absent or its provider returns null, while resolveOrNull returns null in both
 * cases. The get, reified and KType overloads all route into these.
 */
package app.chat

import kotlin.reflect.KClass
import kotlin.reflect.KType

// Registry of dependency providers keyed by type.
internal class ServiceLocator {
    val providers = mutableMapOf<KClass<*>, () -> Any?>()
    
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(type: KClass<T>): T {
        val provider = providers[type] ?: throw Exception("Dependency $type not found")
        // The cast to T is unchecked, so a provider that returns the wrong type fails later, where
        // the value is used.
        return (provider() ?: throw Exception("Dependency $type is null")) as T
    }
    
    fun register(type: KClass<*>, provider: () -> Any?) {
        // Duplicate registration throws rather than replacing the existing provider.
        if (providers.containsKey(type)) throw Exception("Dependency $type is already registered")
        providers[type] = provider
    }
    
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolveOrNull(type: KClass<T>): T? = providers[type]?.invoke() as T?

    fun <T : Any> get(type: KClass<T>): T = resolve(type)

    fun <T : Any> getOrNull(type: KClass<T>): T? = resolveOrNull(type)

    inline fun <reified T : Any> resolve(): T = resolve(T::class)

    inline fun <reified T : Any> resolveOrNull(): T? = resolveOrNull(T::class)

    /** Registrations and look-ups by [KType] use its class, so `List<A>` and `List<B>` share a key. */
    fun resolve(type: KType): Any = resolve(type.classifier as KClass<*>)

    /**
     * A classifier that is not a KClass, such as a type parameter, makes the cast throw.
     */
    fun register(type: KType, provider: () -> Any?) = register(type.classifier as KClass<*>, provider)

    companion object {
        // Looks up ChatDefaults.SERVICE_LOCATOR, not any particular instance.
        fun <T : Any> get(type: KClass<T>): T = ChatDefaults.SERVICE_LOCATOR.resolve(type)
    }
}
