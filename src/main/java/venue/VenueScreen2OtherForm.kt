/*
 * Wires a fold button and a loading indicator to a state flow, and each pipeline is launched in
 * the given scope so it runs until that scope is cancelled. setupFold starts three collectors, for
 * the button's visibility, its label and its clicks, and setupLoader starts one for the indicator.
 * Clicks read state.value at the moment of the tap, so they act on the latest state. Each setup
 * call starts new collectors, and nothing here cancels earlier ones.
 */
package venue

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class VenueScreen2(
    private val scope: CoroutineScope,
    private val state: StateFlow<VenueState>,
    private val dispatch: (VenueAction) -> Unit
) {

    /**
     * mapLatest is marked experimental in kotlinx.coroutines, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun setupFold(
        foldButton: TextView,
        clicks: Flow<Unit>
    ) {
        //fold button visibility, label and click action
        state.filterIsInstance<VenueState.Loaded>()
            .map { it.isExpanded() }
            .onEach { foldButton.visibility = if (it) View.VISIBLE else View.GONE }
            .launchIn(scope)

        // The label is looked up through the button's context on every Loaded emission; nothing
        // removes repeated values, so setText runs even when the label is unchanged.
        state.filterIsInstance<VenueState.Loaded>()
            .map {
                val label = if (it.isFolded())
                    foldButton.context.getString(
                        FoldLabels.FOLDED
                    )
                else
                    foldButton.context.getString(
                        FoldLabels.UNFOLDED
                    )
                label
            }
            .onEach(foldButton::setText)
            .launchIn(scope)

        //item is folded, unfolding, and viceverasa
        clicks
            .mapNotNull { state.value as? VenueState.Loaded }
            .mapLatest {
                // mapNotNull above drops taps while the state is not Loaded; a folded state gives
                // Refresh, and any other Loaded state gives Retry.
                if (it.isFolded())
                    VenueAction.Refresh
                else
                    VenueAction.Retry
            }
            .onEach { dispatch(it) }
            .launchIn(scope)
    }

    /**
     * Non-Loaded states emit nothing, so the indicator keeps its last visibility until a Loaded
     * state arrives.
     */
    fun setupLoader(
        indicator: View
    ) {
        //displyas and hides loader
        state.filterIsInstance<VenueState.Loaded>()
            .map { it.isLoading() }
            .onEach { indicator.visibility = if (it) View.VISIBLE else View.GONE }
            .launchIn(scope)
    }
}
