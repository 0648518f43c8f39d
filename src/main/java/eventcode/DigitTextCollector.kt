/*
 * Writes each string passed in as the wrapped CheckBox's label text.
 */
package eventcode

import android.widget.CheckBox

class DigitTextCollector(private val box: CheckBox) {

    suspend fun update(str: String) {
        box.setText(str)
    }
}
