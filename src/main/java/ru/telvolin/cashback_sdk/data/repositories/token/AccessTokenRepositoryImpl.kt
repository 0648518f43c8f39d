/*
 * Fetches an inner token for an msisdn and exchanges an inner token for an access token, both
 * through injected network APIs. The inner-token call retries itself recursively, and a counter
 * kept on the instance bounds those retries. Failures are logged and reported as error events on
 * WebEventBus, and the caller gets null.
 */
package ru.telvolin.cashback_sdk.data.repositories.token

import app.analytics3.CashbackEvent
import app.cashback.core.WebEventBus
import app.logging3.Logger
import ru.telvolin.cashback_sdk.data.model.user.AccessTokenResponseDO
import ru.telvolin.cashback_sdk.data.model.user.InnerTokenDO
import ru.telvolin.cashback_sdk.data.network.AccessTokenApi
import ru.telvolin.cashback_sdk.data.network.InnerTokenApi
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository

/**
 * Counts extra attempts after the first, so one request makes at most three fetchInnerToken calls.
 */
private const val TRY_COUNT = 2

internal class AccessTokenRepositoryImpl(
    private val accessTokenApi: AccessTokenApi,
    private val innerTokenApi: InnerTokenApi,
) : AccessTokenRepository {

    /**
     * Holds the retries made so far on this instance and is reset to 0 whenever a token or a final
     * null is returned.
     */
    private var countOfTries = 0

    // Retries up to TRY_COUNT times when no token came back or the request failed
    override suspend fun accessToInnerToken(msisdn: String): String? {
        return try {
            val response: InnerTokenDO = innerTokenApi.fetchInnerToken(msisdn)
            val innerToken = response.innerToken
            // With two retries already made, a third null result goes to the else branch and
            // returns null without a log or an event.
            if (null == innerToken && countOfTries < TRY_COUNT) {
                countOfTries += 1
                accessToInnerToken(msisdn)
            } else {
                countOfTries = 0
                innerToken
            }
        } catch (e: Exception) {
            // Shares the counter with the null branch, so a null, then two exceptions, also gives
            // up after three calls.
            if (countOfTries < TRY_COUNT) {
                countOfTries += 1
                accessToInnerToken(msisdn)
            } else {
                countOfTries = 0
                e.message?.let(Logger::log)
                WebEventBus.sendEvent(CashbackEvent.InnerTokenErrorOccurred(errorText = e.message))
                null
            }
        }
    }

    /**
     * Makes a single attempt with no retry, and a null accessToken in the response is returned
     * without an event.
     */
    override suspend fun accessToken(innerToken: String): String? {
        return try {
            val response: AccessTokenResponseDO = accessTokenApi.fetchAccessToken(innerToken)
            response.accessToken
        } catch (e: Exception) {
            e.message?.let(Logger::log)
            WebEventBus.sendEvent(CashbackEvent.AccessTokenErrorOccurred(errorText = e.message))
            null
        }
    }
}
