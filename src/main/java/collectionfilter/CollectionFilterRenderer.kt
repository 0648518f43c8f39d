/*
 * Draws a filter screen inside a ComposeView from the State published on the Renderer's stateFlow,
 * and turns each tap or query edit into an Action passed to dispatchEvent. The init block sets the
 * content once, and each new State recomposes the toolbar, the optional search field, the checkbox
 * list and the apply button. The renderer never changes checkbox selection itself, so a toggle
 * shows only after a new State with the flipped flag arrives.
 */
package collectionfilter

import ru.dortavo.mtsliveapp.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import components.AppButton
import components.AppCheckBox
import components.AppToolbar
import app.content.FilterOption
import app.badge2.DesignSystemTheme as DesignTheme
import platform.Renderer
import app.badge2.DesignSystemTheme as AppTheme
import ui.compose.modifier.noRippleClickable
import app.webbridge.hideKeyboard

/**
 * The initial State has an empty title, no filters and the search field hidden, so until a real
 * state arrives only the toolbar and the apply button appear.
 */
internal class CollectionFilterRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    private val searchEnabled: Boolean,
) : Renderer<CollectionFilterRenderer.Action, CollectionFilterRenderer.State>(
    lifecycleOwner,
    State("", listOf(), false),
) {

    /**
     * FilterToggled carries only the option, not a new checked value, so whoever handles it must
     * flip the flag held in its current state.
     */
    sealed interface Action {
        /**
         * Sent by the toolbar's close icon, not by the search field.
         */
        object ClearSearch : Action
        class FilterToggled(val filter: FilterOption) : Action
        class SearchChanged(val query: String) : Action
        object Apply : Action
    }

    class State(
        val title: String,
        val filters: List<Pair<FilterOption, Boolean>>,
        val searchVisible: Boolean
    )

    init {
        view.setContent {
            AppTheme {
                val state = stateFlow.collectAsState().value
                // The collected value is type-checked before use, and any value that is not a
                // State leaves the themed content empty.
                if (state is State) {
                    Content(state, view)
                }
            }
        }
    }

    @Composable
    private fun Content(
        state: State,
        view: ComposeView,
    ) {
        // One dimension drives the side padding of the list and the button, and both the side and
        // bottom padding of the search field.
        val horizontalPadding = dimensionResource(R.dimen.horizontal_padding)
        val paddingModifier = Modifier.padding(horizontal = horizontalPadding)
        // Tapping outside the input fields hides the keyboard
        Column(Modifier.noRippleClickable { view.hideKeyboard() }) {
            AppToolbar(
                title = state.title,
                showDivider = false,
                navigationIcon = R.drawable.ic_close,
                onNavigationClick = { dispatchEvent(Action.ClearSearch) },
            )
            // The search field needs both the per-state flag and the constructor switch, so a
            // renderer built with searchEnabled false never shows it.
            if (state.searchVisible && searchEnabled) {
                SearchView(
                    modifier = Modifier.padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        bottom = horizontalPadding,
                    ),
                    onQueryChanged = { dispatchEvent(Action.SearchChanged(it)) },
                )
            }
            // Weight 1 gives the list all height left over after the toolbar, search field and
            // button, which keeps the button at the bottom.
            Column(Modifier.weight(1f)) {
                FilterList(
                    modifier = paddingModifier,
                    filters = state.filters,
                    onCheckedChange = { dispatchEvent(Action.FilterToggled(it)) },
                )
            }
            BottomButton(
                modifier = paddingModifier,
                onClick = { dispatchEvent(Action.Apply) },
            )
        }
    }

    @Composable
    fun FilterList(
        modifier: Modifier = Modifier,
        filters: List<Pair<FilterOption, Boolean>>,
        onCheckedChange: (FilterOption) -> Unit,
    ) {
        val itemHeight = dimensionResource(R.dimen.filter_item_height)
        LazyColumn(modifier) {
            // Items are addressed by index, and each entry is a pair of option and checked flag.
            // For example, a pair of "Music" and true draws a ticked "Music" row.
            items(filters.size) { index ->
                val (filter: FilterOption, isChecked: Boolean) = filters[index]
                AppCheckBox(
                    modifier = Modifier.defaultMinSize(minHeight = itemHeight),
                    text = filter.title,
                    checked = isChecked,
                    onCheckedChange = { onCheckedChange(filter) },
                )
            }
        }
    }

    @Composable
    fun BottomButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
    ) {
        // The button area gets its own background and a full-width divider line above it, while
        // only the button itself takes the caller's side padding.
        Column(Modifier.fillMaxWidth().background(DesignTheme.colors.background)) {
            Spacer(
                Modifier.fillMaxWidth()
                    .height(dimensionResource(R.dimen.divider_height))
                    .background(DesignTheme.colors.divider)
            )
            AppButton(
                text = stringResource(R.string.apply),
                modifier = modifier.fillMaxWidth().padding(
                    top = dimensionResource(R.dimen.button_top_padding),
                    bottom = dimensionResource(R.dimen.horizontal_padding),
                ),
                onClick = onClick,
            )
        }
    }
}
