/*
 * Binds an attachment row's views through DialogItemBinding and keeps its helpers and flags;
 * construction only styles the attachment container.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import support.IconSet

class AttachmentViewHolder2(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val imageLoader: ChatEventListener2,
    val attachmentDrawableProvider: IconSet?,
    val clickEventFlow: MutableSharedFlow<Any>,
    val showAttachment: Boolean,
) : ItemViewHolder(itemView) {
    val binding: DialogItemBinding = DialogItemBinding.bind(itemView)

    /**
     * Skipped when the icon set or its secondaryIcon is null, so the container keeps its inflated
     * background.
     */
    init {
        attachmentDrawableProvider?.secondaryIcon?.let { drawable ->
            ViewOutlineUtils.applyClippedBackground(binding.attachmentContainer, drawable)
        }
    }
}
