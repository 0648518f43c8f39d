package core

import kotlin.reflect.KClass

/** Same key as keys.keyOf: the shared event id of a screen or feature class. */
fun keyOf(clazz: KClass<*>): String = keys.keyOf(clazz)
