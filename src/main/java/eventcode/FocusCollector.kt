package eventcode

import android.widget.EditText
import util.ViewSizes

class FocusCollector(private val editText: EditText) {
    /**
     * Gaining focus does nothing; only a loss of focus triggers work.
     */
    suspend fun invokeWithValue(hasFocus: Boolean) {
        // Regain focus and show the keyboard whenever the field loses it
        if (!hasFocus) {
            editText.requestFocus()
            ViewSizes.showKeyboard(editText)
        }
    }
}
