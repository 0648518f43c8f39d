/*
 * Drives a playlist player as a store. Each MediaPlayerIntention goes to MediaPlayerProcessor,
 * which returns a flow of MediaPlayerEffect values or null. reduceState folds each effect into a
 * PlayerState2, and routeIntention turns the intention, its effect and the state into a
 * PlayerOutput or null. State moves from IdleState to Configured on PlayerConfigured, and from
 * Configured to Prepared on PlayerPreparedEffect, so ConfigurePlayer has to come before Prepare,
 * and most playback intentions do nothing until the state is Prepared. The processor keeps one
 * mutable flag across calls, which gates a single record deletion when the trigger item is
 * reached.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import analytics.DebugLogger
import app.content.MediaPlayerItem
import app.data.api.RecordDao
import app.media.CollectionPageInfo
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Wires the processor, reducer and output mapper into FlowerStore. The processor is built here, so
 * its changePending flag lives as long as this feature instance.
 */
class MediaPlayerFeature(
    initialState: PlayerState2,
    dlcRepo: RecordDao,
    analyticsService: DebugLogger,
) : FlowerStore<MediaPlayerFeature.MediaPlayerIntention, MediaPlayerFeature.MediaPlayerEffect, MediaPlayerFeature.PlayerState2, MediaPlayerFeature.PlayerOutput>(
    initialState = initialState,
    processor = MediaPlayerProcessor(
        dlcRepo,
        analyticsService
    ),
    reducer = ::reduceState,
    outputTransformer = ::routeIntention,
) {
    /**
     * Pause, Resume, Acknowledge and NoOp produce no effects and only yield an output through
     * routeIntention.
     */
    sealed interface MediaPlayerIntention {
        object NoOp : MediaPlayerIntention
        object Play : MediaPlayerIntention
        object Pause : MediaPlayerIntention
        object Release : MediaPlayerIntention
        object Prepare : MediaPlayerIntention
        object Acknowledge : MediaPlayerIntention
        object NextPlaylistItem : MediaPlayerIntention
        object PreviousPlaylistItem : MediaPlayerIntention
        object SavePlaybackState : MediaPlayerIntention
        object RestorePlaybackState : MediaPlayerIntention
        object Resume : MediaPlayerIntention

        /**
         * Logged through the analytics logger. No effect follows, but routeIntention still reports
         * ErrorReported.
         */
        class Fail(val error: Exception) : MediaPlayerIntention
        data class UpdatePlaybackPosition(val position: Long) : MediaPlayerIntention
        data class ChangePlayingItem(val nextIndex: Int) : MediaPlayerIntention
        data class CheckMustChangePlayingItem(val nextIndex: Int) : MediaPlayerIntention
        /**
         * The processor copies these fields one for one into PlayerConfigured, which the reducer
         * turns into a Configured state. customerDlcId and triggerPlaylistItemIndex both have to
         * be non-null for play to delete a record.
         */
        data class ConfigurePlayer(
            val customerDlcId: String?,
            val playlistItems: List<MediaPlayerItem>,
            val triggerPlaylistItemIndex: Int?,
            val initialPlaylistItemIndex: Int,
            val initialPlaybackPosition: Long
        ) : MediaPlayerIntention
    }

    /**
     * Not sealed, so reduceState and routeIntention fall back to else for any effect they do not
     * match.
     */
    interface MediaPlayerEffect {
        object PlayerPreparedEffect : MediaPlayerEffect
        object PlayingEffect : MediaPlayerEffect
        object PausedEffect : MediaPlayerEffect

        data class PlaybackStateSaved(val playbackState: CollectionPageInfo) : MediaPlayerEffect
        data class PlaybackStateRestored(val playbackState: CollectionPageInfo) : MediaPlayerEffect
        data class PlaybackPositionUpdated(val position: Long) : MediaPlayerEffect
        data class PlayingItemChanged(val nextIndex: Int) : MediaPlayerEffect
        /**
         * Reduced the same way as PlayingItemChanged, but only this variant maps to the
         * PlayingItemSwitched output.
         */
        data class ManualPlayingItemChanged(val nextIndex: Int) : MediaPlayerEffect
        data class PlayerConfigured(
            val customerDlcId: String?,
            val playlistItems: List<MediaPlayerItem>,
            val triggerPlaylistItemIndex: Int?,
            val initialPlaylistItemIndex: Int,
            val initialPlaybackPosition: Long
        ) : MediaPlayerEffect
    }

    /**
     * Only Prepared holds a current index and a playback state; Configured keeps the setup until
     * PlayerPreparedEffect arrives.
     */
    sealed interface PlayerState2 {
        object IdleState : PlayerState2

        /**
         * savedPlaybackState is set by PlaybackStateSaved and cleared by PlayingEffect, so it only
         * lasts until playback next starts.
         */
        data class Prepared(
            val customerDlcId: String?,
            val currentItemIndex: Int,
            val playlistItems: List<MediaPlayerItem>,
            val triggerPlaylistItemIndex: Int?,
            val playbackState: CollectionPageInfo,
            val playbackPosition: Long,
            val savedPlaybackState: CollectionPageInfo? = null
        ) : PlayerState2 {
            /**
             * Starts paused at the configured index and position, with no saved playback state.
             * For example, initial index 2 and position 1500 give currentItemIndex 2,
             * playbackPosition 1500 and Paused.
             */
            constructor(configuredState: Configured) : this(
                customerDlcId = configuredState.customerDlcId,
                currentItemIndex = configuredState.initialPlaylistItemIndex,
                playlistItems = configuredState.playlistItems,
                triggerPlaylistItemIndex = configuredState.triggerPlaylistItemIndex,
                playbackState = CollectionPageInfo.Paused,
                playbackPosition = configuredState.initialPlaybackPosition
            )
        }

        data class Configured(
            val customerDlcId: String?,
            val playlistItems: List<MediaPlayerItem>,
            val triggerPlaylistItemIndex: Int?,
            val initialPlaylistItemIndex: Int,
            val initialPlaybackPosition: Long
        ) : PlayerState2
    }

    /**
     * ItemIndex is a plain class, so two instances with the same index are not equal.
     */
    sealed interface PlayerOutput {
        object Ignored : PlayerOutput
        object ResumeRequested : PlayerOutput
        object PauseRequested : PlayerOutput
        object Acknowledged : PlayerOutput
        object ErrorReported : PlayerOutput
        object PlayingItemSwitched : PlayerOutput
        class ItemIndex(val index: Int) : PlayerOutput
        object StateSaved : PlayerOutput
    }

    /**
     * Maps an intention and the current state to a cold flow of effects, or to null where the
     * intention has no effect. Checks inside each flow read the state passed at invocation, not a
     * state updated by effects that the same flow emitted earlier.
     */
    private class MediaPlayerProcessor(
        private val dlcRepo: RecordDao, private val analyticsService: DebugLogger
    ) : (MediaPlayerIntention, PlayerState2) -> Flow<MediaPlayerEffect>? {
        // Set once the trigger item has been reached, so the repository is only called once
        private var changePending = false

        private fun pause() = flowOf(MediaPlayerEffect.PausedEffect)
        private fun prepare() = flowOf(MediaPlayerEffect.PlayerPreparedEffect)

        /**
         * Steps forward only while inside the list. With 5 items and currentItemIndex 4, the next
         * index 5 is not below 5, so nothing is emitted.
         */
        private fun nextPlaylistItem(state: PlayerState2) = flow {
            if (state is PlayerState2.Prepared) {
                val nextItemIndex = state.currentItemIndex + 1
                if (nextItemIndex < state.playlistItems.size) emit(MediaPlayerEffect.PlayingItemChanged(nextItemIndex))
            }
        }

        /**
         * Steps back only as far as index 0; at currentItemIndex 0 the candidate -1 is dropped and
         * nothing is emitted.
         */
        private fun previousPlaylistItem(state: PlayerState2) = flow {
            if (state is PlayerState2.Prepared) {
                val nextItemIndex = state.currentItemIndex - 1
                if (nextItemIndex >= 0) emit(MediaPlayerEffect.PlayingItemChanged(nextItemIndex))
            }
        }

        /**
         * Saves only a playback state that is not Paused, so saving while paused leaves any
         * earlier savedPlaybackState as it is.
         */
        private fun savePlaybackState(state: PlayerState2) = flow {
            if (state is PlayerState2.Prepared) {
                val playbackState = state.playbackState
                if (playbackState != CollectionPageInfo.Paused) {
                    emit(MediaPlayerEffect.PlaybackStateSaved(playbackState))
                }
            }
        }

        /**
         * Emits the saved state when one exists. reduceState has no case for
         * PlaybackStateRestored, so this effect leaves the state unchanged and matters only
         * through routeIntention.
         */
        private fun restorePlaybackState(state: PlayerState2) = flow {
            if (state is PlayerState2.Prepared) {
                state.savedPlaybackState?.let {
                    emit(MediaPlayerEffect.PlaybackStateRestored(it))
                }
            }
        }

        private fun updatePlaybackPosition(position: Long) =
            flowOf(MediaPlayerEffect.PlaybackPositionUpdated(position))

        /**
         * PlayingEffect is emitted before any check, so it goes out in every state, though
         * reduceState applies it only to Prepared. The rest runs only for a Prepared state with
         * both customerDlcId and triggerPlaylistItemIndex set.
         */
        private fun play(state: PlayerState2) = flow {
            emit(MediaPlayerEffect.PlayingEffect)

            val state = state as? PlayerState2.Prepared ?: return@flow
            val customerDlcId = state.customerDlcId ?: return@flow
            val triggerPlaylistItemIndex = state.triggerPlaylistItemIndex ?: return@flow
            val nextPlaylistItemIndex = state.currentItemIndex + 1

            // Fires when the item after the current one reaches the trigger. With currentItemIndex
            // 2 and trigger 3, 3 >= 3 deletes the record. The flag is only ever set here, so later
            // plays, and reconfiguring the same instance, never delete again.
            if (nextPlaylistItemIndex >= triggerPlaylistItemIndex && !changePending) {
                dlcRepo.deleteRecord(customerDlcId)
                changePending = true
            }
        }

        /**
         * Skips a request for the item already playing; any other index is emitted as given.
         */
        private fun changePlayingItem(state: PlayerState2, nextIndex: Int) = flow {
            if (state !is PlayerState2.Prepared) return@flow
            if (state.currentItemIndex == nextIndex) return@flow
            emit(MediaPlayerEffect.PlayingItemChanged(nextIndex))
        }

        /**
         * Switches only when the current item is auto-switching and nextIndex is below the
         * playlist size. With 4 items, nextIndex 4 emits nothing.
         */
        private fun checkMustChangePlayingItem(state: PlayerState2, nextIndex: Int) = flow {
            if (state !is PlayerState2.Prepared) return@flow
            // A currentItemIndex outside the list gives null here, and the flow ends without
            // emitting.
            val curItem = state.playlistItems.getOrNull(state.currentItemIndex) ?: return@flow
            if (curItem.isAutoSwitching && nextIndex < state.playlistItems.size) emit(
                MediaPlayerEffect.ManualPlayingItemChanged(
                    nextIndex
                )
            )
        }

        /**
         * Passes the setup through without reading the current state, so once reduced it replaces
         * even a Prepared state.
         */
        private fun configurePlayer(intention: MediaPlayerIntention.ConfigurePlayer) = flowOf(
            MediaPlayerEffect.PlayerConfigured(
                customerDlcId = intention.customerDlcId,
                playlistItems = intention.playlistItems,
                triggerPlaylistItemIndex = intention.triggerPlaylistItemIndex,
                initialPlaylistItemIndex = intention.initialPlaylistItemIndex,
                initialPlaybackPosition = intention.initialPlaybackPosition
            )
        )

        /**
         * Logs the error and returns null instead of a flow, so Fail produces no effect.
         */
        private fun reportError(error: Throwable): Flow<MediaPlayerEffect>? {
            analyticsService.logError(error)

            return null
        }

        /**
         * The when must cover every sealed intention, so adding an intention requires a branch
         * here.
         */
        override operator fun invoke(intention: MediaPlayerIntention, state: PlayerState2) = when (intention) {
            MediaPlayerIntention.Play -> play(state)
            // Release reuses the pause flow, so it sets a Prepared state to Paused, while Pause
            // itself produces no effect.
            MediaPlayerIntention.Release -> pause()
            is MediaPlayerIntention.ConfigurePlayer -> configurePlayer(intention)
            MediaPlayerIntention.Prepare -> prepare()
            is MediaPlayerIntention.ChangePlayingItem -> changePlayingItem(state, intention.nextIndex)
            is MediaPlayerIntention.CheckMustChangePlayingItem -> checkMustChangePlayingItem(state, intention.nextIndex)
            MediaPlayerIntention.NextPlaylistItem -> nextPlaylistItem(state)
            MediaPlayerIntention.PreviousPlaylistItem -> previousPlaylistItem(state)
            is MediaPlayerIntention.UpdatePlaybackPosition -> updatePlaybackPosition(intention.position)
            MediaPlayerIntention.SavePlaybackState -> savePlaybackState(state)
            MediaPlayerIntention.RestorePlaybackState -> restorePlaybackState(state)
            is MediaPlayerIntention.Fail -> reportError(intention.error)

            // These four intentions are handled only by routeIntention.
            MediaPlayerIntention.NoOp -> null
            MediaPlayerIntention.Acknowledge -> null
            MediaPlayerIntention.Resume -> null
            MediaPlayerIntention.Pause -> null
        }
    }

    internal companion object {
        /**
         * Returns the next state, or null when the effect does not apply to the state. Most
         * branches need a Prepared state and copy it with one field changed; PlayerConfigured is
         * the only effect accepted in any state.
         */
        fun reduceState(effect: MediaPlayerEffect, state: PlayerState2) = when {
            state is PlayerState2.Prepared && effect is MediaPlayerEffect.PlaybackPositionUpdated -> state.copy(
                playbackPosition = effect.position
            )

            state is PlayerState2.Prepared && effect is MediaPlayerEffect.PlaybackStateSaved -> state.copy(
                savedPlaybackState = effect.playbackState
            )

            state is PlayerState2.Prepared && effect is MediaPlayerEffect.PlayingItemChanged -> state.copy(
                currentItemIndex = effect.nextIndex
            )

            state is PlayerState2.Prepared && effect is MediaPlayerEffect.ManualPlayingItemChanged -> state.copy(
                currentItemIndex = effect.nextIndex
            )

            state is PlayerState2.Prepared && effect == MediaPlayerEffect.PausedEffect -> state.copy(
                playbackState = CollectionPageInfo.Paused
            )

            // Starting playback also drops the saved playback state, so a later
            // RestorePlaybackState emits nothing until the state is saved again.
            state is PlayerState2.Prepared && effect == MediaPlayerEffect.PlayingEffect -> state.copy(
                playbackState = CollectionPageInfo.Playing, savedPlaybackState = null
            )

            // Only a Configured state can be prepared; PlayerPreparedEffect in IdleState or
            // Prepared gives null.
            state is PlayerState2.Configured && effect == MediaPlayerEffect.PlayerPreparedEffect -> PlayerState2.Prepared(
                state
            )

            // Accepted in every state, so it replaces a Prepared state, along with its current
            // index and position, with a fresh Configured one.
            effect is MediaPlayerEffect.PlayerConfigured -> PlayerState2.Configured(
                customerDlcId = effect.customerDlcId,
                playlistItems = effect.playlistItems,
                triggerPlaylistItemIndex = effect.triggerPlaylistItemIndex,
                initialPlaylistItemIndex = effect.initialPlaylistItemIndex,
                initialPlaybackPosition = effect.initialPlaybackPosition
            )

            else -> null
        }


        /**
         * Checks the intention first, then the effect, then the state, so an intention match wins.
         * For example, Fail yields ErrorReported even though the processor returned null for it.
         * Returns null when nothing matches, as for PausedEffect or PlayingItemChanged.
         */
        fun routeIntention(
            intention: MediaPlayerIntention, effect: MediaPlayerEffect?, state: PlayerState2
        ) = when {
            intention is MediaPlayerIntention.Fail -> PlayerOutput.ErrorReported
            intention == MediaPlayerIntention.Acknowledge -> PlayerOutput.Acknowledged
            intention == MediaPlayerIntention.Resume -> PlayerOutput.ResumeRequested
            intention == MediaPlayerIntention.Pause -> PlayerOutput.PauseRequested
            intention == MediaPlayerIntention.NoOp -> PlayerOutput.Ignored
            effect is MediaPlayerEffect.PlaybackStateSaved -> PlayerOutput.StateSaved
            effect is MediaPlayerEffect.PlaybackStateRestored -> PlayerOutput.PlayingItemSwitched
            effect is MediaPlayerEffect.ManualPlayingItemChanged -> PlayerOutput.PlayingItemSwitched

            // Reducing PlayingEffect leaves currentItemIndex unchanged, so this index is the same
            // whether the state is read before or after reduction; a state that is not Prepared
            // gives null.
            state is PlayerState2.Prepared && effect == MediaPlayerEffect.PlayingEffect -> PlayerOutput.ItemIndex(
                state.currentItemIndex
            )

            else -> null
        }
    }
}
