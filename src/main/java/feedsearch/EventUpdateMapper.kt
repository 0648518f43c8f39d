/*
 * A function object that rewraps each event with a fixed liked value through the processor's
 * newEventWrapper.
 */
package feedsearch

import app.content.Event

internal class EventUpdateMapper(
    private val processor: SearchResultProcessor,
    private val liked: Boolean?
) : (Event) -> Event {
    override fun invoke(event: Event) = processor.newEventWrapper(event, liked)
}
