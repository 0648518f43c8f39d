/*
 * Builds the event queue as a TnpsEventSender, using the shared repository, the host's Handler and
 * logger, and the RequestInterval. Resolving the repository builds the network stack if it is not
 * built yet.
 */
package app.di3

import android.os.Handler
import app.logging.TnpsLogger
import app.models.RequestInterval
import app.repository.TnpsRepository
import tnps.TnpsEventQueue
import tnps.TnpsEventSender

class EventDispatcherFactory : DependencyFactory<TnpsEventQueue>() {

    override fun create(di: DependencyContainer): TnpsEventQueue = TnpsEventSender(
        repository = di[TnpsRepository::class],
        handler = di[Handler::class],
        logger = di[TnpsLogger::class],
        config = di[RequestInterval::class]
    )
}
