/*
 * Describes one audio item for the player, with remote URLs and optional local cached paths.
 */
package app.content

data class MediaPlayerItem(
    val mediaId: String,
    val isCached: Boolean,
    val audioUrl: String,
    val audioPath: String?,
    val artworkUrl: String?,
    val artworkPath: String?,
    val title: String,
    val text: String?,
    val isAutoSwitching: Boolean,
)
