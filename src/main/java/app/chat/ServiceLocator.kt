package app.chat

import kotlin.reflect.KClass

// Registry of dependency providers keyed by type.
internal class ServiceLocator {
    val providers = mutableMapOf<KClass<*>, () -> Any?>()
    
    fun resolve(type: KClass<*>): Any {
        val provider = providers[type] ?: throw Exception("Dependency $type not found")
        return provider() ?: throw Exception("Dependency $type is null")
    }
    
    fun register(type: KClass<*>, provider: () -> Any?) {
        // Each type registers once, and a second attempt throws instead of replacing the provider.
        if (providers.containsKey(type)) throw Exception("Dependency $type is already registered")
        providers[type] = provider
    }
    
    /**
     * Unlike resolve, a missing provider and a null result both give null.
     */
    fun resolveOrNull(type: KClass<*>): Any? = providers[type]?.invoke()
}
