package app.webevent

/** A message that the event's web page posts to the app, read by [feedevent.EventDataParser]. */
sealed interface WebEvent

/** Each event's parser, under the name the web page's reader calls it by. */
val PayWebEvent.Companion.PARSER get() = this
val FavoritesStatusChangedWebEvent.Companion.PARSER get() = this
val BuyTicketsWebEvent.Companion.PARSER get() = this
