package app.chat

import android.view.View
import kotlin.Unit

/**
 * Handles click events for [ChatButton]s.
 *
 * This class is responsible for forwarding click events to the [ChatBotKeyboardStyle.onClick]
 * callback.
 *
 * @param style The [ChatBotKeyboardStyle] that contains the [ChatBotKeyboardStyle.onClick] callback.
 * @param button The [ChatButton] that was clicked.
 */
class ClickForwarder(
    private val style: ChatBotKeyboardStyle,
    private val button: ChatButton
) : Function1<View, Unit> {
    /**
     * Invokes the [ChatBotKeyboardStyle.onClick] callback with the [button] as the argument.
     *
     * @param p1 The [View] that was clicked.
     */
    override fun invoke(p1: View) {
        // If the style has no onClick callback, the click is ignored. Only the button bound at
        // construction is passed on, never the clicked view.
        style.onClick?.invoke(button)
    }
}
