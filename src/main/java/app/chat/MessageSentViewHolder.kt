package app.chat

import android.view.View
import app.chat.res.R_ids
import support.Logger

/**
 * Outgoing text row; taps, copy requests and link clicks leave through the given flows.
 */
class MessageSentViewHolder(itemView: View, private val chatDateTimeHelper: DateFormatter, private val clickEventFlow: O9.x_2<Pair<ClientTextMessage, Boolean>>, private val copyToClipboardEventFlow: O9.x_2<String>, private val linkifyDelegate: LinkFormatter, private val logger: Logger?, private val linkClicksFlow: O9.x_2<String>) : ItemViewHolder(itemView) {

    /**
     * Null until the first bind, so clicks before that emit nothing.
     */
    private var currentItem: ClientTextMessage? = null
    private val binding: OutgoingMessageBinding
    private val linkClickListener: StringConsumer

    init {
        binding = OutgoingMessageBinding.bind(itemView)
        binding.ivErrorIcon.setOnClickListener { view -> onErrorIconClick(view) }
        binding.messageView.messageTextView.setOnClickListener { view -> onMessageTextClick(view) }
        // Created once and reused by every bind.
        linkClickListener = StringConsumer { url -> linkClicksFlow.n(url) }
    }


    fun bind(item: ClientTextMessage) {
        currentItem = item
        logger?.debug(null, "MessageSentViewHolder::bind " + item.id)
        val binding = this.binding
        binding.messageView.messageTextView.tag = item.text
        // Rebound on each bind so the listener holds the item now shown.
        binding.messageView.messageTextView.setOnLongClickListener { view -> onMessageLongClick(item, view) }
        val messageStatus = item.status
        // The spinner shows only for PENDING or RETRYING.
        binding.loader.visibility = if (messageStatus != MessageStatus.PENDING && messageStatus != MessageStatus.RETRYING) View.GONE else View.VISIBLE
        binding.ivErrorIcon.visibility = if (item.status == MessageStatus.NOT_DELIVERED) View.VISIBLE else View.GONE
        // The icon container is shown while either the loader or the error icon is visible
        binding.iconContainer.visibility = if (binding.loader.visibility == View.VISIBLE || binding.ivErrorIcon.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // Delivery time is shown only for DELIVERED messages; other states pass null.
        val deliveredTime: String? = if (item.status == MessageStatus.DELIVERED) {
            chatDateTimeHelper.formatTime(item.timestamp)
        } else {
            null
        }
        binding.messageView.bindMessage(item.text, deliveredTime, linkifyDelegate, linkClickListener)
        changeId(binding.chatSdkMsgSentContainer, R_ids.sentMessageContainer, adapterPosition)
        applyBottomMargin(itemView, item.isCompact)
        changeId(binding.chatSdkMsgSentContainer, R_ids.sentMessageContainer, adapterPosition)
    }

    private fun onErrorIconClick(view: View) {
        val item = currentItem
        if (item != null) {
            // The Boolean tells the receiver whether the tapped message is NOT_DELIVERED.
            clickEventFlow.n(item to (item.status == MessageStatus.NOT_DELIVERED))
        }
    }

    private fun onMessageTextClick(view: View) {
        val item = currentItem
        if (item != null) {
            // A text tap emits the same event as an error-icon tap.
            clickEventFlow.n(item to (item.status == MessageStatus.NOT_DELIVERED))
        }
    }

    private fun onMessageLongClick(item: ClientTextMessage, view: View): Boolean {
        copyToClipboardEventFlow.n(item.text)
        // Returning true consumes the long press, so no regular click follows.
        return true
    }
}
