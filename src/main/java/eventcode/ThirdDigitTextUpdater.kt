/*
 * Suspend callback that replaces the wrapped CheckBox's text with each value.
 */
package eventcode

import android.widget.CheckBox

class ThirdDigitTextUpdater(
    private val box: CheckBox
) : suspend (String) -> Unit {

    override suspend fun invoke(
        value: String
    ) {
        box.text = value
    }

}
