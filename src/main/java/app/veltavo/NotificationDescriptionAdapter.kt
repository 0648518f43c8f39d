package app.veltavo

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import S4.i1_2
import T5.j_2
import app.media.ArtworkBitmapLoader
import ru.dortavo.mtsliveapp.ui.MineZoActivity

@Suppress("DEPRECATION")
internal class NotificationDescriptionAdapter(
    private val context: Context,
    private val artworkProvider: ArtworkBitmapLoader
) : j_2.e_2 {

    override fun a(player: i1_2) = player.r()?.e?.f
    /**
     * Request code 1 with FLAG_IMMUTABLE. Android 12 and later reject a PendingIntent that does
     * not state its mutability.
     */
    override fun c(player: i1_2): PendingIntent? =
        PendingIntent.getActivity(
            context,
            1,
            Intent(context, MineZoActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

    override fun e(player: i1_2, callback: j_2.b_2): Bitmap {
        val mediaMetadata = player.r()?.e
        // Either value is null when the current item has no metadata, and both are passed to the
        // loader as they are.
        val (uri, artworkPath) =
            mediaMetadata?.l?.toString() to mediaMetadata?.H?.getString("artwork-path")
        return artworkProvider.loadArtwork(uri, artworkPath) {
            deliverBitmap(callback, it)
        }
    }

    /**
     * With no metadata this returns the text "null", not a null value.
     */
    override fun b(player: i1_2) = player.r()?.e?.a.toString()

    private fun deliverBitmap(callback: j_2.b_2, loadedBitmap: Bitmap) =
        callback.a(loadedBitmap)
}
