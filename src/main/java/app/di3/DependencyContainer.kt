/*
 * Keeps one shared object per type for the networking and event code. register must run before any
 * get: it stores the host's values and maps each buildable type to its factory. get returns a
 * stored object, or builds one through its factory and stores it for later calls. A factory may
 * itself call get for the objects it needs.
 */
package app.di3

import android.content.Context
import android.os.Handler
import app.api.AkApi
import app.logging.TnpsLogger
import app.models.RequestInterval
import app.models.ServerUrl
import app.net.AsyncTransport
import app.net.ResponseParser
import app.repository.TnpsRepository
import com.google.gson.Gson
import okhttp3.OkHttpClient
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass
import tnps.TnpsEventQueue
import tnps.TnpsRequest

class DependencyContainer {

    /**
     * Holds the values given to register and every object a factory has built; get checks this map
     * first.
     */
    private val providers = mutableMapOf<KClass<*>, Any>()
    private val factories = mutableMapOf<KClass<*>, DependencyFactory<Any>>()

    private fun createDefaultLogger(): TnpsLogger = NoopLogger()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> resolveDependency(what: KClass<T>): T {
        // Reached for a type that is neither stored nor mapped to a factory. X509TrustManager is
        // such a type whenever register was given null for it.
        val factory = factories[what] ?: throw IllegalArgumentException(
            "can't resolve dependency ${what.qualifiedName}"
        )
        // Example: the first get(TnpsRequest::class) also builds TnpsRepository, AsyncTransport,
        // OkHttpClient, ResponseParser, Gson and AkApi. A later get(TnpsEventQueue::class) then
        // reuses the stored TnpsRepository.
        return factory.create(this).also { providers[what] = it } as T
    }

    @Suppress("LongParameterList")
    fun register(
        context: Context,
        environment: ServerUrl,
        logger: TnpsLogger?,
        executeOn: Handler,
        x509TrustManager: X509TrustManager?,
        config: RequestInterval
    ) {
        providers[Context::class] = context
        providers[ServerUrl::class] = environment
        // With no logger given, a no-op logger that drops every message is used.
        providers[TnpsLogger::class] = logger ?: createDefaultLogger()
        providers[Handler::class] = executeOn
        providers[RequestInterval::class] = config

        if (x509TrustManager != null) {
            providers[X509TrustManager::class] = x509TrustManager
        }

        factories[TnpsEventQueue::class] = EventDispatcherFactory()
        factories[TnpsRequest::class] = EventProcessorFactory()
        factories[TnpsRepository::class] = ReportSenderFactory()
        factories[AsyncTransport::class] = ApiClientFactory()
        factories[OkHttpClient::class] = OkHttpClientFactory()
        factories[ResponseParser::class] = ReporterFactory()
        factories[AkApi::class] = AkFactory()
        factories[Gson::class] = GsonFactory()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(what: KClass<T>): T = providers[what] as T? ?: resolveDependency(what)

    private class NoopLogger : TnpsLogger {

        override fun log(message: String) {}

        override fun logError(cause: Throwable) {}
    }
}
