package ru.telvolin.sso.metrica

/** Hands the SDK's events to the log and to the host app's listener. */
interface SSOEventPublisher {
    fun onNewEvent(event: SSOEvent)
    fun setListener(listener: SSOEventListener?)
}
