/*
 * Shows or hides the chat send button for a ButtonState. LOAD sets it to GONE, ENABLED sets it to
 * VISIBLE, and any other state leaves its visibility unchanged.
 */
package app.chat

import android.view.View

class ButtonStateVisibilityHandler(private val fragment: ChatFragment): (ButtonState) -> Unit {
    override fun invoke(buttonState: ButtonState) {
        when (buttonState) {
            ButtonState.LOAD -> {
                fragment.requireBinding().sendBtn.visibility = View.GONE
            }
            ButtonState.ENABLED -> {
                fragment.requireBinding().sendBtn.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }
}
