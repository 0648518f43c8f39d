/*
 * Builds the token request as a TnpsTokenRequest, using the same cached repository, Handler and
 * logger that the event queue gets.
 */
package app.di3

import android.os.Handler
import app.logging.TnpsLogger
import app.repository.TnpsRepository
import tnps.TnpsRequest
import tnps.TnpsTokenRequest

class EventProcessorFactory : DependencyFactory<TnpsRequest>() {

    override fun create(di: DependencyContainer): TnpsRequest = TnpsTokenRequest(
        repository = di[TnpsRepository::class],
        handler = di[Handler::class],
        logger = di[TnpsLogger::class]
    )
}
