/*
 * Builds two lazily created Android views driven by one shared state flow: a RecyclerView fed from
 * Content states and a ProgressBar shown only for the Anonymous state. Each view starts its own
 * collection in the given scope the first time it is read, and a click on the progress bar is
 * reported through onEvent as CancelClicked.
 */
package services

import adapter.ItemsAdapter
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class ServicesUi(
    private val context: Context,
    private val viewState: Flow<State>,
    private val scope: CoroutineScope,
    private val onEvent: (Event) -> Unit
) {

    sealed interface State {
        data class Content(val items: List<ServiceItem>) : State
        object Anonymous : State
    }

    sealed interface Event {
        object CancelClicked : Event
    }

    val itemListView by lazy {
        // The flow passed to the adapter carries only the items of the first ServiceItemList in
        // each Content state, and a Content state without such a list emits nothing on it, while
        // submit below still receives every item.
        val serviceItems = viewState.filterIsInstance<State.Content>()
            .mapNotNull { state ->
                state.items.filterIsInstance<ServiceItemList>().firstOrNull()?.items
            }
        val listItemAdapter = ItemsAdapter<ServiceItem>(serviceItems)
        RecyclerView(context).apply {
            adapter = listItemAdapter
            viewState.filterIsInstance<State.Content>()
                .onEach { state ->
                    listItemAdapter.submit(state.items)
                    // Runs after the adapter has had a moment to apply the new items
                    postDelayed({ E0() }, 50L)
                }
                .launchIn(scope)
        }
    }

    val loadingView by lazy {
        val loading = ProgressBar(context)
        loading.setOnClickListener { sendEvent(Event.CancelClicked) }
        // Any state other than Anonymous, Content included, sets the bar to GONE, so it takes no
        // layout space.
        viewState.map { it is State.Anonymous }
            .onEach { visible -> loading.visibility = if (visible) View.VISIBLE else View.GONE }
            .launchIn(scope)
        loading
    }

    /**
     * Every UI event leaves through this method to the caller's onEvent callback.
     */
    private fun sendEvent(event: Event) {
        onEvent(event)
    }
}
