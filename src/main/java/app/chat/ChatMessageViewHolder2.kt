/*
 * Binds an incoming operator text message to its row: bubble text, formatted time, optional agent
 * name, avatar and link color. It also turns user input on the row into events. Link taps, plain
 * taps and long presses go through tryEmit to three separate shared flows, so the UI thread never
 * suspends, and an event is dropped when its flow has no free buffer. The tap listener is set once
 * in init and reads currentMessage, which bind updates, so it reports whichever message was bound
 * last.
 */
package app.chat

import android.view.View
import androidx.core.content.ContextCompat
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import ru.dortavo.mtsliveapp.R.id as R_ids
import kotlinx.coroutines.flow.MutableSharedFlow
import support.IconSet

internal class ChatMessageViewHolder2(
    itemView: View,
    private val chatDateTimeHelper: DateFormatter,
    private val clickEventFlow: MutableSharedFlow<Any>,
    private val copyToClipboardEventFlow: MutableSharedFlow<Any>,
    private val imageLoader: ChatEventListener2,
    private val linkifyDelegate: LinkFormatter,
    private val iconSet: IconSet?,
    private val linkClicksFlow: MutableSharedFlow<Any>,
    private val showAgentName: Boolean,
) : ItemViewHolder(itemView) {
    private val binding: IncomingChatMessageBinding

    private val linkClickListener: StringConsumer

    /**
     * Null until the first bind, so a tap before then emits nothing.
     */
    private var currentMessage: OperatorTextMessage2? = null

    init {
        binding = IncomingChatMessageBinding.bind(itemView)
        linkClickListener = StringConsumer { link -> onLinkClick(this, link) }
        // The custom bubble background from iconSet.secondaryIcon is applied once per holder, not
        // on each bind, because it does not depend on the message.
        if (this.iconSet != null) {
            val bubbleDrawable = this.iconSet.secondaryIcon

            if (bubbleDrawable != null) {
                val messageBubbleLayout = binding.bubble

                ViewOutlineUtils.applyClippedBackground(messageBubbleLayout, bubbleDrawable)
            }
        }
        binding.bubble.messageTextView.setOnClickListener { holder ->
            onMessageClick(
                this,
                holder,
            )
        }
    }

    public fun bind(message: OperatorTextMessage2) {
        currentMessage = message
        binding.bubble.messageTextView.setLinkTextColor(
            ContextCompat.getColor(itemView.context, ColorRes.messageLinkColor),
        )

        // This listener is set on every bind and captures this message directly. Returning true
        // consumes the long press, so no plain click follows it.
        this.binding.bubble.messageTextView.setOnLongClickListener { holder ->
            onMessageLongClick(
                this,
                message,
                holder,
            )
        }

        val agent = message.agent
        val agentAvatarUrl = agent?.avatarUrl
        val customAvatar = iconSet?.tertiaryIcon
        // The avatar source follows a priority order. A custom tertiaryIcon comes first.
        // Otherwise, when agent names are hidden, the loader gets no URL and uses the placeholder.
        // Otherwise it loads the agent's avatar URL.
        if (customAvatar != null) {
            binding.ivUserImage.imageView.setImageDrawable(customAvatar)
        } else if (!showAgentName) {
            imageLoader.loadImage(
                binding.ivUserImage.imageView,
                null,
                null,
                0,
                DrawableRes.avatarPlaceholder,
                350,
                220,
            )
        } else {
            imageLoader.loadImage(
                binding.ivUserImage.imageView,
                agentAvatarUrl,
                null,
                0,
                DrawableRes.avatarPlaceholder,
                350,
                220,
            )
        }
        itemView.applyBottomMargin(message.isCompact)
        val messageText = message.text
        val timestamp = message.timestamp
        val formattedTime = this.chatDateTimeHelper.formatTime(timestamp)
        // A name appears only when isWithName is set. The agent's own name is used only when
        // showAgentName is set and both the agent and its name are non-null; otherwise the default
        // string is used. For example, isWithName true with showAgentName false gives the default
        // even for a named agent.
        val agentName =
            if (message.isWithName) {
                val displayName =
                    if (showAgentName) {
                        if (agent != null) {
                            agent.name ?: itemView.context.getString(AppStrings.defaultAgentName)
                        } else {
                            itemView.context.getString(AppStrings.defaultAgentName)
                        }
                    } else {
                        itemView.context.getString(AppStrings.defaultAgentName)
                    }
                displayName
            } else {
                null
            }
        binding.bubble.bindMessage(
            messageText,
            formattedTime,
            agentName,
            linkifyDelegate,
            linkClickListener,
        )
        // Avatar visibility depends only on isWithAvatar, whatever image was loaded above.
        binding.ivUserImage.visibility =
            if (message.isWithAvatar) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.chatSdkMsgInputContainer.changeId(R_ids.incomingMessageContainer, adapterPosition)
    }

    private companion object {
        private fun onLinkClick(holder: ChatMessageViewHolder2, link: String) {
            holder.linkClicksFlow.tryEmit(link)
        }

        private fun onMessageClick(holder: ChatMessageViewHolder2, view: View) {
            val currentMessage = holder.currentMessage
            if (currentMessage != null) {
                holder.clickEventFlow.tryEmit(currentMessage to false)
            }
        }

        private fun onMessageLongClick(
            holder: ChatMessageViewHolder2,
            message: OperatorTextMessage2,
            view: View,
        ): Boolean {
            holder.copyToClipboardEventFlow.tryEmit(message.text)
            return true
        }
    }
}
