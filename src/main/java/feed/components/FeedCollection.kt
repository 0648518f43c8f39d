/*
 * Renders a feed item that is an EventsCollection as a titled header above a horizontally
 * scrolling row of fixed-width event cards, closed by an animated stacked-cover card when the
 * collection holds three or more events. showCollection picks the row height through
 * pickCardHeight, then hands the LazyRow scope to buildEventRow, which emits the cards and wires
 * their click and like callbacks. Every callback passes the collection's modal name only when the
 * item is a PersonalRecommendation, and null otherwise.
 */
package feed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.collection2.CollectionKey
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.collection2.PersonalRecommendation
import app.collection2.toKey
import app.content.Event
import app.domain.event.ShowSize
import app.ui.cards.CardsAnimation
import ui.event.EventCard

@Composable
fun showCollection(
  isHighlighted: Boolean,
  isCompact: Boolean,
  feedItem: FeedItem,
  onClickEvent: (Event, CollectionKey, modal: String?) -> Unit,
  onLikeEvent: (Event, FeedItem, modal: String?) -> Unit,
  onCollectionShowAllClick: (EventsCollection, modal: String?) -> Unit
) {
  // Only EventsCollection has a branch, so any other FeedItem renders nothing here.
  when (feedItem) {
    is EventsCollection -> {
      Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        FeedItemHeader(
          title = feedItem.title,
          showAll = feedItem.events.size > 2,
          onShowAllClicked = {
            onCollectionShowAllClick.invoke(feedItem, (feedItem as? PersonalRecommendation)?.modalName)
          }
        )

        val height = pickCardHeight(isHighlighted, isCompact, feedItem)

        // The height is applied before the bottom padding, so the 36dp comes out of it: with 251dp
        // the cards get 215dp.
        LazyRow(
          modifier = Modifier
            .height(height)
            .padding(bottom = 36.dp),
          contentPadding = PaddingValues(start = 20.dp, end = 20.dp)
        ) {
          // The helper is not an extension on LazyListScope, so the row's scope is passed in
          // explicitly.
          buildEventRow(feedItem, onClickEvent, onLikeEvent, onCollectionShowAllClick, this)
        }
      }
    }
  }
}

private fun buildEventRow(
  feedItem: FeedItem,
  onClickEvent: (Event, CollectionKey, modal: String?) -> Unit,
  onLikeEvent: (Event, FeedItem, modal: String?) -> Unit,
  onCollectionShowAllClick: (EventsCollection, modal: String?) -> Unit,
  lazyRow: LazyListScope
) {
  // Callers must pass an EventsCollection, or this cast throws; showCollection only calls it from
  // that branch.
  val eventsCollection = feedItem as EventsCollection
  // Cards are 160dp wide with a 12dp gap after all but the last: three events span 160×3 + 12×2 =
  // 504dp, inside 20dp of content padding on each side.
  lazyRow.itemsIndexed(eventsCollection.events) { index, event ->
    EventCard(
      event = event,
      modifier = Modifier
        .width(160.dp)
        .padding(end = if (index != eventsCollection.events.lastIndex) 12.dp else 0.dp),
      categoryLabelModifier = Modifier.height(107.dp),
      showSize = ShowSize.Big,
      enableContentPlaceholders = false,
      onContentClick = {
        onClickEvent.invoke(event, feedItem.toKey(), (feedItem as? PersonalRecommendation)?.modalName)
      },
      onLikeClick = {
        onLikeEvent.invoke(event, feedItem, (feedItem as? PersonalRecommendation)?.modalName)
      }
    )
  }

  // Uses the same threshold as the header's show-all link (more than two events), so the link and
  // this card appear together.
  if (eventsCollection.events.size >= 3) {
    lazyRow.item(key = null) {
      CardsAnimation(
        onClick = { onCollectionShowAllClick(feedItem, (feedItem as? PersonalRecommendation)?.modalName) },
        topCover = eventsCollection.topUrl,
        middleCover = eventsCollection.middleUrl,
        bottomCover = eventsCollection.bottomUrl,
        totalCount = eventsCollection.eventsTotalCount
      )
    }
  }
}

// Cards get taller when some event in the row carries an extra label
private fun pickCardHeight(isHighlighted: Boolean, isCompact: Boolean, eventsCollection: EventsCollection): Dp {
  // An event counts only if its category has a non-null name.
  val hasCategory = eventsCollection.events.any { it.category?.name != null }
  val hasFree = eventsCollection.events.any { it.freeLabel != null }

  // Compact with a category-only event gives 270dp; highlighted but not compact with that same
  // event gives 251dp; highlighted with a free label gives 270dp.
  val heightIncreaseEnabled = (isCompact && (hasCategory || hasFree)) || (isHighlighted && hasFree)

  return if (heightIncreaseEnabled) 270.dp else 251.dp
}
