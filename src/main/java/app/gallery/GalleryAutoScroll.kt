package app.gallery

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem as PlaybackPosition
import com.google.android.exoplayer2.Player

/**
 * Advances the gallery one item at a time while the player is playing.
 *
 *  - Listens to player state changes so the interval is recomputed from the duration once the player is ready.
 *  - Listens to gallery scroll changes so an idle scroll re-arms the auto-scroll and a busy scroll cancels any scheduled hop.
 *  - Listens to player page changes so the gallery jumps back to its first item and the schedule restarts.
 */
class GalleryAutoScroll(private val handler: Handler) : Runnable, Player.Listener {

  private var gallery: RecyclerView? = null

  private var itemCount: Int = 0

  private var player: Player? = null

  private var intervalMs: Long = 0L

  private var durationMs: Long = 0L

  private fun scheduleNext() {
    if (player?.isPlaying() != true) return
    if (intervalMs <= 0) return
    handler.postDelayed(this, intervalMs)
  }

  private fun cancelScheduled() {
    handler.removeCallbacks(this)
  }

  // Spreads the playback duration evenly over the gallery items.
  private fun updateInterval() {
    // For example, 12000 ms over 4 items gives 3000 ms per hop; with one or no items the interval
    // is 0, so scheduleNext never posts.
    intervalMs = if (itemCount > 1) durationMs / itemCount else 0
  }

  fun attachTo(view: RecyclerView) {
    gallery = view
    view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
          RecyclerView.SCROLL_STATE_IDLE -> scheduleNext()
          else -> cancelScheduled()
        }
      }
    })
  }

  override fun onPlaybackStateChanged(state: Int) {
    if (state == 3) {
      durationMs = player?.duration ?: 0
      updateInterval()
    }
  }

  fun setItemCount(count: Int) {
    itemCount = count
    updateInterval()
  }

  fun setPlayer(newPlayer: Player?) {
    player?.removeListener(this)
    newPlayer?.addListener(this)
    player = newPlayer
  }

  override fun onMediaItemTransition(position: PlaybackPosition?, reason: Int) {
    gallery?.scrollToPosition(0)
    // Clearing first leaves at most one pending hop.
    cancelScheduled()
    scheduleNext()
  }

  override fun onIsPlayingChanged(playing: Boolean) {
    if (playing) scheduleNext()
    else cancelScheduled()
  }

  override fun run() {
    val view = gallery ?: return
    val lm = view.layoutManager as? LinearLayoutManager ?: return
    val position = lm.findFirstCompletelyVisibleItemPosition()
    // -1 means no item is fully visible; the Int.MAX_VALUE check keeps position + 1 from
    // overflowing.
    if (position == RecyclerView.NO_POSITION || position == Int.MAX_VALUE) return
    // No repost happens here; the smooth scroll ends in SCROLL_STATE_IDLE, whose listener calls
    // scheduleNext, which keeps the hop loop going.
    view.smoothScrollToPosition(position + 1)
  }

}
