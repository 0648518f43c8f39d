package app.di3

import app.logging.TnpsLogger
import app.net.ResponseParser

class ReporterFactory : DependencyFactory<ResponseParser>() {

    /**
     * The logger is NoopLogger when register received null.
     */
    override fun create(di: DependencyContainer) = ResponseParser(
        logger = di[TnpsLogger::class]
    )
}
