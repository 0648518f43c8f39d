package app.dlcs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that is set once a view is bound: each value set is kept and handed, with the
 * property, to [onChanged], which wires the new view up.
 */
internal fun <T : Any> propertyWithValueChangedListener(
    onChanged: (KProperty<*>, T) -> Unit,
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read before a view is bound")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        onChanged(property, value)
    }
}
