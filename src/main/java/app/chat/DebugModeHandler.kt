/*
 * Sets the chat screen's navigation bar subtitle from the debug mode state. When debug mode is
 * disabled it shows the chat subtitle string, and when it is enabled it shows the chat id.
 */
package app.chat

internal class DebugModeHandler(private val receiver: ChatFragment) : Function1<DebugModeState, Unit> {
    override fun invoke(p1: DebugModeState) {
        val n = receiver.requireBinding()
        val fieldValue = n.navBar
        val defaultValue = ""
        val state = p1
        val stringResId: String = when (state) {
            DebugModeState.Disabled -> fieldValue.resources.getString(AppStrings.chat_subtitle)
            // A missing chat id shows an empty subtitle.
            DebugModeState.Enabled -> receiver.getChatId() ?: defaultValue
        }
        fieldValue.setSubtitle(stringResId)
    }
}
