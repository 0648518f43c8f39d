/*
 * Sets the chat input panel's message text from the current panel state. The empty state shows a
 * plain string. The idle state shows a string in which the link phrase is colored and clickable,
 * and a click runs a PushChatAction.
 */
package app.chat

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.dortavo.mtsliveapp.R.color as ColorRes
class InputStateBinder(private val chatFragment: ChatFragment): ( (ChatInputPanelState) -> Unit ) {
    override fun invoke(state: ChatInputPanelState) {
        val binding = chatFragment.requireBinding() as ChatBinding
        when (state) {
            is EmptyState -> {
                binding.inputPanelMessage.setText(AppStrings.emptyStateInputText)
            }
            is IdleState -> {
                val text = chatFragment.getString(AppStrings.idleStateInputText)
                val linkText = chatFragment.getString(AppStrings.idleStateLinkText)
                val clickableLinkSpan = SpannableString(text)
                val color = ContextCompat.getColor(chatFragment.requireContext(), ColorRes.linkColor)
                val onClickAction = PushChatAction(chatFragment)

                // The span covers the first occurrence of linkText inside text. For example, the
                // text "Write to us" with the link "us" gives a span from 9 to 11.
                clickableLinkSpan.setSpan(
                    ClickableLinkSpan(onClickAction, color),
                    text.indexOf(linkText),
                    text.indexOf(linkText) + linkText.length,
                    0
                )

                binding.inputPanelMessage.setText(clickableLinkSpan)
                // LinkMovementMethod is needed for the TextView to pass touches on the text to the
                // clickable span.
                binding.inputPanelMessage.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
