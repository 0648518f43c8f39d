package app.media

import androidx.core.os.bundleOf
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import android.net.Uri
import app.content.MediaPlayerItem

/**
 * Converts a MediaPlayerItem to a media item, storing the artwork path in the metadata extras.
 */
fun MediaPlayerItem.toMediaItem(): MediaItem {
    // Build the media item from the identifier and audio fields
    val mediaItem = MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(audioUrl)
        .setCustomCacheKey(audioPath)

    // Build the metadata with the display fields and artwork
    val metadata = MediaMetadata.Builder()
        .setTitle(title)
        .setSubtitle(text)
        .setArtworkUri(artworkUrl?.let { Uri.parse(it) })
        .setExtras(
            bundleOf(
                "artwork-path" to artworkPath,
            )
        )
        .build()

    // The artwork path travels only in the extras under "artwork-path", so readers must use that
    // exact key; a null artworkUrl leaves the artwork Uri null.
    return mediaItem
        .setMediaMetadata(metadata)
        .build()
}

/** The conversion as a function reference, `MediaItemConverter::toMediaItem`. */
object MediaItemConverter {
    fun toMediaItem(item: MediaPlayerItem): MediaItem = item.toMediaItem()
}
