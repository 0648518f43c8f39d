/*
 * Draws the event reviews screen from the base Renderer's state flow and sends taps back through
 * react as EventReviewIntent values. The renderer starts in LoadingState, and the content set in
 * init collects stateFlow, so each new state redraws the view. Title and rating are fixed at
 * construction, so the rating block depends only on rating being non-null, not on the state's
 * reviews.
 */
package eventreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import app.badge2.DesignSystemTheme
import app.badge2.NavBar
import app.badge2.rememberLargeTitleNavbarState
import app.calendar.ErrorView
import app.content.EventReviews
import app.content.RatingInfo
import eventreview.blocks.DistributionByCriteria
import eventreview.blocks.DistributionByRatings
import platform.Renderer
import java.time.format.DateTimeFormatter

/**
 * Draws an event's reviews screen into its ComposeView: the title bar, the rating's distributions
 * and the reviews. Written from its callers (EventReviewBinder, the fragment's RendererDeps).
 */
class EventReviewRenderer(
    owner: LifecycleOwner,
    view: ComposeView,
    title: String,
    rating: RatingInfo?,
) : Renderer<EventReviewRenderer.EventReviewIntent, EventReviewRenderer.EventReviewState>(owner, EventReviewState.LoadingState) {

    /**
     * Both intents are objects, so every tap of the same control sends the same value.
     */
    sealed interface EventReviewIntent {
        /** The error page's button. */
        object RetryIntent : EventReviewIntent
        /** The title bar's back item. */
        object ItemClickIntent : EventReviewIntent
    }

    sealed interface EventReviewState {
        /**
         * The state passed to the base class at construction: a spinner under the title bar until
         * ContentState or EmptyState replaces it.
         */
        object LoadingState : EventReviewState
        /** Nothing could be loaded: the error page with its retry button. */
        object EmptyState : EventReviewState
        /**
         * reviews may be null; the list then has no review rows, though the rating block still
         * shows when rating is non-null.
         */
        data class ContentState(val reviews: EventReviews?) : EventReviewState
    }

    /**
     * setContent runs once per renderer, so the title and rating captured here stay for the view's
     * whole life.
     */
    init {
        view.setContent {
            DesignSystemTheme {
                val state by stateFlow.collectAsState()
                Column(Modifier.fillMaxSize()) {
                    NavBar(state = rememberLargeTitleNavbarState(title), onClick = { react(EventReviewIntent.ItemClickIntent) })
                    when (val current = state) {
                        EventReviewState.LoadingState -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                        EventReviewState.EmptyState -> ErrorView(onAction = { react(EventReviewIntent.RetryIntent) })
                        is EventReviewState.ContentState -> LazyColumn(Modifier.padding(horizontal = 20.dp)) {
                            // The rating block is a single lazy item placed before the review
                            // rows, so it scrolls away with them.
                            if (rating != null) item {
                                // The averages are of 1-5 estimates; the rows take their share of 5.
                                DistributionByCriteria((rating.average.actor ?: 0f) / 5, (rating.average.story ?: 0f) / 5, (rating.average.venue ?: 0f) / 5)
                                Spacer(Modifier.height(16.dp))
                                DistributionByRatings(rating.ranges, rating.total)
                            }
                            // orEmpty turns a null EventReviews or a null list into no rows, so a
                            // ContentState without reviews shows only the rating block.
                            items(current.reviews?.reviews.orEmpty()) { review ->
                                Column(Modifier.padding(vertical = 12.dp)) {
                                    Text(review.userName, color = DesignSystemTheme.colors.textPrimary)
                                    // The estimate, a middle dot, then the date as dd.MM.yyyy; the
                                    // formatter is built again each time the row composes.
                                    Text("${review.estimate} · ${review.date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}", color = DesignSystemTheme.colors.textSecondary)
                                    Text(review.comment, color = DesignSystemTheme.colors.textPrimary)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
