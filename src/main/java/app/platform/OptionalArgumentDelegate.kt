/*
 * Stores a fragment argument in the arguments Bundle, using the property name as the key.
 */
package app.platform

import android.os.Bundle
import androidx.fragment.app.Fragment
import common.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Реализация ReadWriteProperty для [Fragment] которое предназначено для инициализации/чтения значения аргумента.
 */
internal class OptionalArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments
        ?.get(property.name)
        ?.let { it as T } as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates and attaches an empty Bundle when the fragment has none yet.
        val args = thisRef.arguments
            ?: Bundle().also(thisRef::setArguments)
        val key = property.name
        if (value != null) {
            args.putBundleValue(property = key, value = value)
        } else {
            args.remove(key)
        }
    }
}
