/*
 * Value type for one gallery entry: media type, URL, optional YouTube id and thumbnail.
 */
package eventdetail.blocks

import app.content.MediaType
import app.content.PreviewItem

data class GalleryPreviewItem(
    override val type: MediaType,
    override val url: String,
    override val youTubeVideoId: String?,
    override val youTubeThumbnail: String?
) : PreviewItem
