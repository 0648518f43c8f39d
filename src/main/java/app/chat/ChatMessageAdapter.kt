/*
 * Binds a chat transcript to a RecyclerView. Each DialogInfo item is mapped by its concrete type
 * to a layout id in getItemViewType. That same id is the view type that onCreateViewHolder
 * inflates and switches on to build the matching holder. onBindViewHolder then casts the item back
 * to the type that chose the layout, so the three when blocks must stay in step or a
 * ClassCastException or UnsupportedOperationException follows. User actions reach the screen
 * through the public MutableSharedFlow fields, which holders and the private click helpers emit
 * into. Sticky date headers read getHeaderId and bindDateHeader, and both are keyed on the item's
 * getOperator() value.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import support.IconSet
import support.Logger
import app.chat.model.SystemEventType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * ListAdapter compares submitted lists with ItemDiffCallback on a background thread and exposes
 * the current list through getItem. The constructor dependencies are passed unchanged to the
 * holders built in onCreateViewHolder; attachmentLoader and logger may be null and are handed on
 * as they are.
 */
class ChatMessageAdapter(
    private val chatDateTimeHelper: DateFormatter,
    private val chatImageLoader: ChatEventListener2,
    private val attachmentLoader: IconSet?,
    private val linkifyDelegate: LinkFormatter,
    private val logger: Logger?,
) :
    ListAdapter<DialogInfo, RecyclerView.ViewHolder>(ItemDiffCallback()),
    ItemCounter {

    /**
     * Only forwards to ListAdapter, which diffs the new list against the current one and runs
     * commitCallback once the new list is in place; passing null clears the list.
     */
    override fun submitList(list: MutableList<DialogInfo>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
    }

    /**
     * Read only when onCreateViewHolder builds a holder for the incoming text, image or document
     * layouts, and copied into that holder as a value. Changing it affects only holders created
     * afterwards, not ones already on screen or in the recycled pool.
     */
    var showAvatar = true

    /**
     * Every flow here has no replay and an extra buffer of 10. Events emitted while nobody
     * collects are lost. Once a slow collector has 10 events pending, tryEmit returns false and
     * the new event is dropped instead of suspending the UI thread.
     */
    val messageClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    /**
     * Passed to the sent and incoming text holders; nothing in this class emits into it directly.
     */
    val attachmentClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    /**
     * Receives ImageMessage items from sent-image preview taps and ImageMessage3 items from
     * operator image taps, and is also given to both image holders.
     */
    val imageClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    /**
     * Carries sent Document and incoming Document2 items on taps, and RetryUpload2 wrappers
     * holding only an id when a sent document's error icon is tapped, so collectors must check the
     * value's type.
     */
    val documentClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    /**
     * Given only to the keyboard holder; button taps bound in onBindViewHolder go through
     * ClickForwarder rather than this flow.
     */
    val buttonClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    val linkClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    /**
     * Given only to SurveyViewHolder when it is created.
     */
    val surveyClicks: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    val announcementEvents: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)
    val bannerEvents: MutableSharedFlow<Any> = MutableSharedFlow(extraBufferCapacity = 10)

    /** The date helper, as the sticky date headers read it. */
    val dateTimeHelper: DateFormatter get() = chatDateTimeHelper

    /** Rows of one day share a sticky date header. */
    fun getHeaderId(position: Int): Long = getItemId(position)

    /** A failed client row's error icon: an image's (ActionClickListener) or a document's retry, for the screen's sheet. */
    private fun onRetryClickListener(message: DialogInfo, holder: RecyclerView.ViewHolder) {
        // A MessageViewHolder is the sent-image holder, so the item is cast to ImageMessage and
        // ActionClickListener is invoked straight away on the row view. Any other holder is
        // treated as a sent document, and only the message id is emitted, wrapped in RetryUpload2.
        // Callers must pass an ImageMessage with a MessageViewHolder, since the cast throws
        // otherwise.
        if (holder is MessageViewHolder) ActionClickListener(message as ImageMessage, holder)(holder.itemView)
        else documentClicks.tryEmit(RetryUpload2(message.id))
    }

    /** A client's own image or document opens. */
    private fun onPreviewClickListener(message: DialogInfo, holder: RecyclerView.ViewHolder) {
        // Anything that is not an ImageMessage, which from the bind code is the sent Document,
        // goes to documentClicks as the whole item.
        if (message is ImageMessage) imageClicks.tryEmit(message) else documentClicks.tryEmit(message)
    }

    /** An operator's image or document opens. */
    private fun onAttachmentClickListener(message: DialogInfo, holder: RecyclerView.ViewHolder) {
        // Same split for operator files: ImageMessage3 goes to imageClicks, and anything else,
        // here Document2, goes to documentClicks.
        if (message is ImageMessage3) imageClicks.tryEmit(message) else documentClicks.tryEmit(message)
    }

    /** A bot keyboard's button goes to the keyboard's click handler. */
    private fun onButtonClickListener(style: ChatBotKeyboardStyle, button: ChatButton) {
        // Builds a ClickForwarder for this button and invokes it at once with the keyboard's
        // container view, instead of emitting on a flow here.
        ClickForwarder(style, button)(style.container)
    }

    /**
     * The id is derived from the item's getOperator() value, not from its message id, so every row
     * whose getOperator() values are equal gets the same id; getHeaderId relies on this to group
     * rows under one header. hashCode is an Int widened to Long, so ids only span the Int range.
     */
    override fun getItemId(position: Int): Long {
        val value = getItem(position)
        return value.getOperator().hashCode().toLong()
    }

    /**
     * Builds the sticky header label for the row at position. The item's getOperator() value is
     * compared with today's parts, and the day-and-month pattern is applied to the item's
     * timestamp. The year, when shown, is appended from the parts' year field after a space rather
     * than formatted by the pattern.
     */
    fun bindDateHeader(holder: MessageDateViewHolder, position: Int) {
        val item = getItem(position)

        val messageDate = item.getOperator()
        val messageTimeStamp = item.getTimestamp()

        // The current moment is taken through TimeUtils with the holder's helper and broken into
        // parts by the same helper, so it can be compared with the item's getOperator() value
        // using == and read for its year.
        val currentDate = TimeUtils.currentTimeMillis(holder.dateTimeHelper)
        val currentDateParts = holder.dateTimeHelper.dateParts(currentDate)
        // today -> localized "today"
        // otherwise -> day and month, with the year appended when it is not the current year
        val dateText: String = if (messageDate == currentDateParts) {
            // Equality with today's parts takes priority, so the year comparison below is only
            // reached for days other than today.
            holder.itemView.context.getString(R.string.chat_sdk_today)
        } else if (currentDateParts.year != messageDate.year) {
            "${
                holder.dateTimeHelper.formatWithPattern(
                    messageTimeStamp,
                    "d MMMM"
                )
            } ${messageDate.year}"
        } else {
            holder.dateTimeHelper.formatWithPattern(messageTimeStamp, "d MMMM")
        }
        holder.binding.dateText.text = dateText
    }

    /**
     * The viewType is a layout resource id returned by getItemViewType, so it is inflated directly
     * before the when picks a holder. Passing attachToRoot false leaves adding the view to
     * RecyclerView. A layout id not listed here throws, so a new item type needs a branch in
     * getItemViewType, here and in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            // Sent text gets the message, attachment and link flows plus the link formatter and
            // logger, but no image loader.
            R.layout.sc_sdk_item_chat_message_sent -> MessageSentViewHolder(
                view,
                chatDateTimeHelper,
                messageClicks,
                attachmentClicks,
                linkifyDelegate,
                logger,
                this.linkClicks
            )

            // Incoming operator text; showAvatar is copied in now, so later changes to the adapter
            // field do not reach this holder.
            R.layout.sc_sdk_item_chat_text_incoming -> ChatMessageViewHolder2(
                view,
                chatDateTimeHelper,
                messageClicks,
                attachmentClicks,
                chatImageLoader,
                linkifyDelegate,
                attachmentLoader,
                linkClicks,
                showAvatar
            )

            // Sent image holder receives only imageClicks and the loader; its retry and preview
            // taps are wired in onBindViewHolder through this adapter's private helpers.
            R.layout.sc_sdk_item_chat_message_sent_with_image -> MessageViewHolder(
                view,
                chatDateTimeHelper, imageClicks, chatImageLoader
            )

            R.layout.sc_sdk_item_chat_message_incoming_attachment -> AttachmentViewHolder2(
                view,
                chatDateTimeHelper, chatImageLoader, attachmentLoader, imageClicks, showAvatar
            )

            // Sent document holder; its views and both tap handlers are set field by field in
            // onBindViewHolder.
            R.layout.sc_sdk_item_chat_document_sent -> ChatViewHolder(
                view, chatDateTimeHelper,
                documentClicks
            )

            // Incoming document holder; it gets both loaders, documentClicks and the showAvatar
            // value at creation.
            R.layout.sc_sdk_item_chat_document_incoming -> AttachmentViewHolder(
                view, chatDateTimeHelper,
                chatImageLoader,
                attachmentLoader,
                documentClicks, showAvatar
            )

            R.layout.sc_sdk_layout_quality_rating -> SurveyViewHolder(view, surveyClicks)

            // The system message holder takes only the view; its text is set during binding.
            R.layout.sc_sdk_system_message -> MessageViewHolder2(view)

            R.layout.sc_sdk_item_chat_text_incoming_message -> ChatMessageViewHolder(
                view,
                chatDateTimeHelper,
                messageClicks, attachmentClicks, chatImageLoader, linkifyDelegate, attachmentLoader,
                linkClicks
            )

            // The keyboard holder gets the link formatter and buttonClicks; its button views are
            // created or reused during binding.
            R.layout.sc_sdk_msg_keyboard -> BotKeyboardViewHolder(
                view,
                linkifyDelegate,
                buttonClicks
            )

            // Holder for message types this adapter cannot render; binding shows a fixed
            // unsupported-message string.
            R.layout.sc_sdk_incoming_message -> IncomingMessageViewHolder(
                view,
                chatDateTimeHelper,
                messageClicks,
                chatImageLoader,
                linkifyDelegate,
                attachmentLoader
            )

            else -> throw UnsupportedOperationException("Wrong layout id")
        }
    }

    /**
     * Maps each concrete DialogInfo subtype to the layout that both selects and inflates its
     * holder. The is-checks run top to bottom, so a class matching several branches takes the
     * first. Any other subtype throws UnsupportedOperationException when the row is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ClientTextMessage -> R.layout.sc_sdk_item_chat_message_sent
            is OperatorTextMessage2 -> R.layout.sc_sdk_item_chat_text_incoming
            is ImageMessage -> R.layout.sc_sdk_item_chat_message_sent_with_image
            is Document -> R.layout.sc_sdk_item_chat_document_sent
            is ImageMessage3 -> R.layout.sc_sdk_item_chat_message_incoming_attachment
            is Document2 -> R.layout.sc_sdk_item_chat_document_incoming
            is SurveyItem -> R.layout.sc_sdk_layout_quality_rating
            is SystemMessage -> R.layout.sc_sdk_system_message
            is BotTextMessage -> R.layout.sc_sdk_item_chat_text_incoming_message
            is BotButtons -> R.layout.sc_sdk_msg_keyboard
            is UnsupportedMessage2 -> R.layout.sc_sdk_incoming_message
            else -> throw UnsupportedOperationException("Wrong item")
        }
    }

    /**
     * Casts the item to the type that getItemViewType paired with the holder's layout, then either
     * delegates to the holder's bind method or sets the binding's views here. Holders are
     * recycled, so a property that a branch sets only under some condition keeps the previous
     * item's value when the condition is false.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // This is null for position 0, so the survey spacing check further down never runs
        // for that row.
        val previousItem = if (position > 0) {
            getItem(position - 1)
        } else null

        when (holder) {
            is MessageSentViewHolder -> {
                // Sent text is bound entirely inside the holder.
                holder.bind(item as ClientTextMessage)
            }

            is MessageViewHolder -> {
                // Обработка отправки файла
                val imageMessage = item as ImageMessage

                with(holder.binding)
                {
                    // Listeners are replaced on every bind so each lambda captures the item now
                    // shown, not the one the recycled holder last displayed.
                    sentAttachmentErrorIcon.setThrottledClickListener(500L) {
                        onRetryClickListener(imageMessage, holder)
                    }

                    attachmentContainer.setThrottledClickListener(500L) {
                        onPreviewClickListener(imageMessage, holder)
                    }

                    // The progress view stays visible until the upload is complete and the status
                    // has left PENDING and RETRYING. For example, a complete upload still RETRYING
                    // keeps it shown, while a complete DELIVERED or NOT_DELIVERED one hides it.
                    progressContainer.visibility =
                        when {
                            imageMessage.attachmentInfo.progress.isComplete &&
                                    imageMessage.status != MessageStatus.PENDING &&
                                    imageMessage.status != MessageStatus.RETRYING -> View.GONE

                            else -> View.VISIBLE
                        }

                    date.text =
                        holder.chatDateTimeHelper.formatTime(imageMessage.timestamp)

                    // The time shows only once the status is DELIVERED, and the error icon only
                    // for NOT_DELIVERED; every other status hides both.
                    date.isVisible = imageMessage.status == MessageStatus.DELIVERED

                    sentAttachmentErrorIcon.isVisible = imageMessage.status == MessageStatus.NOT_DELIVERED

                    titleText.text = imageMessage.attachmentInfo.fileName
                    holder.itemView.applyBottomMargin(imageMessage.isCompact)
                    sentAttachmentErrorIcon.visibility =
                        when (imageMessage.status) {
                            MessageStatus.NOT_DELIVERED -> View.VISIBLE
                            else -> View.GONE
                        }
                    // The first argument is true while progress is incomplete, telling
                    // formatAttachmentSize whether the upload is still running.
                    subtitleText.text = formatAttachmentSize(
                        !imageMessage.attachmentInfo.progress.isComplete,
                        imageMessage.attachmentInfo,
                        root.context
                    )

                    // The preview bundles progress, message id and file URL, so the loader
                    // receives the upload state along with the image source; the placeholder
                    // drawable is passed alongside.
                    holder.imageLoader.loadImage(
                        imgPreview,
                        preview = AttachmentPreview(
                            imageMessage.attachmentInfo.progress,
                            imageMessage.id,
                            imageMessage.attachmentInfo.fileUrl,
                        ),
                        placeholder = R.drawable.sc_sdk_ic_image_placeholder
                    )
                }
            }

            is ChatViewHolder -> {
                // Обработка отправки файла
                val document = item as Document

                with(holder.binding)
                {
                    errorIcon.setThrottledClickListener(500L) {
                        onRetryClickListener(document, holder)
                    }

                    // The file-type icon is chosen from the file name alone.
                    fileIcon.setFileIcon(document.attachmentInfo.fileName)
                    holder.itemView.applyBottomMargin(document.isCompact)

                    // The file name goes into sizeText, the size string into timeText further
                    // down, and the time into date.
                    sizeText.text = document.attachmentInfo.fileName
                    // Same rule as the sent image: visible until progress is complete and the
                    // status is neither PENDING nor RETRYING.
                    progressContainer.visibility =
                        when {
                            document.attachmentInfo.progress.isComplete &&
                                    document.status != MessageStatus.PENDING &&
                                    document.status != MessageStatus.RETRYING -> View.GONE

                            else -> View.VISIBLE
                        }

                    date.text =
                        holder.chatDateTimeHelper.formatTime(document.timestamp)

                    date.isVisible = document.status == MessageStatus.DELIVERED

                    errorIcon.isVisible = document.status == MessageStatus.NOT_DELIVERED

                    timeText.text = formatAttachmentSize(
                        !document.attachmentInfo.progress.isComplete,
                        document.attachmentInfo,
                        root.context
                    )
                    // Tapping the document body emits the Document itself on documentClicks
                    // through onPreviewClickListener.
                    attachmentContainer.setThrottledClickListener(500L) {
                        onPreviewClickListener(document, holder)
                    }
                }
            }

            is ChatMessageViewHolder2 -> {
                val operatorTextMessage = item as OperatorTextMessage2
                // Operator text is bound entirely inside the holder.
                holder.bind(operatorTextMessage)
            }

            is AttachmentViewHolder2 -> {

                val imageAttachment = item as ImageMessage3
                holder.binding.apply {
                    attachmentContainer.setThrottledClickListener(500L) {
                        onAttachmentClickListener(imageAttachment, holder)
                    }
                    // Null when the item has no agent, in which case the loader receives a null
                    // URL and can only show the fallback.
                    val url = imageAttachment.agent?.avatarUrl

                    val attachmentDrawableProvider = holder.attachmentDrawableProvider

                    // Avatar choice: a tertiaryIcon from the holder's provider is set directly and
                    // nothing is loaded. Otherwise, when showAttachment is false, the loader gets
                    // a null URL, so only the fallback avatar can appear. When it is true, the
                    // agent's URL is loaded at width 350 with the same fallback.
                    if (attachmentDrawableProvider?.tertiaryIcon != null) {
                        operatorImg.imageView.setImageDrawable(attachmentDrawableProvider.tertiaryIcon)
                    } else {
                        if (!holder.showAttachment) {
                            if (attachmentDrawableProvider?.tertiaryIcon == null) {
                                holder.imageLoader.loadImage(
                                    operatorImg.imageView,
                                    null,
                                    fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                    imageWidth = 350
                                )
                            } else {
                                holder.imageLoader.loadImage(
                                    operatorImg.imageView,
                                    url,
                                    fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                    imageWidth = 350
                                )
                            }
                        } else {
                            holder.imageLoader.loadImage(
                                operatorImg.imageView,
                                url,
                                fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                imageWidth = 350
                            )
                        }
                    }

                    // With showAttachment true the agent's name is used, falling back to the
                    // generic file string when there is no agent or name; with it false the file
                    // string is always used. Whether the label is shown at all is decided below by
                    // isWithName.
                    name.text =
                        if (holder.showAttachment)
                            imageAttachment.agent?.name
                                ?: holder.itemView.context.getString(R.string.sc_sdk_file)
                        else holder.itemView.context.getString(R.string.sc_sdk_file)
                    holder.itemView.applyBottomMargin(imageAttachment.isCompact)
                    subtitleView.text = imageAttachment.attachmentInfo.fileName
                    titleView.text =
                        holder.chatDateTimeHelper.formatTime(imageAttachment.timestamp)

                    badgeView.text = formatAttachmentSize(
                        !imageAttachment.attachmentInfo.progress.isComplete,
                        imageAttachment.attachmentInfo,
                        root.context
                    )

                    // For operator files only completion matters; the status is not checked as it
                    // is for sent ones.
                    progressContainer.visibility =
                        when {
                            !imageAttachment.attachmentInfo.progress.isComplete -> View.VISIBLE
                            else -> View.GONE
                        }

                    // isWithName and isWithAvatar let consecutive rows hide the sender label and
                    // avatar.
                    name.visibility =
                        if (imageAttachment.isWithName) View.VISIBLE else View.GONE
                    operatorImg.visibility =
                        if (imageAttachment.isWithAvatar) View.VISIBLE else View.GONE

                    holder.imageLoader.loadImage(
                        imagePreview,
                        preview = AttachmentPreview(
                            imageAttachment.attachmentInfo.progress,
                            imageAttachment.id,
                            imageAttachment.attachmentInfo.fileUrl,
                        ),
                        placeholder = R.drawable.sc_sdk_ic_image_placeholder
                    )
                }
            }

            is AttachmentViewHolder -> {
                val incomingAttachment = item as Document2

                holder.binding.apply {
                    val url = incomingAttachment.agent?.avatarUrl

                    // Same avatar rules as the incoming image branch, except that the flag read is
                    // the holder's showAvatar.
                    val attachmentDrawableProvider = holder.drawableProvider

                    if (attachmentDrawableProvider?.tertiaryIcon != null) {
                        operatorImg.imageView.setImageDrawable(attachmentDrawableProvider.tertiaryIcon)
                    } else {
                        if (!holder.showAvatar) {
                            if (attachmentDrawableProvider?.tertiaryIcon == null) {
                                holder.imageLoader.loadImage(
                                    operatorImg.imageView,
                                    null,
                                    fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                    imageWidth = 350
                                )
                            } else {
                                holder.imageLoader.loadImage(
                                    operatorImg.imageView,
                                    url,
                                    fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                    imageWidth = 350
                                )
                            }
                        } else {
                            holder.imageLoader.loadImage(
                                operatorImg.imageView,
                                url,
                                fallBackImage = R.drawable.sc_sdk_ic_avatar,
                                imageWidth = 350
                            )
                        }
                    }

                    // setTime sets name.text: empty when isWithName is false, otherwise the
                    // agent's name or the default operator name string when there is no agent or
                    // name.
                    val setTime = {
                        name.text = if (!incomingAttachment.isWithName) {
                            ""
                        } else {
                            incomingAttachment.agent?.name
                                ?: holder.itemView.context.getString(R.string.sc_sdk_operator_name)
                        }
                    }

                    // Made visible before the label is set, then overwritten below by isWithName,
                    // so the final visibility follows isWithName.
                    name.visibility = View.VISIBLE
                    setTime()

                    progressContainer.visibility =
                        when {
                            !incomingAttachment.attachmentInfo.progress.isComplete -> View.VISIBLE
                            else -> View.GONE
                        }
                    holder.itemView.applyBottomMargin(incomingAttachment.isCompact)
                    nameView.text = incomingAttachment.attachmentInfo.fileName
                    iconView.setFileIcon(incomingAttachment.attachmentInfo.fileName)
                    dateView.text =
                        holder.chatDateTimeHelper.formatTime(incomingAttachment.timestamp)
                    // statusView gets the size string, with the first argument true while the
                    // download is incomplete.
                    statusView.text = formatAttachmentSize(
                        !incomingAttachment.attachmentInfo.progress.isComplete,
                        incomingAttachment.attachmentInfo,
                        root.context
                    )

                    name.visibility =
                        if (incomingAttachment.isWithName) View.VISIBLE else View.GONE
                    operatorImg.visibility = if (incomingAttachment.isWithAvatar) View.VISIBLE
                    else
                        View.GONE

                    // Tapping the file emits the Document2 on documentClicks through
                    // onAttachmentClickListener.
                    attachmentContainer.setThrottledClickListener(500L) {
                        onAttachmentClickListener(incomingAttachment, holder)
                    }
                }
            }

            is SurveyViewHolder -> {
                val surveyItem = item as SurveyItem
                // The holder keeps the current SurveyItem in its adapter field for the life of
                // this bind.
                holder.adapter = surveyItem

                with(holder.binding.surveyView) {
                    // Reset comes before setState so a recycled survey view drops the previous
                    // item's rating before this item's state is applied.
                    binding.ratingView.reset()
                    // Only tablets change the layout here: in landscape the view gets the margins
                    // passed to setMargins, and the score container becomes 32 dp square; phones
                    // keep the layout's own sizes.
                    if (context.isTablet()) {
                        if (this.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setMargins(this, 62, 332, null, 10)
                        }

                        // dpToPx converts to pixels using the screen density, so for example 32 dp
                        // becomes 64 px at density 2.0.
                        val tabletSize = resources.dpToPx(32)

                        val scoreParams = binding.scoreContainer.layoutParams
                        scoreParams.width = tabletSize
                        scoreParams.height = tabletSize
                    }
                    setState(surveyItem)
                    setQuestion(surveyItem.question)
                }

                // Extra spacing below the survey when its date differs from the previous item's
                if (previousItem != null && surveyItem.date != previousItem.getOperator()) {
                    // getDimension returns pixels as a float and toInt truncates, so 16.5 becomes
                    // 16; if the layout params are not MarginLayoutParams, the safe cast yields
                    // null and no margin is set.
                    val bottomSpacing =
                        holder.itemView.context.resources.getDimension(R.dimen.sc_sdk_medium_material_spacing)
                    (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                        bottomSpacing.toInt()
                }
            }

            is MessageViewHolder2 -> {
                val systemMessage = item as SystemMessage

                // Only the switch-to-operator event sets text here. The string resource is parsed
                // as HTML and turned back into a plain String, which drops its markup while
                // keeping the characters.
                if (systemMessage.commandType == SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR) {
                    val message = holder.itemView.resources.getString(
                        R.string.sc_sdk_connected_with_operator
                    )
                    holder.binding.messageText.text = message.parseAsHtml().toString()
                }
                // System rows always get the non-compact bottom margin.
                holder.itemView.applyBottomMargin(false)
            }

            is ChatMessageViewHolder -> {
                val chatMessage = item as BotTextMessage
                holder.bind(chatMessage)
            }

            is BotKeyboardViewHolder -> {
                val keyboard = item as BotButtons
                // Only ChatButton entries are kept. A null or empty result changes nothing, so the
                // container keeps whatever views and visibility it had before.
                val buttons = keyboard.buttons?.filterIsInstance<ChatButton>()
                if (buttons != null) {
                    val buttonsBinder = holder.buttonsBinder
                    if (buttons.isNotEmpty()) {
                        // Child views are reused by index, and a new TextView is built only where
                        // the container has no child at that index. Each child is then cast to
                        // TextView, so the container must hold only TextViews.
                        buttons.forEachIndexed { index, button ->
                            var child = buttonsBinder.container.getChildAt(index)
                            if (child == null) {
                                // New buttons take padding, typeface and text colour from the
                                // holder's binder, and the keyboard button background, so reused
                                // and new views look the same.
                                val view = TextView(buttonsBinder.container.context)
                                child = view
                                view.setPadding(
                                    buttonsBinder.horizontalPadding,
                                    buttonsBinder.verticalPadding,
                                    buttonsBinder.horizontalPadding,
                                    buttonsBinder.verticalPadding
                                )
                                view.setBackgroundResource(R.drawable.sc_sdk_bg_keyboard_button)
                                view.isClickable = true
                                view.isFocusable = true
                                view.typeface = buttonsBinder.typeface
                                view.includeFontPadding = false
                                // The size is in sp so it scales with the user's font setting.
                                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                view.setTextColor(buttonsBinder.textColor)
                                view.id = R.id.sc_sdk_keyboard_button
                                buttonsBinder.container.addView(view)
                            }
                            val textView = child as TextView
                            val message = button.message
                            // When the button carries a message, the formatter sets it as the
                            // view's text. Then web and email links, LINK_PATTERN matches filtered
                            // by LinkMatchFilter, and PHONE_PATTERN matches prefixed with tel: via
                            // PhoneTransformFilter are turned into URL spans, before addLinkSpans
                            // adds the formatter's own.
                            if (message != null) {
                                val linkFormatter = buttonsBinder.linkifyDelegate
                                linkFormatter.setMessageText(textView, message)
                                LinkifyCompat.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                                LinkifyCompat.addLinks(
                                    textView,
                                    LinkFormatter.LINK_PATTERN,
                                    null,
                                    LinkMatchFilter,
                                    null
                                )
                                LinkifyCompat.addLinks(
                                    textView,
                                    LinkFormatter.PHONE_PATTERN,
                                    "tel:",
                                    null,
                                    PhoneTransformFilter
                                )
                                linkFormatter.addLinkSpans(textView, message)
                                // First link of the text; the value is not used here
                                val linkedText = SpannableStringBuilder(textView.text)
                                val spans = linkedText.getSpans(0, linkedText.length, URLSpan::class.java)
                                if (spans.isNotEmpty()) {
                                    spans[0].url
                                }
                            }
                            // The label is set after any message processing, so the view ends up
                            // showing button.text.
                            textView.text = button.text
                            // The index tag and click listener are refreshed on every bind because
                            // a reused view may have held a different button.
                            textView.setPositionTag(R.id.sc_sdk_keyboard_button, index)
                            // This throttle is 300 ms, shorter than the 500 ms used for attachment
                            // taps.
                            textView.setThrottledClickListener(300L) {
                                onButtonClickListener(buttonsBinder, button)
                            }
                        }
                        // Drop views left over from a longer previous keyboard
                        if (buttonsBinder.container.childCount > buttons.size) {
                            // Removes the surplus children from the end, then shows the
                            // container's parent. For example, 3 buttons bound into a container
                            // holding 5 children removes 2 views starting at index 3.
                            buttonsBinder.container.removeViews(
                                buttons.size,
                                buttonsBinder.container.childCount - buttons.size
                            )
                        }
                        (buttonsBinder.container.parent as? View)?.visibility = View.VISIBLE
                    }
                }
            }

            is IncomingMessageViewHolder -> {
                val unsupportedMessage = item as UnsupportedMessage2
                // The holder keeps the message being shown.
                holder.message = unsupportedMessage
                val text = holder.itemView.context.getString(R.string.sc_sdk_unsupported_message)
                // The same unsupported-message text is stored as the message view's tag before
                // setMessage runs.
                holder.binding.bubble.messageTextView.tag = text
                // No URL is passed, only the avatar placeholder.
                holder.imageLoader.loadImage(
                    holder.binding.operatorAvatar.imageView,
                    placeholder = R.drawable.sc_sdk_ic_avatar
                )
                // The bubble receives the fixed text, the formatted time and the link formatter,
                // with null for the other two arguments.
                holder.binding.bubble.setMessage(
                    text,
                    holder.chatDateTimeHelper.formatTime(unsupportedMessage.timestamp),
                    null,
                    holder.linkifyDelegate,
                    null
                )
                // adapterPosition is read at bind time and is RecyclerView.NO_POSITION (-1) when
                // the holder's position is not currently known, for example while updates are
                // pending.
                holder.binding.chatSdkMsgInputContainer.setPositionTag(
                    R.id.sc_sdk_msg_input_container,
                    holder.adapterPosition
                )
            }
        }
    }


    /**
     * A non-empty payload list whose first element equals true skips binding entirely and leaves
     * the row as drawn. Any other payload, or none, falls through to the base method, which calls
     * the two-argument onBindViewHolder for a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == true) {
            // Payload-only update: nothing is rebound
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
