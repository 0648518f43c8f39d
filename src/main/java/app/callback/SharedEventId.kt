/*
 * Builds a key by prefixing a class's Java name, offered as extension, plain and reified calls.
 */
package app.callback

import kotlin.reflect.KClass

fun <T : KClass<*>> T.sharedEventId(): String {
    val name = java.name
    return "shared_event_id:$name"
}

@JvmName("sharedEventIdOf")
fun sharedEventId(featureClazz: KClass<*>): String = featureClazz.sharedEventId()

inline fun <reified T : Any> sharedEventId(): String = T::class.sharedEventId()
