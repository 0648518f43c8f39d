package feedsearch2

/**
 * Маппинг нажатия на кнопку в событие ShowEventsClicked
 */
internal class EventsButtonClickAction : suspend (Unit) -> FeedSearchRenderer.Event {
    override suspend fun invoke(unit: Unit): FeedSearchRenderer.Event {
        // The Unit argument carries nothing, so every click yields the same event.
        return FeedSearchRenderer.Event.ShowEventsClicked
    }
}
