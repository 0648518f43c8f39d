/*
 * Binds the favorites screen's Compose content to the Renderer's state flow and turns taps and
 * lifecycle events into FavoritesIntent values. The init block registers this object as a
 * lifecycle observer and sets the view content. Each collected state is matched by its class and
 * rendered with callbacks that dispatch intents. Resume and pause send BecomeVisible and Paused,
 * and destroy unregisters the observer.
 */
package favorites

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.badge2.DesignSystemTheme as AppTheme
import platform.Renderer
import favorites.FavoritesView.FavoritesIntent
import favorites.FavoritesView.FavoritesState

/**
 * UnauthorizedRender is handed to the Renderer base together with the lifecycle owner.
 */
internal class FavoritesRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView
) : Renderer<FavoritesIntent, FavoritesState>(
    lifecycleOwner,
    UnauthorizedRender
), FavoritesView, DefaultLifecycleObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        view.setContent {
            AppTheme {
                // Each new state value recomposes this block, and the branch depends only on its
                // class; a FavoritesRender, for example, gets three callbacks for event click,
                // like and refresh.
                when (val state = stateFlow.collectAsState().value) {
                    is EmptyRender -> state.render { dispatch(FavoritesIntent.SelectEventClicked) }
                    is ErrorRender -> state.render { dispatch(FavoritesIntent.RetryClicked) }
                    is FavoritesRender -> state.render(
                        { dispatch(FavoritesIntent.EventClicked(it)) },
                        { dispatch(FavoritesIntent.EventLiked(it)) },
                        { dispatch(FavoritesIntent.Refreshed) }
                    )
                    is LoadingRender -> state.render()
                    is UnauthorizedRender -> state.render { dispatch(FavoritesIntent.LoginClicked) }
                }
            }
        }
    }

    /**
     * Unregistering here stops further lifecycle callbacks from reaching this renderer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        dispatch(FavoritesIntent.Paused)
    }

    override fun onResume(owner: LifecycleOwner) {
        dispatch(FavoritesIntent.BecomeVisible)
    }

    // Dispatches a view intent to the binder, as the taps and lifecycle events name it.
    private fun dispatch(intent: FavoritesIntent) = react(intent)
}
