/*
 * Data holder for a PreviewItem: media type, URL and optional YouTube video id and thumbnail.
 */
package app.model2

import app.content.MediaType
import app.content.PreviewItem

data class GalleryGqlModel(
    override val type: MediaType,
    override val url: String,
    override val youTubeVideoId: String?,
    override val youTubeThumbnail: String?,
) : PreviewItem
