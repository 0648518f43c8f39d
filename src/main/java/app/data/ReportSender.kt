package app.data

import app.api.AkApi
import app.models.PollModel
import app.models.ServerUrl
import app.models.TnpsEvent
import app.net.AsyncTransport
import app.repository.TnpsRepository
import callback.ResultCallback

/**
 * Sends the TNPS SDK's events to the survey host through the transport.
 */
class ReportSender(
    private val api: AsyncTransport,
    private val baseUrl: ServerUrl,
    private val factory: AkApi,
) : TnpsRepository {

    override fun sendEvents(events: List<TnpsEvent>, callback: ResultCallback<PollModel?>) {
        api.send(factory.events(baseUrl, events.toList()), PollModel::class.java, callback)
    }
}
