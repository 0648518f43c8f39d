/*
 * Builds the media player playlist and the image gallery for one downloadable bundle from its
 * manifest and the items stored for its entity. Each manifest part adds one playlist entry and one
 * gallery row, so both lists share length and index. Manifest URLs are matched to stored items to
 * fill in local paths, and a URL with no stored item leaves its path null.
 */
package app.feed

import app.content.DlcManifest
import app.content.DlcMedia
import app.content.GalleryImage
import app.content.MediaPlayerItem
import app.data.api.ItemStore
import app.data.api.filterExisting

class GalleryPlaybackDetailsMapper(
    private val recordDao: ItemStore
) {

    data class GalleryPlaybackDetailsResult(
        val playlistItems: List<MediaPlayerItem>,
        val galleryItems: List<List<GalleryImage>>
    )

    fun buildPlaybackDetails(dlcTitle: String, dlcManifest: DlcManifest): GalleryPlaybackDetailsResult {
        val items : List<DlcMedia> = recordDao
            .findItems(dlcManifest.entityId)
        // Lookups use all items; the download flag only counts existing ones
        val existingItems = items.filterExisting()

        /**
         * Audio and image URLs are matched against the stored items' URLs. With duplicate URLs,
         * the first item wins.
         */
        fun findItemByTitle(value: String) =
            items.firstOrNull { it.url == value }

        val playlist = mutableListOf<MediaPlayerItem>()
        val gallery = mutableListOf<List<GalleryImage>>()

        dlcManifest.data.parts.forEach { trackPart ->
            val image = trackPart.images.firstOrNull()
            val audio = findItemByTitle(trackPart.audio.url)
            // isCached tests the matched audio item against the existing subset, so a stored but
            // not existing item counts as not cached. autoSwitching falls back from the part to
            // the manifest settings, then to true.
            playlist += MediaPlayerItem(
                mediaId = trackPart.audio.id,
                isCached = audio in existingItems,
                audioUrl = trackPart.audio.url,
                audioPath = audio?.path,
                artworkUrl = image?.url,
                artworkPath = image?.url?.let { findItemByTitle(it)?.path },
                text = dlcTitle,
                title = trackPart.title,
                isAutoSwitching = trackPart.autoSwitching ?: dlcManifest.data.settings?.autoSwitching ?: true,
            )
            // Adds the whole mapped list as a single row, and a part with no images adds an empty
            // row, which keeps rows aligned with playlist entries.
            gallery += trackPart.images.map { image ->
                GalleryImage(
                    imageUrl = image.url,
                    imageCachePath = findItemByTitle(image.url)?.path,
                    order = image.order
                )
            }
        }

        return GalleryPlaybackDetailsResult(
            playlistItems = playlist,
            galleryItems = gallery
        )
    }
}
