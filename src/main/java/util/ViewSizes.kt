package util

import android.view.View
import keyboard.showKeyboard

/** View helpers called as statics. */
object ViewSizes {
    fun showKeyboard(view: View) = view.showKeyboard()
}
