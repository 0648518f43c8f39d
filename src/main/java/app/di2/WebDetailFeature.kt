/*
 * Runs a web detail screen as a store of intentions, effects and state. Each intention goes to
 * WebDetailProcessor, which answers with a flow of effects or null. Each emitted effect then
 * passes through the reducer for a new state and through the selector for an outward side effect.
 * The store starts in Ready with the constructor url and receives Init first. Load and Dial change
 * no state and only surface as OpenLink and Call.
 */
package app.di2

import app.auth2.GetAuthorizedUrlInteractor
import app.deeplink.AnnouncementLink
import app.deeplink.AppLink
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LoginUrl
import app.deeplink.MainSiteUrl as OperatorUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink
import app.di2.WebDetailFeature.Effect.Blank
import app.di2.WebDetailFeature.Effect.Dial
import app.di2.WebDetailFeature.Effect.External
import app.di2.WebDetailFeature.Effect.Load
import app.di2.WebDetailFeature.Effect.Open
import app.di2.WebDetailFeature.Effect.Reload
import app.flower.FlowerStore
import app.di2.WebDetailFeature.Effect
import app.di2.WebDetailFeature.Intention
import app.di2.WebDetailFeature.SideEffect
import app.di2.WebDetailFeature.State
import platform.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Reload always restores the constructor url, not the current one. Blank puts about:blank into
 * Empty, and for Load and Dial the reducer returns null.
 */
class WebDetailFeature(
    url: String,
    fixBrokenUrl: MobileUrlConverter,
    networkService: NetworkService,
    getAuthorizedUrl: GetAuthorizedUrlInteractor
) : FlowerStore<Intention, Effect, State, SideEffect>(
    initialState = State.Ready(url),
    initialIntention = { flowOf(Intention.Init) },
    processor = WebDetailProcessor(networkService, fixBrokenUrl, getAuthorizedUrl),
    reducer = { effect, _ ->
        when (effect) {
            is Open -> State.Loading(effect.url)
            is Reload -> State.Ready(url)
            is Blank -> State.Empty("about:blank")
            is External -> State.Ready(effect.url)
            is Load, is Dial -> null
        }
    },
    sideEffectSelector = { intention, effect, _ ->
        when {
            // The intention is tested before the effect, so Back yields Finish whatever effect
            // comes with it.
            intention is Intention.Back -> SideEffect.Finish
            effect is Load -> SideEffect.OpenLink(effect.url)
            effect is Dial -> SideEffect.Call(effect.phoneNumber)
            else -> null
        }
    }
) {

    // Every state carries a url: Loading comes from Open, Ready from Reload or External, and Empty
    // from Blank.
    sealed class State(val url: String) {
        class Loading(url: String) : State(url)
        class Ready(url: String) : State(url)
        class Empty(url: String) : State(url)
    }

    sealed interface Intention {
        object Init : Intention
        class Navigate(val url: String) : Intention
        class UrlChanged(val specificUrl: AppLink) : Intention
        object Back : Intention
        class Resolve(val specificUrl: AppLink) : Intention
    }

    sealed interface Effect {
        object Blank : Effect
        object Reload : Effect
        class External(val url: String) : Effect
        class Open(val url: String) : Effect
        class Load(val url: String) : Effect
        class Dial(val phoneNumber: String) : Effect
    }

    sealed interface SideEffect {
        object Finish : SideEffect
        class OpenLink(val url: String) : SideEffect
        class Call(val phoneNumber: String) : SideEffect
    }

    class WebDetailProcessor(
        private val networkService: NetworkService,
        private val fixBrokenUrl: MobileUrlConverter,
        private val getAuthorizedUrl: GetAuthorizedUrlInteractor
    ) : (Intention, State) -> Flow<Effect>? {

        /**
         * Back returns null here; its Finish comes from the selector.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            is Intention.Navigate -> openUrl(intention.url)
            is Intention.Init -> connectedEffect()
            is Intention.UrlChanged -> fixedUrlEffect(intention.specificUrl)
            is Intention.Resolve -> resolveUrl(intention.specificUrl)
            is Intention.Back -> null
        }

        /**
         * When connected, Reload shows the constructor url in Ready; when offline, Blank makes the
         * state Empty with about:blank.
         */
        private fun connectedEffect() =
            if (networkService.isConnected()) flowOf(Reload)
            else flowOf(Blank)

        /**
         * The converted mobile url becomes External, which sets Ready with it and triggers no side
         * effect.
         */
        private fun fixedUrlEffect(url: AppLink) =
            flowOf(External(fixBrokenUrl.toMobileUrl(url).toString()))

        /**
         * Links fall into four outcomes: loaded as is, loaded after authorization, dialed, or
         * ignored. For example, a PhoneNumber becomes Dial with its number and then a Call side
         * effect, while any type not listed also returns null.
         */
        private fun resolveUrl(url: AppLink): Flow<Effect>? = when (url) {
            is BankLink,
            is PdfUrl,
            is TicketlandUrl,
            is PlayStoreLink -> flowOf(Load(url.toString()))

            is PaymentUrl,
            is OperatorUrl,
            is CashbackLink,
            is SupportUrl,
            is GiftCardLink,
            is PremiumUrl,
            is FeedLink -> openAuthorizedUrl(url.toString())

            is PhoneNumber -> flowOf(Dial(url.phoneNumber))

            is AnnouncementLink,
            is UrlLink,
            is LoginUrl-> null
            else -> null
        }

        // Falls back to the original url when the authorized one can't be obtained.
        private fun openAuthorizedUrl(url: String): Flow<Effect> = flow {
            // The interactor runs only when the flow is collected, and runCatching turns any throw
            // into a failure result. The emit stays outside it, so a failure downstream is not
            // swallowed.
            val authorizedUrl = runCatching { getAuthorizedUrl.getAuthorizedUrl(url) }
            if (authorizedUrl.exceptionOrNull() == null) {
                emit(Load(authorizedUrl.getOrThrow()))
            } else {
                emit(Load(url))
            }
        }

        /**
         * Open moves the state to Loading with this url and produces no side effect.
         */
        private fun openUrl(url: String) = flowOf(Open(url))
    }
}
