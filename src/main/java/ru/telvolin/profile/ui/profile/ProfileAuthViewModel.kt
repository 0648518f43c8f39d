/*
 * Loads pages with an identity token when one can be had: loadUrl hands the URL to a
 * TokenLoadCallback and fetches the token on the executor, not on the caller's thread. The
 * callback gets the token, or null when there is no provider, the provider returns null or it
 * throws; each attempt with a provider emits a get_id_token_latency metric.
 */
package ru.telvolin.profile.ui.profile

import android.content.Context
import ru.telvolin.profile.core.logger.EventTimer
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.IdTokenProvider
import ru.telvolin.profile.ui.common.AuthWebViewModel
import java.util.concurrent.ExecutorService

internal class ProfileAuthViewModel(
    private val executor: ExecutorService,
    private val idTokenProvider: IdTokenProvider?,
    accessTokenSource: AccessTokenSource,
    context: Context
) : AuthWebViewModel(executor, accessTokenSource, context) {

    /**
     * Built on first use, and it is only used when a provider exists, so without one the SDK
     * reporter is never looked up here.
     */
    private val emitter by lazy(EmitterFactory)

    override fun loadUrl(url: String) {
        runWithToken(TokenLoadCallback(this, url))
    }

    fun runWithToken(block: (String?) -> Unit) {
        executor.execute {
            fetchIdToken(block)
        }
    }

    private fun fetchIdToken(block: (String?) -> Unit) {
        val thisIdTokenProvider = idTokenProvider
        // No provider configured: the callback gets null at once and no metric is emitted.
        if (thisIdTokenProvider == null) {
            block(null)
        } else {
            // Key shared by startTime and takeElapsed; the timer starts inside runCatching just
            // before provide, so a throwing provider still has a start time to measure against.
            val startTime = "ProfileAuthViewModel::getIdToken"
            runCatching {
                EventTimer.startTime(startTime)
                thisIdTokenProvider.provide()
            }.fold(
                onSuccess = {
                    block(it)
                    if (it == null) {
                        // A null token is reported as rejected with a fixed reason, while the
                        // caller has already been given null.
                        emitter.emitRejected(
                            duration = EventTimer.takeElapsed(startTime, true),
                            "get_id_token_latency",
                            "id_token is null"
                        )
                    } else {
                        emitter.emitConfirmed(
                            EventTimer.takeElapsed(startTime, true),
                            "get_id_token_latency",
                        )
                    }
                },
                onFailure = {
                    block(null)
                    emitter.emitRejected(
                        duration = EventTimer.takeElapsed(startTime, true),
                        "get_id_token_latency",
                        it.toString()
                    )
                }
            )
        }
    }
}
