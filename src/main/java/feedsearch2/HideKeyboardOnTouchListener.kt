package feedsearch2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.webbridge.hideKeyboard

/**
 * A touch on the search screen's content, outside the keyboard, hides the keyboard; the touch
 * itself goes on to the views.
 */
internal class HideKeyboardOnTouchListener(
    private val container: View,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            container.hideKeyboard()
        }
        return false
    }
}
