/*
 * Connects an ExoPlayer control view to a player taken from MediaPlayerService and keeps its track
 * labels and next button in step with a UiState flow, while turning button clicks into PlayerEvent
 * values. onStart binds the service; when the binder arrives, its player goes to the gallery
 * auto-scroller and, if getScope() returns non-null, to the control view. render assigns each view
 * to a delegated property, and that assignment runs the view's setup: a state subscription, click
 * collection or both. The three private flow classes each pull one field out of UiState for those
 * subscriptions. onStop unbinds when the earlier bind call returned true.
 */
package app.gallery

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flow.util.asContext
import ru.dortavo.mtsliveapp.R.id as MainIds
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import delegates.PropertyDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.MviUi
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerService
import reactivecircus.flowbinding.android.view.clicks
import kotlin.reflect.KProperty

class PlayerUi(private val autoGalleryScroller: GalleryAutoScroll) : DefaultLifecycleObserver, MviUi<PlayerUi.PlayerEvent, PlayerUi.UiState, PlayerControlView>(UiState()) {
    // DATA CLASS START

    data class UiState(
        val numberTotal: String = "",
        val title: String = "",
        val canRequestNextTrack: Boolean = false
    )

    // DATA CLASS END

    // EVENT CLASS START

    sealed interface PlayerEvent {
        object PreviousAction : PlayerEvent
        object RewindAction : PlayerEvent
        object NextAction : PlayerEvent
        object ForwardClick : PlayerEvent
    }

    // EVENT CLASS END

    // UI ELEMENT VIEWS LISTENERS START

    private var bound: Boolean = false
    private var player: Player? = null
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The safe cast gives a null player when the binder is not a LocalBinder, and that
            // null is passed on to the scroller as well.
            player = (service as? MediaPlayerService.LocalBinder)?.player
            autoGalleryScroller.setPlayer(player)
            // When getScope() is null, the player is still stored, and the playerView delegate
            // applies it once render sets a view.
            if (getScope() != null) {
                playerView.player = player
            }

        }

        override fun onServiceDisconnected(name: ComponentName?) {
            playerView.player = null
            autoGalleryScroller.setPlayer(null)
        }
    }

    /**
     * Setup runs each time a different view instance is assigned. It copies whatever player is
     * currently held, which may be null, and a negative showTimeoutMs keeps ExoPlayer's controls
     * from auto-hiding.
     */
    private var playerView: PlayerControlView by property { playerView ->
        playerView.player = player
        playerView.showTimeoutMs = -1
    }

    /**
     * distinctUntilChanged drops repeats, so a state change that touches only the title does not
     * call setText here again.
     */
    private var trackNumberText: TextView by property { trackNumberText ->
        subscribeUi(
            flow = TrackNumberFlow(stateFlow).distinctUntilChanged(),
            block = trackNumberText::setText)
    }

    private var trackTitleText: TextView by property { trackTitleText ->
        trackTitleText.isSelected = true
        subscribeUi(
            flow = TrackTitleFlow(stateFlow).distinctUntilChanged(),
            block = trackTitleText::setText
        )
    }


    private var previousButton: View by property { previousButton ->
        collectAction(previousButton.clicks()) { PlayerEvent.PreviousAction }
    }

    /**
     * The button starts disabled because canRequestNextTrack defaults to false, and it follows
     * that flag after that.
     */
    private var nextButton: View by property { nextButton ->
        subscribeUi(
            flow = NextButtonEnabledFlow(stateFlow).distinctUntilChanged(),
            block = { nextButton.isEnabled = it })
        collectAction(nextButton.clicks()) { PlayerEvent.NextAction }
    }

    private var rewButton: View by property { rewButton ->
        collectAction(rewButton.clicks()) { PlayerEvent.RewindAction }
    }

    private var forwardButton: View by property { forwardButton ->
        collectAction(forwardButton.clicks()) { PlayerEvent.ForwardClick }
    }


    // UI ELEMENT VIEWS LISTENERS END

    private fun bindPlayerService(context: Context) {
        val intent = Intent(context, MediaPlayerService::class.java)
        // bindService returns whether the bind was accepted. BIND_AUTO_CREATE starts the service
        // if it is not running.
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindPlayerService(context: Context) {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // call depends on the bind result.
        if (bound) {
            context.unbindService(serviceConnection)
        }
    }

    /** MviUi's state subscription under the form this ui calls it by. */
    @JvmName("subscribeUiTo")
    private fun <T : Any> subscribeUi(flow: Flow<T>, block: suspend (T) -> Unit) = collectState(flow, block)

    // VIEWS BINDING START

    override fun render(view: PlayerControlView) {
        // Assigning the same view instances again runs no setup, because the delegate compares
        // with equals. New instances get fresh subscriptions.
        this.playerView = view
        this.trackNumberText = view.findViewById(MainIds.trackNumberText)
        this.trackTitleText = view.findViewById(MainIds.trackTitleText)
        this.previousButton = view.findViewById(MainIds.previousButton)
        this.nextButton = view.findViewById(MainIds.nextButton)
        this.rewButton = view.findViewById(MainIds.rewButton)
        this.forwardButton = view.findViewById(MainIds.forwardButton)
    }

    // VIEWS BINDING END


    private class TrackNumberFlow(val state: Flow<UiState>) : Flow<String> {
        /**
         * Each upstream UiState is forwarded downstream as its numberTotal, in the same way as map
         * { it.numberTotal }.
         */
        override suspend fun collect(collector: FlowCollector<String>) {
            state.collect(TrackNumberFlowCollector(collector))
        }

        private class TrackNumberFlowCollector(val collector: FlowCollector<String>) : FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                collector.emit(value.numberTotal)
            }
        }
    }

    /**
     * Same pattern as TrackNumberFlow, emitting title.
     */
    private class TrackTitleFlow(val state: Flow<UiState>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            state.collect(TrackTitleFlowCollector(collector))
        }

        private class TrackTitleFlowCollector(val collector: FlowCollector<String>) : FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                collector.emit(value.title)
            }
        }
    }

    /**
     * Same pattern, emitting canRequestNextTrack for the next button's enabled state.
     */
    private class NextButtonEnabledFlow(val state: Flow<UiState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            state.collect(NextButtonEnabledFlowCollector(collector))
        }

        private class NextButtonEnabledFlowCollector(val collector: FlowCollector<Boolean>) : FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                collector.emit(value.canRequestNextTrack)
            }
        }
    }


    // LIFECYCLE START
    override fun onStart(owner: LifecycleOwner) {
        // If asContext() yields no context, nothing is bound, and bound keeps its earlier value.
        owner.asContext()?.let(::bindPlayerService)
    }

    override fun onStop(owner: LifecycleOwner) {
        owner.asContext()?.let(::unbindPlayerService)
    }
    // LIFECYCLE END

    private companion object
}

// Holds a value that must be set before it is read; runs the block whenever a different value is set.
private inline fun <T : Any> property(crossinline onChange: (T) -> Unit): PropertyDelegate<T> =
    object : PropertyDelegate<T> {
        // Null means not yet set, so reading the property before its first assignment throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Only a value that is not equal to the current one is stored and triggers onChange.
            // For example, setting view A, then A again, runs the block once, while a later B runs
            // it again.
            if (this.value != value) {
                this.value = value
                onChange(value)
            }
        }
    }
