/*
 * Shows a block of similar events: a one-line title above a horizontally scrolling row of event
 * cards, on a background picked by the system dark-theme setting. Each card is built from one
 * Event, with a missing title or subtitle shown as empty text and a missing price or cashback
 * shown as zero. Like and click taps go to the caller together with the item's index in the list.
 * Each card also reports once, through onShowEvent, that it has been shown.
 */
package app.similarevents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.Event
import androidx.compose.foundation.isSystemInDarkTheme as isDarkTheme

@Composable
fun SimilarEventsContent(
    modifier: Modifier = Modifier,
    events: List<Event>,
    onEventLike: (Int, Event) -> Unit,
    onEventClick: (Int, Event) -> Unit,
    onShowEvent: (Int, Event) -> Unit,
) {

    // Only the background follows the dark-theme setting; the text colour is the same in both
    // modes.
    val backgroundColor = if (isDarkTheme()) GranatTheme.colors.backgroundDark else GranatTheme.colors.backgroundLight
    val textColor = GranatTheme.colors.textPrimary
    val titleStyle = GranatTheme.typography.headline.medium

    ConstraintLayout(
        modifier = modifier.background(backgroundColor),
    ) {
        // The reference called image is used for the whole row of cards, not a single picture.
        val (title, image) = createRefs()
        val startTitleGuideline = createGuidelineFromStart(20.dp)
        // Despite its name, this guideline is 16 dp from the top, and the title's top sits on it.
        val bottomTitleGuideline = createGuidelineFromTop(16.dp)
        val endTitleGuideline = createGuidelineFromEnd(20.dp)
        val bottomGuideline = createGuidelineFromBottom(4.dp)

        Text(
            text = "Похожие события",
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(startTitleGuideline)
                    top.linkTo(bottomTitleGuideline)
                    end.linkTo(endTitleGuideline)

                    // Linked on both sides but wrapping its content, the title keeps its own width
                    // and is centred between the two 20 dp guidelines.
                    width = Dimension.wrapContent
                },
            color = textColor,
            maxLines = 1,
            style = titleStyle,
        )

        LazyRow(
            modifier = Modifier
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    // The row starts 12 dp below the title and ends at the guideline 4 dp above
                    // the layout's bottom.
                    top.linkTo(title.bottom, margin = 12.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomGuideline)
                },
            contentPadding = PaddingValues(
                start = 20.dp,
                end = 20.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(
                count = events.count(),
                key = { events[it].id.value },
                itemContent = { index ->
                    val event = events[index]
                    // Report that the item is being shown
                    LaunchedEffect(event.id.value) {
                        // The effect is keyed by id only, so it fires when the card enters
                        // composition, again after it scrolls out and back, and not when only its
                        // index changes.
                        onShowEvent(index, event)
                    }
                    SimilarEvent(
                        modifier = Modifier.width(160.dp),
                        posterUrl = event.posterUrl?.let { SimilarEvent.PosterUrl(it) },
                        title = SimilarEvent.Title(event.title ?: ""),
                        subtitle = SimilarEvent.Subtitle(event.subtitle ?: ""),
                        price = SimilarEvent.Price(event.price ?: 0),
                        percent = SimilarEvent.Percent(event.cashback ?: 0),
                        isLiked = event.isLiked,
                        onLikeClick = { onEventLike(index, event) },
                        onClick = { onEventClick(index, event) }
                    )
                }
            )
        }
    }
}
