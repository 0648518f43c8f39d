package keys

import app.callback.BroadcastEvent
import app.callback.sharedEventId
import kotlin.reflect.KClass

/**
 * Qualifier of the app-wide event bus: named<AppEvents>() is the same qualifier as
 * named<BroadcastEvent>(), under which app/di4 binds the bus.
 */
typealias AppEvents = BroadcastEvent

/** The shared event id of a screen or feature class, the key its results are saved and read under. */
fun keyOf(clazz: KClass<*>): String = sharedEventId(clazz)
