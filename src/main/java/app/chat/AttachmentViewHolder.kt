/*
 * Binds a file message row. When the icon set has a secondary icon, that icon becomes the
 * attachment container's background, clipped to the container's outline.
 */
package app.chat

import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import support.IconSet

internal class AttachmentViewHolder(
    itemView: View,
    val chatDateTimeHelper: DateFormatter,
    val imageLoader: ChatEventListener2,
    val drawableProvider: IconSet?,
    val clickEventFlow: MutableSharedFlow<Any>,
    val showAvatar: Boolean,
) : ItemViewHolder(itemView) {

    val binding: FileMessageBinding =
        FileMessageBinding.bind(itemView)

    init {
        // With no icon set or no secondary icon, the container keeps its layout background.
        drawableProvider?.secondaryIcon?.let {
            ViewOutlineUtils.applyClippedBackground(binding.attachmentContainer, it)
        }
    }

}
