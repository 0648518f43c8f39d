/*
 * Stores a fragment argument in the arguments Bundle under the property name. Unlike the optional
 * delegate, it does not allow an absent value.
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
internal class RequiredArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments
        ?.get(property.name)
        ?.let { it as T }
        ?: throw IllegalStateException("Property ${property.name} could not be read")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates and attaches an empty Bundle when the fragment has none, then always writes the
        // value through putBundleValue.
        val args = thisRef.arguments
            ?: Bundle().also(thisRef::setArguments)
        args.putBundleValue(property = property.name, value = value)
    }
}
