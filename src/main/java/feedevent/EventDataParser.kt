/*
 * Turns a page's event string into a WebEvent by trying four parsers in a fixed order. The first
 * parser that does not throw supplies the result, and null comes back only when all four throw.
 */
package feedevent

import app.webevent.BuyTicketsWebEvent
import app.webevent.FavoritesStatusChangedWebEvent
import app.webevent.PARSER
import app.webevent.PayWebEvent
import app.webevent.ShowIframeWebEvent
import app.webevent.WebEvent

internal class EventDataParser {

    /** [parse] under the name the web page store calls. */
    operator fun invoke(data: String): WebEvent? = parse(data)

    fun parse(data: String): WebEvent? = runCatching {
        ShowIframeWebEvent.parse(data)
    }.recoverCatching {
        PayWebEvent.PARSER.parse(data)
    }.recoverCatching {
        FavoritesStatusChangedWebEvent.PARSER.parse(data)
    }.recoverCatching {
        BuyTicketsWebEvent.PARSER.parse(data)
    }.getOrNull()
}
