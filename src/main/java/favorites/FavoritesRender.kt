/*
 * Holds one render of a favorites screen: a list of events, each with a selection flag, plus a
 * refreshing flag and a fragment manager, and draws it with Compose. render nests a
 * pull-to-refresh lazy list inside Header, and each row becomes a full-width EventCard. The card's
 * click and like callbacks hand that row's event back to the caller. Refreshing is driven from
 * outside, since this state only shows isRefreshing and reports pulls through onRefresh.
 */
package favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import favorites.components.Header
import favorites.organisms.EventCard
import favorites.FavoritesView.FavoritesState

/**
 * In each pair, first is the event and second says whether its card is drawn as selected.
 */
data class FavoritesRender(
    val items: List<Pair<FavoriteEvent, Boolean>>,
    val isRefreshing: Boolean,
    val fragmentManager: FragmentManager
) : FavoritesState {

    @Composable
    private fun FavoriteEventCard(
        modifier: Modifier = Modifier,
        event: FavoriteEvent,
        isSelected: Boolean,
        onEventClick: (FavoriteEvent) -> Unit,
        onLikeEvent: (FavoriteEvent) -> Unit
    ) {
        // The width is chained after the caller's modifier, so the card fills whatever width is
        // left after the padding that render passes in.
        val resultModifier = modifier.fillMaxWidth()
        // place may be null, so it goes through orEmpty before reaching the card.
        EventCard(
            resultModifier,
            event.cover,
            event.title,
            event.time,
            event.place.orEmpty(),
            isSelected,
            onClick = { onEventClick.invoke(event) },
            onLike = { onLikeEvent.invoke(event) }
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun render(
        onEventClick: (FavoriteEvent) -> Unit,
        onLikeEvent: (FavoriteEvent) -> Unit,
        onRefresh: () -> Unit
    ) {
        // Header gets the fragment manager and wraps the whole refreshable list.
        Header(fragmentManager = fragmentManager) {
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // Rows are keyed by event id, so ids must be unique within items. The content
                    // type is the Pair class, which is the same for every row.
                    items(
                        count = items.size,
                        key = { index -> items[index].first.id },
                        contentType = { index -> items[index]::class }
                    ) { index ->
                        val item = items[index]

                        FavoriteEventCard(
                            event = item.first,
                            isSelected = item.second,
                            onEventClick = onEventClick,
                            onLikeEvent = onLikeEvent,
                            modifier = Modifier.padding(horizontal = 20.dp)
                        )
                    }
                }
            }
        }
    }

}
