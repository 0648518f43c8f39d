/*
 * Renders the feed search screen from a flow of State: one compose view shows filter chips for
 * Content states, another shows or hides an error view for Error states, and an adapter delegate
 * draws event cards in a list. Each state collector starts only when its lazy view is first read,
 * and then runs in the given scope. Every user action passes through sendEvent to the onEvent
 * callback, and a touch on the root layout hides the keyboard.
 */
package feedsearch

import ru.dortavo.mtsliveapp.R
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import errorview.ErrorView
import ui.event.SmallEventCard
import feedsearch.databinding.ItemFeedSearchEventBinding
import keyboard.closeKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import model.ErrorType
import app.badge2.DesignSystemTheme as AppTheme

/**
 * constraintLayout is only used in init and is not kept as a field.
 */
class FeedSearchRenderer(
    private val context: Context,
    private val scope: CoroutineScope,
    private val state: Flow<State>,
    private val errorComposeView2: ComposeView,
    private val onEvent: (Event) -> Unit,
    constraintLayout: ConstraintLayout,
) {

    @OptIn(ExperimentalLayoutApi::class)
    private val composeView by lazy {
        ComposeView(context).apply {
            // Non-Content states are dropped, so the chips keep their last content and visibility
            // while loading or in error.
            state.filterIsInstance<State.Content>()
                .map { it.filters to it.query }
                .onEach { (filters, query) ->
                    // The filter chips are shown only while the query is shorter than two characters
                    visibility = if (query.length < 2) View.VISIBLE else View.GONE
                    // setContent runs on every emission and replaces the previous chip row with
                    // the latest filters.
                    setContent {
                        AppTheme {
                            FlowRow(
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.feed_search_top_padding)),
                                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.feed_search_item_spacing)),
                            ) {
                                ChipRowContent(
                                    chips = filters,
                                    onCardSelected = { sendEvent(Event.FilterBySubfeed(it)) },
                                )
                            }
                        }
                    }
                }
                .launchIn(scope)
        }
    }

    private val errorComposeView by lazy {
        ComposeView(context).apply {
            // Each state maps to a pair, and errorType is null for every non-error state.
            state.map { (it is State.Error) to (it as? State.Error)?.errorType }
                .onEach { (showError, errorType) ->
                    if (showError) {
                        // Content is rebuilt only while an error is shown; once hidden, the last
                        // error view stays composed but gone.
                        errorComposeView2.setContent {
                            AppTheme {
                                // A null errorType falls back to ErrorType.Unexpected, and retry
                                // sends ShowEventsClicked.
                                ErrorView(
                                    errorType = errorType ?: ErrorType.Unexpected,
                                    onRetry = { sendEvent(Event.ShowEventsClicked) },
                                )
                            }
                        }
                    }
                    // Visibility is set on every emission, so leaving the Error state hides the
                    // view.
                    errorComposeView2.visibility = if (showError) View.VISIBLE else View.GONE
                }
                .launchIn(scope)
        }
    }

    init {
        constraintLayout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                constraintLayout.closeKeyboard()
            }
            // Returning false leaves the touch unconsumed, so normal touch handling still goes on;
            // only ACTION_DOWN hides the keyboard, once per gesture.
            false
        }
    }

    private fun sendEvent(event: Event) {
        onEvent(event)
    }

    /**
     * The delegate matches EventItem entries in a list of Any, and inflate passes false because
     * the RecyclerView attaches the view itself.
     */
    private fun createEventDelegate() =
        adapterDelegateViewBinding<EventItem, Any, ItemFeedSearchEventBinding>(
            { inflater, parent -> ItemFeedSearchEventBinding.inflate(inflater, parent, false) },
        ) {
            bind {
                val event = item.event
                // bind runs on every rebind of a recycled holder, so the content is replaced with
                // the current item, and the click captures that item's event.
                binding.root.setContent {
                    AppTheme {
                        SmallEventCard(
                            event.title,
                            event.subtitle,
                            event.imageUrl,
                            onClick = { sendEvent(Event.EventCardClicked(event)) },
                        )
                    }
                }
            }
        }

}
