package app.chat

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * The SDK's one service locator, created once and shared by every caller. `SupportSdk` fills it on
 * each build and clears it on shutdown. The other names are the same locator under the names its
 * callers use.
 */
internal object ChatDefaults {
    @JvmField
    val SERVICE_LOCATOR = ServiceLocator()

    @JvmField
    val serviceLocator = SERVICE_LOCATOR

    @JvmField
    val container = SERVICE_LOCATOR

    @JvmField
    val locator = SERVICE_LOCATOR

    @JvmField
    val resolver = SERVICE_LOCATOR

    @JvmField
    val instance = SERVICE_LOCATOR

    fun getServiceLocator(): ServiceLocator = SERVICE_LOCATOR

    fun <T : Any> get(type: KClass<T>): T = SERVICE_LOCATOR.get(type)

    fun <T : Any> resolve(type: KClass<T>): T = SERVICE_LOCATOR.resolve(type)

    fun <T : Any> getRepository(type: KClass<T>): T = SERVICE_LOCATOR.resolve(type)

    fun <T : Any> getRepositoryOrNull(type: KClass<T>): T? = SERVICE_LOCATOR.resolveOrNull(type)
}

/** The shared locator, for callers that name it without its holder. */
internal val serviceLocator: ServiceLocator
    get() = ChatDefaults.SERVICE_LOCATOR

/**
 * Resolves [T] from the shared locator on first use; a nullable [T] gives null when nothing is
 * registered for it.
 */
internal inline fun <reified T> inject(): Lazy<T> = lazy {
    val type = typeOf<T>()
    val kClass = type.classifier as KClass<*>
    val value = if (type.isMarkedNullable) {
        ChatDefaults.SERVICE_LOCATOR.resolveOrNull(kClass)
    } else {
        ChatDefaults.SERVICE_LOCATOR.resolve(kClass)
    }
    value as T
}
