package venueevents

import errors.NetworkException
import ui.loadstate.LoadState

/*
 * The names and call forms that the venue events' files use for things that stand elsewhere under
 * other names.
 */

/** The interactors' failure when the device is offline. */
internal typealias NoInternetException = NetworkException

internal fun <T, P> dataOrNull(state: LoadState<T, P>): T? = (state as? LoadState.Content)?.data

/** The start time under the name the analytics factory reads. */
internal val app.content.Event.dateTime get() = startDateTime

internal fun EventContextParam(context: String) = analytics2.EventContextParam(context)

internal fun ProductNameParam(name: String) = analytics2.ProductNameParam(name)

internal fun EventContentParam(content: String) = analytics2.EventContentParam(content)

internal fun EventValueParam(amount: String) = analytics2.EventValueParam(amount)
