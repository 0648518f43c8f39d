package ru.telvolin.cashback_sdk.domain.repositories.tnps

/**
 * Per-number triggers of the TNPS poll: app entries and the in-app timer.
 */
interface TnpsTriggersRepository {
    fun getTimerTriggerAlreadyDone(msisdn: String): Boolean

    fun moreEntersThanIsNeeded(enters: Int, msisdn: String): Boolean

    fun setTimerTriggerAlreadyDone(msisdn: String)
}
