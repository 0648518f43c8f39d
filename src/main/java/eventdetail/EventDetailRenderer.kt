package eventdetail

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.EventDetail
import platform.Renderer

/**
 * Draws the event detail screen's state into its ComposeView and sends the user's reactions on.
 * Written from its callers (the module, ReactionPresenter, ContentRender, ErrorRender).
 */
class EventDetailRenderer(
    owner: LifecycleOwner,
    private val view: ComposeView,
    private val fragmentManager: FragmentManager,
) : Renderer<EventDetailRenderer.Event, EventDetailRenderer.ScreenState>(owner, ScreenState.Loading(false, null)) {

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = react(Event.Resumed)
            override fun onPause(owner: LifecycleOwner) = react(Event.Paused)
        })
        view.setContent {
            val state by stateFlow.collectAsState()
            when (val current = state) {
                is ScreenState.Loading -> CircularProgressIndicator()
                else -> Text(current.eventDetail?.title.orEmpty())
            }
        }
    }

    /** What the screen shows; showBack tells whether it opened full screen with a back button. */
    abstract class ScreenState(private val showBack: Boolean, val eventDetail: EventDetail?) {
        fun isFullScreen(): Boolean = showBack

        class Loading(showBack: Boolean, eventDetail: EventDetail?) : ScreenState(showBack, eventDetail)
    }

    sealed interface Event {
        data object Resumed : Event
        data object Paused : Event
        data object BackClicked : Event
        data object RetryClicked : Event
    }

    sealed interface AlertType {
        data object ShowPushkinAlert : AlertType
        data object ShowAnonymousLikeAlert : AlertType
        data object ShowShareAlert : AlertType
        data object ShowDescriptionModalPage : AlertType
    }
}
