package app.di3

import app.api.AkApi
import app.data.ReportSender
import app.models.ServerUrl
import app.net.AsyncTransport
import app.repository.TnpsRepository

class ReportSenderFactory : DependencyFactory<TnpsRepository>() {

    /**
     * ServerUrl has no factory, so register must run before this resolves.
     */
    override fun create(di: DependencyContainer): TnpsRepository = ReportSender(
        api = di[AsyncTransport::class],
        baseUrl = di[ServerUrl::class],
        factory = di[AkApi::class]
    )
}
