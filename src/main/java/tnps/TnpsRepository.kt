package tnps

import app.models.AppData
import app.models.RequestInterval
import app.models.TnpsEvent
import listeners.EventObserver

/**
 * The TNPS survey SDK: app events go to the survey host, which answers with the poll to show.
 */
interface TnpsRepository {
    fun initialize(appData: AppData, config: RequestInterval)

    /**
     * A [force]d event is sent at once, dropping what waits to be sent.
     */
    fun registerEvent(event: TnpsEvent, force: Boolean)

    fun registerPollObserver(observer: EventObserver)

    fun unregisterPollObserver(observer: EventObserver)

    /**
     * null clears the number.
     */
    fun changeMsisdn(msisdn: String?)
}
