package app.api

import api.ApiRequest
import api.HttpMethod
import app.models.AppData
import app.models.ServerUrl
import app.models.TnpsEvent

/**
 * Keeps the app's data that the TNPS SDK was initialized with and builds the survey host's
 * requests from it.
 */
class AkApi {

    @Volatile
    var appData: AppData? = null

    /**
     * The app's events for the survey host, which answers with the poll to show, if any.
     */
    fun events(baseUrl: ServerUrl, events: List<TnpsEvent>): ApiRequest<EventsBody> {
        val data = checkNotNull(appData) { "TNPS SDK is not initialized" }
        val body = EventsBody(data, events.map { EventBody(it.id, it.params) })
        return JsonRequest(baseUrl.toUrl() + EVENTS_PATH, data.token, body)
    }

    class EventBody(val id: String, val params: Map<String, Any>)

    class EventsBody(val app: AppData, val events: List<EventBody>)

    private class JsonRequest<T>(
        private val url: String,
        private val token: String?,
        private val body: T,
    ) : ApiRequest<T> {
        override fun url() = url

        override fun method() = HttpMethod.POST

        override fun headers(): Map<String, String?> = mapOf("Authorization" to token?.let { "Bearer $it" })

        override fun body() = body
    }

    private companion object {
        const val EVENTS_PATH = "/api/v1/events"
    }
}
