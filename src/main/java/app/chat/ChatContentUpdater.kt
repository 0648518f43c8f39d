/*
 * Checks whether chat is available by fetching the support config on the IO dispatcher, then
 * reports the result to the owner's logger, if one is set, and to metrics. On success, chat is
 * available when any returned service is ServiceName.CHAT; an error counts as unavailable.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import analytics5.SupportScreen

internal class ChatContentUpdater(private val owner: SupportConfigTrigger) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val dataSource =
            owner.configRepository as ChatRemoteDataSource
        // The casts here and on the result throw ClassCastException if the repository or the
        // result has another type.
        val result = withContext(
            dataSource.dispatchersProvider.io,
            RemoteFetchSuspend(
                dataSource,
                null
            )
        ) as OptionalResult<*>
        if (result is SuccessResult2) {
            val services = (result.data as SupportConfig2).services
            val list = services.map { it.serviceName }
            val contains = list.contains(ServiceName.CHAT)
            owner.logger?.onAvailabilityChanged(contains)
            if (contains) {
                owner.supportAppMetrica.reportEvent(SupportScreen.ConfirmedChatAvailabilityCheck)
            } else {
                owner.supportAppMetrica.reportEvent(SupportScreen.RejectedChatAvailabilityCheck)
            }
        }
        // Any result that is neither success nor error leaves both the logger and metrics
        // untouched.
        if (result is ErrorResult) {
            owner.logger?.onAvailabilityChanged(false)
            owner.supportAppMetrica.reportEvent(SupportScreen.RejectedChatAvailabilityCheck)
        }
    }
}
