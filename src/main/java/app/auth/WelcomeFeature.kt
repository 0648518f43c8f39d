/*
 * Runs the welcome screen as a store whose state is always Unit. Its first intent is
 * EnableDeeplinking. The actor turns each intent into an optional message flow, the reducer
 * discards every message, and news is derived from the intent and message pair. Authenticate gives
 * the actor no work but is reported as AuthenticationShown. Skipping saves a guest token and
 * reports either the deferred deeplink or an error.
 */
package app.auth

import app.auth2.GetSaveGuestJwtInteractor
import app.deeplink.AppLink2
import app.deeplink.DeeplinkDeferrer
import app.flower.FlowerStore
import auth.AuthService
import deeplink.DeeplinkStarter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class WelcomeFeature(
    authService: AuthService,
    deeplinkDeferrer: DeeplinkDeferrer,
    getSaveGuestJwt: GetSaveGuestJwtInteractor,
    enableDeeplinkingInteractor: DeeplinkStarter,
) : FlowerStore<WelcomeFeature.Intent2, WelcomeFeature.Msg, Unit, WelcomeFeature.News>(
    Unit,
    { enableDeeplinkingIntent() },
    WelcomeActor(authService, deeplinkDeferrer, getSaveGuestJwt, enableDeeplinkingInteractor),
    ::ignoreMessage,
    { action, msg, _ -> mapAlternateWaysNews(action, msg) },
) {
    companion object {
        private fun enableDeeplinkingIntent(): Flow<Intent2> {
            return flowOf(Intent2.EnableDeeplinking)
        }

        private fun ignoreMessage(msg: Msg, state: Unit) = Unit

        /**
         * The intent is checked before the message, so Authenticate always maps to
         * AuthenticationShown whatever msg holds. Otherwise the message type decides, and a null
         * or unlisted message gives no news.
         */
        private fun mapAlternateWaysNews(action: Intent2, msg: Msg?): News? {
            return when {
                action == Intent2.Authenticate -> News.AuthenticationShown
                msg is Msg.Authenticated -> News.Authenticated
                msg is Msg.GuestTokenReceived -> News.ResultReceived(msg.value)
                msg is Msg.ErrorGettingGuestToken -> News.ErrorSkippingAuth
                else -> null
            }
        }
    }


    sealed interface News {
        data object Authenticated : News
        data object AuthenticationShown : News
        class ResultReceived(val value: AppLink2?) : News
        data object ErrorSkippingAuth : News
    }

    // Not sealed, so the when in mapAlternateWaysNews needs its else branch.
    interface Msg {
        data object Authenticated : Msg
        class GuestTokenReceived(val value: AppLink2?) : Msg
        data object ErrorGettingGuestToken : Msg
    }

    enum class Intent2 {
        Authenticate,
        SkipAuthentication,
        ProcessAuthentication,
        EnableDeeplinking,
    }

    internal class WelcomeActor(
        private val authService: AuthService,
        private val deeplinkDeferrer: DeeplinkDeferrer,
        private val getSaveGuestJwt: GetSaveGuestJwtInteractor,
        private val enableDeeplinkingInteractor: DeeplinkStarter
    ) : (Intent2, Unit) -> Flow<Msg>? {

        override fun invoke(action: Intent2, state: Unit): Flow<Msg>? {
            return when (action) {
                Intent2.SkipAuthentication -> skipAuthentication()
                Intent2.Authenticate -> null
                Intent2.ProcessAuthentication -> processAuthentication()
                Intent2.EnableDeeplinking -> enableDeeplinking()
            }
        }

        /**
         * Starts deeplinking as soon as the intent is dispatched and emits no message.
         */
        private fun enableDeeplinking(): Flow<Msg>? {
            enableDeeplinkingInteractor.start()
            return null
        }

        /**
         * notifyAuthenticated runs at dispatch time, before the returned flow is collected.
         * skipAuthentication, by contrast, only acts once its flow is collected.
         */
        private fun processAuthentication(): Flow<Msg> {
            authService.notifyAuthenticated()
            return flowOf(Msg.Authenticated)
        }

        // Saves a guest token first; only on success the deferred deeplink is passed on
        private fun skipAuthentication(): Flow<Msg> = flow {
            // Any exception from the interactor is caught here. Its value is not used; only
            // whether it succeeded matters.
            val result = runCatching {
                getSaveGuestJwt()
            }
            if (result.isSuccess) {
                authService.notifyAuthenticated()
                // The deferred link may be null. The binder then maps the resulting news to
                // AuthenticationSkipped.
                emit(Msg.GuestTokenReceived(deeplinkDeferrer.get()))
            } else {
                emit(Msg.ErrorGettingGuestToken)
            }
        }
    }
}
