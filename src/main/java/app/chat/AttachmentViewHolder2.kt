package app.chat

import android.view.View
import support.IconSet

class AttachmentViewHolder2(
    itemView: View,
    private val chatDateTimeHelper: ChatDateTimeHelper,
    private val imageLoader: ImageLoader,
    private val attachmentDrawableProvider: IconSet?,
    private val clickEventFlow: O9.x_2<*>,
    private val showAttachment: Boolean,
) : ItemViewHolder(itemView) {
    private val binding: DialogItemBinding = DialogItemBinding.bind(itemView)

    init {
        // Without an icon set, or when it has no secondary icon, the attachment container's
        // background is left unchanged.
        attachmentDrawableProvider?.getSecondaryIcon()?.let { drawable ->
            ViewOutlineUtils.applyClippedBackground(binding.attachmentContainer, drawable)
        }
    }
}
