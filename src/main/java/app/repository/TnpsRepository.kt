package app.repository

import app.models.PollModel
import app.models.TnpsEvent
import callback.ResultCallback

/**
 * The TNPS survey host as the SDK's event queue uses it.
 */
interface TnpsRepository {
    /**
     * The answer is the poll that the events trigger, or null when they trigger none.
     */
    fun sendEvents(events: List<TnpsEvent>, callback: ResultCallback<PollModel?>)
}
