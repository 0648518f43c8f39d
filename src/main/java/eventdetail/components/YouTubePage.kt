/*
 * Embeds a YouTube player view that shows the given video cued at its start without playing it.
 * The view is initialized by hand with a listener. It stays invisible until the player reports
 * ready and the video is cued. The player is released when the view leaves composition.
 */
package eventdetail.components

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun YouTubePage(videoId: String) {
    Box {
        // The factory is remembered per videoId. onRelease frees the player's resources when the
        // view is disposed.
        AndroidView(
            factory = remember(videoId) {
                { context: Context ->
                    YouTubePlayerView(context).apply {
                        // Kept hidden until the player is ready and the video is cued
                        visibility = View.INVISIBLE
                        // The player starts itself unless told otherwise, and then refuses initialize.
                        enableAutomaticInitialization = false
                        initialize(object : AbstractYouTubePlayerListener() {
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                super.onReady(youTubePlayer)
                                // cueVideo loads the video at 0 seconds without starting playback.
                                youTubePlayer.cueVideo(videoId, 0f)
                                // The view only becomes visible after the video is cued, so no
                                // blank player is shown while it loads.
                                visibility = View.VISIBLE
                            }
                        })
                    }
                }
            },
            onRelease = { it.release() }
        )
    }
}
