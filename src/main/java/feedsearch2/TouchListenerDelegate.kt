/*
 * Backs a ConstraintLayout property. Reading it before any assignment throws
 * IllegalStateException. Assigning a layout installs a HideKeyboardOnTouchListener that uses that
 * same layout as its container.
 */
package feedsearch2

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Обработка нажатий на контент вне клавиатуры
 */
internal class TouchListenerDelegate : ReadWriteProperty<Any?, ConstraintLayout> {

    private var value: ConstraintLayout? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ConstraintLayout {
        val value = this.value
        if (value != null) {
            return value
        }
        throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ConstraintLayout) {
        // Reassigning an equal layout does nothing, so each distinct layout gets the listener
        // once.
        if (this.value != value) {
            this.value = value

            value.let {
                // The layout is both the touch source and the listener's container.
                it.setOnTouchListener(
                    HideKeyboardOnTouchListener(
                        container = it
                    )
                )
            }
        }
    }
}
