package app.media

import C1.c_2
import S4.G0_2
import S4.w0_2
import android.net.Uri
import app.content.MediaPlayerItem

/**
 * Converts a MediaPlayerItem to a media item, storing the artwork path in the metadata extras.
 */
fun MediaPlayerItem.toMediaItem(): w0_2 {
    // Build the media item from the identifier and audio fields
    val mediaItem = w0_2.c_2()
        .d(mediaId)
        .i(audioUrl)
        .b(audioPath)

    // Build the metadata with the display fields and artwork
    val metadata = G0_2.b_2()
        .m0(title)
        .l0(text)
        .Q(artworkUrl?.let { Uri.parse(it) })
        .X(
            c_2.b(
                "artwork-path" to artworkPath,
            )
        )
        .H()

    // The artwork path travels only in the extras under "artwork-path", so readers must use that
    // exact key; a null artworkUrl leaves the artwork Uri null.
    return mediaItem
        .e(metadata)
        .a()
}
