/*
 * Holds one gallery preview entry as a PreviewItem value; both YouTube fields are nullable.
 */
package app.eventdetail.headerpanels

import app.content.MediaType
import app.content.PreviewItem

 data class GalleryPreviewItem(
    override val type: MediaType,
    override val url: String,
    override val youTubeVideoId: String?,
    override val youTubeThumbnail: String?
) : PreviewItem
