package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import support.IconSet

internal class AttachmentViewHolder(
    itemView: View,
    private val chatDateTimeHelper: DateFormatter,
    private val imageLoader: ChatEventListener2,
    private val drawableProvider: IconSet?,
    private val clickEventFlow: MutableSharedFlow<Any>,
    private val showAvatar: Boolean,
) : ItemViewHolder(itemView) {

    private val binding: FileMessageBinding =
        FileMessageBinding.bind(itemView)

    /**
     * Without a drawable provider or secondary icon, the container keeps its layout background and
     * no outline clipping is applied.
     */
    init {
        drawableProvider?.secondaryIcon?.let {
            ViewOutlineUtils.applyClippedBackground(binding.attachmentContainer, it)
        }
    }

}
