/*
 * Connects the playback delegate and the media player feature in both directions for as long as
 * the lifecycle owner's binding lasts. Player events from the delegate's LiveData are turned into
 * feature intentions. Feature states push playlist and item index changes back into the delegate.
 * Feature side effects call the delegate's playback callbacks or seek its player 15 seconds either
 * way. All three links are set up together in init.
 */
package app.virtualtour

import androidx.lifecycle.LifecycleOwner
import app.media.PlaybackDelegate2
import app.media.PlaybackDelegate2.PlaybackEvent
import flower.LifecycleAwareFlower
import flower.LifecycleBinder
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerEffect
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerIntention
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerOutput
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerState2

internal class VirtualTourPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: LifecycleAwareFlower<MediaPlayerIntention, MediaPlayerEffect, PlayerState2, PlayerOutput>,
    private val playbackDelegate: PlaybackDelegate2
) : LifecycleBinder(lifecycleOwner) {

    override fun init() {
        // Maps each playback event to one intention, and IsPlayingChanged gives Play when playing
        // is true and Release when it is false. The when has no else branch, so a new
        // PlaybackEvent subtype needs a case here before this compiles.
        bindConnection((playbackDelegate.toLiveData() to feature).connect { event ->
            when (event) {
                is PlaybackEvent.IsPlayingChanged -> if (event.isPlaying) MediaPlayerIntention.Play else MediaPlayerIntention.Release
                is PlaybackEvent.MediaItemChanged -> MediaPlayerIntention.ChangePlayingItem(event.newMediaItemIndex)
                is PlaybackEvent.CheckMustMediaItemChanged -> MediaPlayerIntention.CheckMustChangePlayingItem(event.newMediaItemIndex)
                is PlaybackEvent.UpdatePlaybackPosition -> MediaPlayerIntention.UpdatePlaybackPosition(
                    event.position
                )
                is PlaybackEvent.PlayerError -> MediaPlayerIntention.Fail(event.error)
                // A no-op event still asks the feature to prepare.
                PlaybackEvent.NoOpEvent -> MediaPlayerIntention.Prepare
            }
        })

        // Configured hands over the whole playlist with its start index and start position, while
        // Prepared only moves the current item index.
        feature.state observe { state ->
            when (state) {
                is PlayerState2.Configured -> playbackDelegate.onPlaylistChanged(
                    state.playlistItems, state.initialPlaylistItemIndex,
                    state.initialPlaybackPosition
                )
                is PlayerState2.Prepared -> playbackDelegate.onMediaItemIndexChanged(state.currentItemIndex)
                // The idle state leaves the delegate as it is.
                PlayerState2.IdleState -> Unit
            }
        }

        feature.sideEffects observe { effect ->
            when (effect) {
                is PlayerOutput.StateSaved -> playbackDelegate.onPlaybackPaused()
                is PlayerOutput.PlayingItemSwitched -> playbackDelegate.onPlaybackEnded()
                // An error output triggers nothing on the delegate.
                PlayerOutput.ErrorReported -> Unit
                PlayerOutput.PauseRequested -> playbackDelegate.onPlaybackStarted()
                PlayerOutput.Acknowledged -> playbackDelegate.onPlaybackReleased()
                // Seek 15 seconds forward
                PlayerOutput.Ignored -> playbackDelegate.player.apply {
                    // At a position of 10000 ms this seeks to 25000 ms.
                    seekTo(currentPosition.plus(
                        15000L
                    ))
                }
                // Seek 15 seconds back
                PlayerOutput.ResumeRequested -> playbackDelegate.player.apply {
                    // The target is held at zero or above. At a position of 10000 ms this passes
                    // 0, not 10000 - 15000 = -5000.
                    seekTo(
                        currentPosition.minus(
                            15000L
                        ).coerceAtLeast(0L)
                    )
                }
                is PlayerOutput.ItemIndex -> Unit
            }
        }
    }
}
