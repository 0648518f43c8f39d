/*
 * Binds an incoming message row. It can give the bubble a clipped background from the icon set,
 * and it emits the held message when the text is tapped.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import support.IconSet

class IncomingMessageViewHolder(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val clickEventFlow: MutableSharedFlow<Any>,
    val imageLoader: ChatEventListener2,
    val linkifyDelegate: LinkFormatter,
    drawableProvider: IconSet?,
) : ItemViewHolder(itemView) {

    val binding = IncomingMessageBinding.bind(itemView)
    var message: UnsupportedMessage2? = null

    init {
        // With no icon set, or no primary icon, the bubble keeps its default background.
        drawableProvider?.primaryIcon?.let {
            binding.bubble.applyClippedBackground(it)
        }
        binding.bubble.messageTextView.setOnClickListener(::onMessageClicked)
    }

    private fun onMessageClicked(v: View) {
        // Nothing is emitted until message is set. tryEmit does not suspend, so a click the flow
        // cannot take at once is lost.
        message?.let { clickEventFlow.tryEmit(it to false) }
    }
}
