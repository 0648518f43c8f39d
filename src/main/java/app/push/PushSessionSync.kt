package app.push

import analytics.DebugLogger
import platform.UmsService
import ru.telvolin.push.sdk.PushSdk
import util.blocking.ValueSource

/**
 * [UmsService] implementation that keeps the push SDK session in step with the user's login state.
 *
 * @param idTokenProvider Supplies the id token used to log the user in to the push SDK.
 * @param pushSdk The push SDK client used to register or clear the push session.
 * @param analyticsService Used to report token retrieval failures.
 */
class PushSessionSync(
    private val idTokenProvider: ValueSource,
    private val pushSdk: PushSdk,
    private val analyticsService: DebugLogger,
) : UmsService {

    /** Clears the push SDK session when the user logs out. */
    override fun logout() {
        pushSdk.onUserLogout()
    }

    /** Fetches the id token and registers it with the push SDK. Failures are reported to analytics. */
    override suspend fun syncLogin() {
        // A failed token fetch is only logged, not rethrown, so syncLogin completes normally and
        // the push SDK keeps whatever session it had.
        idTokenProvider.getValue().onSuccess { token ->
            pushSdk.onUserLogin(token)
        }.onFailure { t ->
            analyticsService.logError(t)
        }
    }
}
