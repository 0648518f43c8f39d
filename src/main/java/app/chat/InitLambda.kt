/*
 * Suspend block that reports the ShowSupportScreen analytics event through the owning view model's
 * metrica each time it runs.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

class InitLambda(
    @JvmField val owner: SupportViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val metrica = owner.supportAppMetrica
        val event = SupportScreen.ShowSupportScreen
        metrica.reportEvent(event)
    }
}
