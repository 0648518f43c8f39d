/*
 * Caches class names from IdGenerator in a shared map, computing and storing each name on first
 * lookup.
 */
package cache

import platform.IdGenerator
import kotlin.reflect.KClass

private val names = IdGenerator.classNames()

fun KClass<*>.getClassName(): String = names[this] ?: computeClassName()

fun KClass<*>.computeClassName(): String = IdGenerator.className(this).apply { names[this@computeClassName] = this }
