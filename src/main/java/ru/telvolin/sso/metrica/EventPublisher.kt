package ru.telvolin.sso.metrica

import java.util.Locale

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.utils.MiscUtils.runOnMainThread

/**
 * Publishes SSO events.
 *
 * @property localUserUseCase The use case for local user operations.
 * @property mtsEventListener The listener for SSO events.
 */
internal class EventPublisher(
    private val localUserUseCase: LocalAccountStore,
    private val mtsEventListener: SSOEventListener?,
) : SSOEventPublisher {

    private var listener: SSOEventListener? = null

    /**
     * Method invoked when a new SSO event occurs.
     * @param event The SSO event.
     */
    override fun onNewEvent(event: SSOEvent) {
        localUserUseCase.getLocalAccount()?.let {
            val account = SSOAccount(it)
            event.userAuth = 1
            event.userId = account.guid
            event.abonent = account.operator
            event.numberType = account.type.lowercase(Locale.ROOT)
            event.accountType = account.type.lowercase(Locale.ROOT)
        }
        mtsEventListener?.onNewEvent(event)
        this.listener?.let { listener ->
            runOnMainThread { listener.onNewEvent(event) }
        }
    }

    /**
     * Sets the listener for SSO events.
     * @param listener The listener for SSO events.
     */
    override fun setListener(listener: SSOEventListener?) {
        this.listener = listener
    }
}
