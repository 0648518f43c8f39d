/*
 * Writes a string into the EditText only when it differs from the current text.
 */
package eventcode

import android.widget.EditText

class TextUpdater(private val editText: EditText) {
    suspend fun update(str: String) {
        if (str != editText.text.toString()) {
            editText.setText(str)
        }
    }
}
