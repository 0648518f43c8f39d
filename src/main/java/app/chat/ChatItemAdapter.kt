package app.chat

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dortavo.mtsliveapp.R
import support.IconSet
import support.Logger

/**
 * The conversation's list as the screen (ChatFragment) binds it: each row of the history as a text
 * line (the client's on the right), grouped under date headers by day. It stands in for the first
 * commit's ChatMessageAdapter, which is out of the build (README).
 */
class ChatItemAdapter(
    val dateTimeHelper: DateFormatter,
    @Suppress("UNUSED_PARAMETER") chatResolver: ChatResolver,
    @Suppress("UNUSED_PARAMETER") iconSet: IconSet?,
    @Suppress("UNUSED_PARAMETER") linkFormatter: LinkFormatter,
    @Suppress("UNUSED_PARAMETER") logger: Logger?,
) : ListAdapter<DialogInfo, RecyclerView.ViewHolder>(ChatItemDiff), ItemCounter {

    val messageClicks: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 10)
    val linkClicks: MutableSharedFlow<String?> = MutableSharedFlow(extraBufferCapacity = 10)
    val errorClicks: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 10)
    val announcementEvents: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 10)
    val bannerEvents: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 10)

    /** Rows of one day share a header. */
    fun getHeaderId(position: Int): Long = getItem(position).getOperator().hashCode().toLong()

    internal fun bindDateHeader(holder: DateHeaderViewHolder, position: Int) {
        holder.binding.dateText.text = dateTimeHelper.formatWithPattern(getItem(position).timestamp, "d MMMM")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            gravity = if (viewType == CLIENT) Gravity.END else Gravity.START
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ClientTextMessage, is ImageMessage, is Document -> CLIENT
        else -> OTHER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView as TextView
        view.text = when (item) {
            is ClientTextMessage -> item.text
            is OperatorTextMessage2 -> item.text
            is BotTextMessage -> item.text
            is ImageMessage -> item.attachmentInfo.fileName
            is Document -> item.attachmentInfo.fileName
            is ImageMessage3 -> item.attachmentInfo.fileName
            is Document2 -> item.attachmentInfo.fileName
            is SurveyItem -> item.question
            is SystemMessage -> view.resources.getString(R.string.sc_sdk_connected_with_operator)
            else -> ""
        }
        val failed = (item as? ClientTextMessage)?.status == MessageStatus.NOT_DELIVERED
        view.setOnClickListener { if (failed) errorClicks.tryEmit(item) else messageClicks.tryEmit(item) }
    }

    private companion object {
        const val CLIENT = 1
        const val OTHER = 2
    }
}

/** Rows are the same by id, unchanged when equal. */
private object ChatItemDiff : DiffUtil.ItemCallback<DialogInfo>() {
    override fun areItemsTheSame(oldItem: DialogInfo, newItem: DialogInfo) = oldItem.id == newItem.id

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DialogInfo, newItem: DialogInfo) = oldItem == newItem
}

/** The sticky date header's holder, over chat_date_header. */
internal typealias DateHeaderViewHolder = MessageDateViewHolder

/** The date header's one view. */
class MessageDateBinding(val root: android.view.View, val dateText: TextView) {
    companion object {
        fun bind(view: android.view.View) = MessageDateBinding(view, view.findViewById(R.id.dateText))
    }
}
