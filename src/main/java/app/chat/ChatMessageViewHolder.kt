/*
 * Shows one incoming bot text message in a list row. bind fills the bubble with the text, the
 * formatted time and an optional agent name, and sets the avatar and the bottom margin. User
 * actions leave as events on shared flows: a tap emits the message paired with false, a long press
 * emits its text for copying, and link taps emit their string. If an icon set is given, it
 * replaces the bubble background once at creation and the avatar on each bind.
 */
package app.chat

import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.dortavo.mtsliveapp.R.color as ColorRes
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import ru.dortavo.mtsliveapp.R.id as R_ids
import support.IconSet

internal class ChatMessageViewHolder(
    itemView: View,
    private val chatDateTimeHelper: DateFormatter,
    private val clickEventFlow: MutableSharedFlow<Any>,
    private val copyToClipboardEventFlow: MutableSharedFlow<Any>,
    private val imageLoader: ChatEventListener2,
    private val linkifyDelegate: LinkFormatter,
    private val attachment: IconSet?,
    private val linkClicksFlow: MutableSharedFlow<Any>
) : ItemViewHolder(itemView) {

    private val binding = IncomingChatMessageBinding2.bind(itemView)

    /**
     * The tap listener is set once in init, so it reads the message from here; taps before the
     * first bind do nothing.
     */
    private var boundMessage: BotTextMessage? = null

    private val onLinkClick: (String) -> Unit = { linkClicksFlow.tryEmit(it) }

    init {
        attachment?.secondaryIcon?.let { background ->
            binding.bubble.applyClippedBackground(background)
        }
        binding.bubble.messageTextView.setOnClickListener {
            val message = boundMessage ?: return@setOnClickListener
            clickEventFlow.tryEmit(message to false)
        }

    }

    fun bind(message: BotTextMessage) {
        boundMessage = message

        binding.bubble.messageTextView.setLinkTextColor(
            ContextCompat.getColor(itemView.context, ColorRes.linkText)
        )
        // This listener is set again on every bind because it captures this message's text.
        binding.bubble.messageTextView.setOnLongClickListener {
            copyToClipboardEventFlow.tryEmit(message.text)
            true
        }

        val avatarUrl = message.agent?.avatarUrl

        // A tertiary icon takes priority over the agent's avatar URL; otherwise the loader falls
        // back to the default avatar drawable.
        if (attachment?.tertiaryIcon != null) {
            binding.ivUserImage.imageView.setImageDrawable(attachment.tertiaryIcon)
        } else {
            imageLoader.loadImage(
                binding.ivUserImage.imageView,
                avatarUrl,
                null,
                0,
                DrawableRes.defaultAvatar,
                350,
                220
            )
        }

        itemView.applyBottomMargin(message.isCompact)
        binding.bubble.bindMessage(
            text = message.text,
            dateTime = chatDateTimeHelper.formatTime(message.timestamp),
            employeeName = if (message.isWithName) message.agent?.name ?: itemView.context.getString(
                AppStrings.defaultEmployeeName) else null,
            linkifyDelegate = linkifyDelegate,
            onLinkClick = onLinkClick
        )

        binding.ivUserImage.visibility = if (message.isWithAvatar) View.VISIBLE else View.GONE
        // This runs on every bind because a reused holder can sit at a different adapterPosition.
        binding.chatSdkMsgInputContainer.changeId(R_ids.messageContainer, adapterPosition)
    }
}
