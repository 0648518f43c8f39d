package app.chat

import android.graphics.Bitmap
import android.widget.ImageView

/** Loads a chat image into a view from at most one source: a CDN url, an attachment or a bitmap. */
interface ImageViewLoader {
    fun load(target: ImageView, cdnUrl: String?, imageSource: AttachmentPreview?, bitmap: Bitmap?, placeholderRes: Int,
             errorRes: Int, useRoundedCorners: Boolean, useHighQuality: Boolean, transitionDuration: Int)
}

/**
 * An attachment's image as a row shows it: the message's transfer [progress], its id and the file's
 * [uri]. A finished transfer is read from the message's local copy.
 */
class AttachmentPreview(val progress: Progress, val messageId: String, val uri: String?) {
    val type: Progress get() = progress
}

/** Which attachments load from their local copy: those whose transfer is complete. */
object AttachmentTypes {
    fun isLocal(type: Progress): Boolean = type.isComplete
}

/**
 * The rows' call of the SDK's image loader: [url] or [preview] into [view], [placeholder] while
 * loading, [fallBackImage] when there is no source or it fails. The size hints are left to the
 * loader, which sizes to the view.
 */
@Suppress("UNUSED_PARAMETER")
fun ChatEventListener2.loadImage(
    view: ImageView,
    url: String? = null,
    preview: AttachmentPreview? = null,
    placeholder: Int = 0,
    fallBackImage: Int = 0,
    imageWidth: Int = 0,
    imageHeight: Int = 0
) = (this as ImageViewLoader).load(view, url, preview, null, placeholder, fallBackImage, false, false, 0)

/** Records the key as the view's last loaded source once its request succeeds. */
typealias LoadedKeyListener = ValueAssigningListener
