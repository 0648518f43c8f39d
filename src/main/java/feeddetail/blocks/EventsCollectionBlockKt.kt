/*
 * Renders one event collection as a titled horizontal carousel of event cards. The caller supplies
 * the collection and callbacks. Taps on a card, its like control, the header link or the trailing
 * animated tile are passed back through those callbacks. The first scroll of the row is reported
 * once through collectionScrolled with the collection's title and id. The LazyRow's list state is
 * shared between the row and the scroll-reporting effect, which watches its isScrollInProgress
 * flag.
 */
package feeddetail.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.card.CardSize
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.content.Event
import app.ui.cards.CardsAnimation
import ui.compose.modifier.noRippleClickable
import ui.event.EventCard

@Composable
fun EventsCollectionBlock(
    modifier: Modifier = Modifier,
    collection: Collection2,
    onEventClick: (Event) -> Unit,
    onLikeEventClick: (Event) -> Unit,
    onForwardClick: (EventsCollection) -> Unit,
    collectionScrolled: (String, Long) -> Unit
) {
    // Taken from the event list size on each composition, this count drives both thresholds below.
    // With 3 events the header link shows but the trailing tile does not, with 4 or more both
    // show, and with 2 or fewer neither does.
    val cardsCount = collection.events.size
    val state = rememberLazyListState()
    // The flag is remembered across recompositions so the report fires only once. It is reset only
    // if the block leaves composition and is composed again.
    val scrollReported = remember { mutableStateOf(false) }

    // Reports the scroll of this collection only once
    LaunchedEffect(state.isScrollInProgress) {
        // The effect restarts whenever the flag flips, so it runs both when a scroll starts and
        // when it ends. This check ignores the stop and every scroll after the first.
        if (state.isScrollInProgress && !scrollReported.value) {
            scrollReported.value = true
            collectionScrolled(collection.title, collection.id)
        }
    }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 gives the title all the width the optional link leaves free. A long title
            // then wraps to two lines and ellipsizes instead of pushing the link off the row.
            Text(
                text = collection.title,
                style = GranatTheme.typography.title.medium,
                color = GranatTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp, bottom = 12.dp)
            )

            if (cardsCount > 2) {
                Text(
                    text = "\u0412\u0441\u0435",
                    color = GranatTheme.colors.textSecondary,
                    style = GranatTheme.typography.caption.regular,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .noRippleClickable {
                            onForwardClick(collection)
                        }
                        .padding(2.dp)
                )
            }
        }

        LazyRow(
            modifier = Modifier.height(251.dp),
            state = state,
            contentPadding = PaddingValues(
                start = 20.dp,
                end = 20.dp,
                bottom = 36.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                count = collection.events.size,
                key = { index -> collection.events[index].key() },
                itemContent = { index ->
                    val data = collection.events[index]
                    EventCard(
                        event = data,
                        modifier = Modifier.width(160.dp),
                        badgeModifier = Modifier.height(107.dp),
                        cardSize = CardSize.Big,
                        onClick = { onEventClick(data) },
                        onLikeClick = { onLikeEventClick(data) }
                    )
                }
            )

            if (cardsCount > 3) {
                // This item is added after all event cards, so it is always last in the row.
                // Tapping it calls the same callback as the header link.
                item {
                    CardsAnimation(
                        onClick = {
                            onForwardClick(collection)
                        },
                        topUrl = collection.topUrl,
                        middleUrl = collection.middleUrl,
                        bottomUrl = collection.bottomUrl,
                        eventsTotalCount = collection.eventsTotalCount
                    )
                }
            }
        }
    }
}
