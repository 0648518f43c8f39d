/*
 * Feeds ExoPlayer's playback notification with the current media item's title, subtitle, a tap
 * action that opens the app's launcher activity, and artwork. Artwork goes through
 * ArtworkBitmapLoader: whatever loadArtwork returns is shown at once, and any bitmap its lambda
 * later receives is handed to the notification's BitmapCallback.
 */
package app.virtualtour

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import app.media.ArtworkBitmapLoader

@Suppress("DEPRECATION")
internal class NotificationDescriptionAdapter(
    private val context: Context,
    private val artworkProvider: ArtworkBitmapLoader
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentText(player: Player) = player.currentMediaItem?.mediaMetadata?.subtitle
    /**
     * Uses request code 1 with FLAG_IMMUTABLE, so whoever sends this PendingIntent cannot fill in
     * or change the launch intent.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        PendingIntent.getActivity(
            context,
            1,
            // The app's launcher activity, as the manifest names it.
            context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )

    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap {
        val mediaMetadata = player.currentMediaItem?.mediaMetadata
        // Both values are null when there is no current item, and the path is read from the
        // metadata extras under the key artwork-path.
        val (uri, artworkPath) =
            mediaMetadata?.artworkUri?.toString() to mediaMetadata?.extras?.getString("artwork-path")
        return artworkProvider.loadArtwork(uri, artworkPath) {
            deliverBitmap(callback, it)
        }
    }

    override fun getCurrentContentTitle(player: Player) = player.currentMediaItem?.mediaMetadata?.title.toString()

    private fun deliverBitmap(callback: PlayerNotificationManager.BitmapCallback, loadedBitmap: Bitmap) =
        callback.onBitmap(loadedBitmap)
}
