/*
 * Builds a LogMessage from an SSOCommonEvent by combining the stored local account, the app
 * package name, device and network extras gathered into an ExtraData holder, and fields of the
 * event itself. It also drives a Tracer span tagged EVENT. Events whose action is confirmed or
 * rejected end that span and report its duration, and any other event that is not an EventDebugLog
 * starts it. Because calcElapsedTime changes tracer state, the order in which events pass through
 * createMessage decides which span each duration covers.
 */
package ru.telvolin.sso.logger

import android.content.Context
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.Storage
import ru.telvolin.sso.logger.collectors.ExtraData
import ru.telvolin.sso.logger.collectors.SuspiciousDetector
import ru.telvolin.sso.metrica.EventDebugLog
import ru.telvolin.sso.metrica.SSOCommonEvent

internal class LogMessageFactory(
    private val context: Context,
    private val storage: Storage,
    private val extraDataCollector: SuspiciousDetector,
) {

    /**
     * The same holder is passed to collect before every message is built, and the message then
     * reads its fields.
     */
    private val extraData = ExtraData()

    private fun calcElapsedTime(event: SSOCommonEvent): Long? {
        // Завершаем или стартуем таймер времени порпоцедуры авторизации
        return when (event.eventAction) {
            // завершающие события Авторизации
            "confirmed", "rejected" -> {
                Tracer.end(
                    tag = "EVENT",
                )
            }
            else -> {
                // стартовые события авторизации
                Tracer.start(
                    tag = "EVENT",
                )
                // A starting event carries no elapsed time. Only a later confirmed or rejected
                // event reports one.
                null
            }
        }
    }

    fun createMessage(event : SSOCommonEvent) : LogMessage {
        // With no stored local account, userId and realm become null and tokenType becomes an
        // empty string.
        val localAccount = storage.localAccount?.let { SSOAccount(it) }

        extraDataCollector.collect(extraData)


        // ssoEventLabel wins over eventLabel. EventDebugLog never touches the timer, so it can
        // neither start nor end a measured span.
        return LogMessage(
            userId = localAccount?.msisdn,
            event = event.ssoEventLabel ?: event.eventLabel,
            type = event.eventAction,
            realm = localAccount?.realm,
            clientId = context.packageName,
            details = event.details,
            tokenType = localAccount?.type ?: "",
            deviceId = event.deviceId,
            elapsedTime = if (event is EventDebugLog) null else calcElapsedTime(event),
            referer = event.referer,
            headers = event.headers,
            state = event.state,
            vpn = extraData.vpn,
            networkType = extraData.networkType,
            os = extraData.os,
            model = extraData.model,
            brand = extraData.brand,
            category = event.category?.category,
            sessionId = extraData.sessionId,
            installId = extraData.installId
        )
    }
}
