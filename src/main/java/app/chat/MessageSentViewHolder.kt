/*
 * Binds an outgoing text message to its row view and turns taps into events on shared flows.
 * Binding records the message, shows a loader or an error icon according to the delivery status,
 * and passes the text with an optional delivered time to the message view for link formatting. A
 * tap on the error icon or the text emits the message paired with whether it failed to deliver; a
 * long press emits the text for copying; a link tap emits its URL. Every emission uses tryEmit, so
 * none of them suspends.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dortavo.mtsliveapp.R.id as R_ids
import support.Logger

internal class MessageSentViewHolder(itemView: View, private val chatDateTimeHelper: DateFormatter, private val clickEventFlow: MutableSharedFlow<Any>, private val copyToClipboardEventFlow: MutableSharedFlow<Any>, private val linkifyDelegate: LinkFormatter, private val logger: Logger?, private val linkClicksFlow: MutableSharedFlow<Any>) : ItemViewHolder(itemView) {

    /**
     * Set by bind; until then the tap handlers emit nothing.
     */
    private var currentItem: ClientTextMessage? = null
    private val binding: OutgoingMessageBinding
    private val linkClickListener: StringConsumer

    init {
        binding = OutgoingMessageBinding.bind(itemView)
        binding.ivErrorIcon.setOnClickListener { view -> onErrorIconClick(view) }
        binding.messageView.messageTextView.setOnClickListener { view -> onMessageTextClick(view) }
        // Created once and reused on every bind; it forwards each tapped link URL to
        // linkClicksFlow.
        linkClickListener = StringConsumer { url -> linkClicksFlow.tryEmit(url) }
    }


    fun bind(item: ClientTextMessage) {
        currentItem = item
        logger?.debug(null, "MessageSentViewHolder::bind " + item.id)
        val binding = this.binding
        binding.messageView.messageTextView.tag = item.text
        // Set again on each bind because the listener captures the message this row now shows.
        binding.messageView.messageTextView.setOnLongClickListener { view -> onMessageLongClick(item, view) }
        val messageStatus = item.status
        // The loader shows only for PENDING or RETRYING. For DELIVERED, the loader, the error icon
        // and their container are all hidden and the time is shown.
        binding.loader.visibility = if (messageStatus != MessageStatus.PENDING && messageStatus != MessageStatus.RETRYING) View.GONE else View.VISIBLE
        binding.ivErrorIcon.visibility = if (item.status == MessageStatus.NOT_DELIVERED) View.VISIBLE else View.GONE
        // The icon container is shown while either the loader or the error icon is visible
        binding.iconContainer.visibility = if (binding.loader.visibility == View.VISIBLE || binding.ivErrorIcon.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // Only delivered messages get a formatted time; every other status passes null.
        val deliveredTime: String? = if (item.status == MessageStatus.DELIVERED) {
            chatDateTimeHelper.formatTime(item.timestamp)
        } else {
            null
        }
        binding.messageView.bindMessage(item.text, deliveredTime, linkifyDelegate, linkClickListener)
        binding.chatSdkMsgSentContainer.changeId(R_ids.sentMessageContainer, adapterPosition)
        itemView.applyBottomMargin(item.isCompact)
        binding.chatSdkMsgSentContainer.changeId(R_ids.sentMessageContainer, adapterPosition)
    }

    private fun onErrorIconClick(view: View) {
        val item = currentItem
        if (item != null) {
            // Emits a Pair of the message and a flag that is true only when its status is
            // NOT_DELIVERED.
            clickEventFlow.tryEmit(item to (item.status == MessageStatus.NOT_DELIVERED))
        }
    }

    private fun onMessageTextClick(view: View) {
        val item = currentItem
        if (item != null) {
            // Emits the same event as a tap on the error icon.
            clickEventFlow.tryEmit(item to (item.status == MessageStatus.NOT_DELIVERED))
        }
    }

    private fun onMessageLongClick(item: ClientTextMessage, view: View): Boolean {
        copyToClipboardEventFlow.tryEmit(item.text)
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true
    }
}
