/*
 * Supplies the AsyncTransport as an OkHttpTransport, wiring in the container's OkHttpClient,
 * ResponseParser, Gson and logger, each built on first need and then shared.
 */
package app.di3

import app.logging.TnpsLogger
import app.net.AsyncTransport
import app.net.OkHttpTransport
import app.net.ResponseParser
import com.google.gson.Gson
import okhttp3.OkHttpClient

class ApiClientFactory : DependencyFactory<AsyncTransport>() {
    override fun create(di: DependencyContainer): AsyncTransport = OkHttpTransport(
        okHttpClient = di[OkHttpClient::class],
        responseParser = di[ResponseParser::class],
        gson = di[Gson::class],
        logger = di[TnpsLogger::class]
    )
}
