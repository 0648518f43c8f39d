/*
 * Sets the wrapped CheckBox's checked state to each value passed in.
 */
package eventcode

import android.widget.CheckBox

class CheckedCollector(private val box: CheckBox) {

    suspend fun invokeWithValue(checked: Boolean) {
        box.isChecked = checked
    }
}
