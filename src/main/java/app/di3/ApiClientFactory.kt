package app.di3

import app.logging.TnpsLogger
import app.net.AsyncTransport
import app.net.OkHttpTransport
import app.net.ResponseParser
import com.google.gson.f_2
import ea.z_2

class ApiClientFactory : DependencyFactory<AsyncTransport>() {
    /**
     * Each argument resolves through the container, so the transport shares instances with every
     * other factory.
     */
    override fun create(di: DependencyContainer): AsyncTransport = OkHttpTransport(
        okHttpClient = di[z_2::class],
        responseParser = di[ResponseParser::class],
        gson = di[f_2::class],
        logger = di[TnpsLogger::class]
    )
}
