/*
 * Lets CheckedSupplier and Supplier values back a `by` property, calling invoke() again on every
 * read.
 */
package app.concurrent

import kotlin.reflect.KProperty

operator fun <T> CheckedSupplier<out T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()

operator fun <T> Supplier<out T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()
