/*
 * Builds one ExoPlayer and ties it to the media session, its connector and the notification
 * manager. Commands arriving as base-class callbacks turn into player calls, and player events
 * flow back through dispatchEvent as PlaybackEvent values. The delegate watches its lifecycle
 * owner and releases the session, the position polling and the player on destroy. The notification
 * gets the player only once playback actually starts.
 */
package app.media

import analytics.DebugLogger
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.MediaPlayerItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class PlaybackDelegate(
  lifecycleOwner: LifecycleOwner,
  playerBuilder: SimpleExoPlayer.Builder,
  private val notificationManager: PlayerNotificationManager,
  private val mediaSession: MediaSessionCompat,
  mediaSessionConnector: MediaSessionConnector,
  private val analyticsService: DebugLogger,
) : PlaybackDelegate2(lifecycleOwner), DefaultLifecycleObserver {

  /**
   * The listener is attached at build time, so events raised during the setup in init already
   * reach dispatchEvent.
   */
  override val player: ExoPlayer = playerBuilder.build()
    .also { player ->
      player.addListener(PlayerEventListener())
    }

  /**
   * Declared after player because property initializers run in order; it is cancelled in
   * onDestroy.
   */
  private val positionListener =
    player.createPositionListener { dispatchEvent(PlaybackEvent.UpdatePlaybackPosition(it)) }

  init {
    lifecycleOwner.lifecycle.addObserver(this)

    notificationManager.setMediaSessionToken(mediaSession.sessionToken)

    // The session exposes only these transport actions; queue navigation comes from the navigator
    // set next.
    mediaSessionConnector.setEnabledPlaybackActions(
      PlaybackStateCompat.ACTION_REWIND or
          PlaybackStateCompat.ACTION_PLAY_PAUSE or
          PlaybackStateCompat.ACTION_PAUSE or
          PlaybackStateCompat.ACTION_PLAY or
          PlaybackStateCompat.ACTION_FAST_FORWARD or
          PlaybackStateCompat.ACTION_SEEK_TO
    )
    mediaSessionConnector.setQueueNavigator(MediaDescriptionAdapter(mediaSessionConnector.mediaSession))
    // The player is handed to the connector last, after its actions and navigator are configured.
    mediaSessionConnector.setPlayer(player)
  }

  override fun onMediaItemIndexChanged(index: Int) {
    with(player) {
      // Seeking only when the index differs keeps the current item from restarting at its default
      // position.
      if (this.currentMediaItemIndex != index) {
        // An index outside the playlist makes the seek throw; the error is logged instead of
        // propagated.
        runCatching {
          this.seekToDefaultPosition(index)
        }.onFailure {
          analyticsService.logError(it)
        }
      }
    }
  }

  override fun onPlaybackStarted() {
    player.next()
  }

  override fun onPlaybackPaused() {
    player.pause()
  }

  override fun onPlaybackEnded() {
    player.play()
  }

  override fun onPlaylistChanged(
    playlist: List<MediaPlayerItem>,
    modelIndex: Int,
    modelPosition: Long
  ) {
    // Items are replaced, playback is armed, the player is prepared, and then it seeks, e.g.
    // modelIndex 2 and modelPosition 30000 resume the third item at 30 s.
    player.setMediaItems(playlist.map(MediaItemConverter::toMediaItem))
    player.playWhenReady = true
    player.prepare()
    player.seekTo(modelIndex, modelPosition)
    dispatchEvent(PlaybackEvent.NoOpEvent)
  }

  override fun onPlaybackReleased() {
    val index = player.currentMediaItemIndex
    // At index 3 this steps back to item 2; at index 0 it restarts the first item from position 0.
    if (index > 0) {
      player.previous()
    } else {
      player.seekTo(0, 0)
    }
  }

  /**
   * This releases the session and the player and ends the position polling, so the delegate cannot
   * be used afterwards.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    lifecycleOwner.lifecycle.removeObserver(this)
    mediaSession.release()
    positionListener.cancel()
    player.release()
    notificationManager.setPlayer(null)
  }

  inner class PlayerEventListener : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
      Log.d(TAG, "onMediaItemTransition: currentIndex=${player.currentMediaItemIndex}")
      // The index is read from the player, so a null mediaItem still yields an event.
      dispatchEvent(PlaybackEvent.MediaItemChanged(player.currentMediaItemIndex))
    }

    override fun onPlayerError(error: PlaybackException) {
      Log.e(TAG, "onPlayerError: ", error)
      dispatchEvent(PlaybackEvent.PlayerError(error))
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      // Only a stop at the end of an item reports the following index, e.g. 5 while at item 4.
      if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
        dispatchEvent(
          PlaybackEvent.CheckMustMediaItemChanged(player.currentMediaItemIndex + 1)
        )
      }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
      Log.d(TAG, "onMediaItemTransition: isPlaying=${isPlaying}")
      // The notification is attached on each start of playback and is cleared only in onDestroy.
      if (isPlaying) {
        notificationManager.setPlayer(player)
      }
      dispatchEvent(PlaybackEvent.IsPlayingChanged(isPlaying))
    }
  }

  class MediaDescriptionAdapter(mediaSession: MediaSessionCompat) :
    TimelineQueueNavigator(mediaSession) {
    /**
     * Each queue entry carries just the title from that item's metadata.
     */
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
      return MediaDescriptionCompat.Builder()
        .setTitle(player.getMediaItemAt(windowIndex).mediaMetadata.title).build()
    }
  }

  private companion object PlaybackCompanion {
    const val TAG = "PlaybackDelegate"
  }
}
