package ui.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.Event
import app.domain.event.EventId
import app.domain.event.ShowSize
import java.time.ZonedDateTime

@Composable
fun EventCard(
    event: Event,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    cardType: ShowSize,
    highlighted: Boolean = true,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    when (cardType) {
        ShowSize.Big -> EventCardBig(
            event = event,
            onClick = onClick,
            onLongClick = onLongClick,
            highlighted = highlighted,
            modifier = modifier,
            contentModifier = contentModifier,
        )
        // The medium card ignores highlighted; only the big card uses it.
        ShowSize.Medium -> MineZoEventCardMedium(
            event = event,
            onClick = onClick,
            onLongClick = onLongClick,
            modifier = modifier,
            contentModifier = contentModifier,
        )
        // The small card receives only the title, venue name and poster. It ignores highlighted
        // and onLongClick, so long presses do nothing here.
        ShowSize.Small -> SmallEventCard(
            title = event.title,
            venue = event.venueName,
            imageUrl = event.posterUrl,
            onClick = onClick,
            modifier = modifier,
            contentModifier = contentModifier,
        )
    }
}

private val sampleEvent = object : Event {
    override val id = EventId(1L)
    override val isPromoted = false
    override val title = "Концерт группы Небо"
    override val subtitle = "подтекст неясен"
    override val posterUrl = "https://via.placeholder.com/300x450.png?text=Poster"
    override val ageRating = 5
    override val genre = "Музыка"
    override val discount = "10% скидка"
    override val price = 1500
    // Computed from the clock when first read, so the date is always five days ahead of load time.
    override val date = ZonedDateTime.now().plusDays(5)
    override val venueName = "Клуб Звезда"
    // venue is null while venueName is set.
    override val venue = null
}
