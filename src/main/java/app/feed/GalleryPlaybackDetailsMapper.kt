package app.feed

import app.content.DlcManifest
import app.content.DlcMedia
import app.content.GalleryImage
import app.content.MediaPlayerItem
import app.data.api.ItemStore
import app.data.api.filterExisting

class GalleryPlaybackDetailsMapper(
    private val repo: ItemStore
) {

    data class GalleryPlaybackDetailsResult(
        val playlistItems: List<MediaPlayerItem>,
        val galleryItems: List<List<GalleryImage>>
    )

    fun buildPlaybackDetails(dlcTitle: String, dlcManifest: DlcManifest): GalleryPlaybackDetailsResult {
        val items : List<DlcMedia> = repo
            .findItems(dlcManifest.id)
        // Lookups use all items; the download flag only counts existing ones
        val existingItems = items.filterExisting()

        /**
         * Audio names and image URLs are matched against the same titles. With duplicate titles,
         * the first item wins.
         */
        fun findItemByTitle(value: String) =
            items.firstOrNull { it.title == value }

        val playlist = mutableListOf<MediaPlayerItem>()
        val gallery = mutableListOf<List<GalleryImage>>()

        dlcManifest.data.parts.forEach { trackPart ->
            val image = trackPart.images.firstOrNull()
            // With no matching item, path is null and isDownloaded is false.
            val audio = findItemByTitle(trackPart.source.name)
            // autoSwitching comes from the part, then the manifest options, then defaults to true.
            playlist += MediaPlayerItem(
                id = trackPart.source.id,
                isDownloaded = audio in existingItems,
                title = trackPart.source.name,
                path = audio?.path,
                previewUrl = image?.url,
                previewPath = image?.url?.let { findItemByTitle(it)?.path },
                dlcName = dlcTitle,
                trackName = trackPart.title,
                isAutoSwitching = trackPart.autoSwitching ?: dlcManifest.data.options?.autoSwitching ?: true,
            )
            // One entry is added per part, in the same order as the playlist, so equal indexes
            // refer to the same part. A part without images adds an empty list.
            gallery += trackPart.images.map { image ->
                GalleryImage(
                    source = image.url,
                    path = findItemByTitle(image.url)?.path,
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
