/*
 * Suspend callback setting the wrapped CheckBox's checked state to each value.
 */
package eventcode

import android.widget.CheckBox

class ThirdCheckUpdater(
    private val box: CheckBox
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(
        checked: Boolean
    ) {
        box.isChecked = checked
    }

}
