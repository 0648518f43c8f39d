/*
 * Renders an Event as one of three card layouts, chosen by a ShowSize, and holds a private fixed
 * sample Event. EventCard takes chains of aliased parameters whose defaults fall through to one
 * another, so a caller can set any one name in a chain. The last name in each chain is what
 * reaches the chosen card.
 */
package ui.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.Event
import app.card.CardSize
import app.domain.event.EventId
import app.domain.event.ShowSize
import java.time.ZonedDateTime

@Composable
fun EventCard(
    event: Event,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    cardType: ShowSize = ShowSize.Medium,
    highlighted: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onLike: () -> Unit = {},
    // The names the other callers give the same arguments.
    size: ShowSize = cardType,
    showSize: ShowSize = size,
    renderScheme: ShowSize = showSize,
    cardSize: CardSize? = null,
    badgeModifier: Modifier = contentModifier,
    categoryLabelModifier: Modifier = badgeModifier,
    enableContentPlaceholders: Boolean = true,
    onEventClick: () -> Unit = onClick,
    onContentClick: () -> Unit = onEventClick,
    onLikeClick: () -> Unit = onLike,
) {
    // A non-null cardSize overrides the size chain. Otherwise whichever of cardType, size,
    // showSize or renderScheme is set decides; for example, passing only size = ShowSize.Small
    // picks SmallEventCard.
    when (cardSize ?: renderScheme) {
        // Only this layout reads highlighted, and highlighted = false makes it compact.
        ShowSize.Big -> EventCardBig(
            event = event,
            onClick = onContentClick,
            onLike = onLikeClick,
            compact = !highlighted,
            modifier = modifier,
            innerModifier = categoryLabelModifier,
        )
        ShowSize.Medium -> EventCardMedium(
            event = event,
            onClick = onContentClick,
            onLike = onLikeClick,
            modifier = modifier,
            imageModifier = categoryLabelModifier,
        )
        // This card gets only the title, venue and poster fields and no like handler.
        ShowSize.Small -> SmallEventCard(
            title = event.title,
            venue = event.venueName,
            imageUrl = event.posterUrl,
            onClick = onContentClick,
            modifier = modifier,
            contentModifier = categoryLabelModifier,
        )
    }
}

private val sampleEvent = object : Event {
    override val id = EventId(1L)
    override val isLiked = false
    override val title = "Концерт группы Небо"
    override val subtitle = "подтекст неясен"
    override val posterUrl = "https://via.placeholder.com/300x450.png?text=Poster"
    override val cashback = 5
    override val categoryTitle = "Музыка"
    override val promotion = "10% скидка"
    override val price = 1500
    // This is computed once, when the value is initialized, so it stays five days after that
    // moment.
    override val startDateTime = ZonedDateTime.now().plusDays(5)
    override val venueTitle = "Клуб Звезда"
    // promotions is null while promotion is set.
    override val promotions = null
}
