package callback

import kotlin.reflect.KClass

/** The event detail screen imports sharedEventId from callback; it lives in app.callback. */
fun sharedEventId(featureClazz: KClass<*>): String = app.callback.sharedEventId(featureClazz)
