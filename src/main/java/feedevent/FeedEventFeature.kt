/*
 * Runs a store for an event page. It builds an authorized address for the event, tracks whether
 * that page is loading or ready, and turns link taps, web events and lifecycle signals into
 * outputs for the screen. The bootstrapper's RequestUrl intention goes to FeedEventActor, which
 * returns a flow of effects or null. reduceState folds each effect into a new State, and toOutput
 * picks an Output from the intention and the effect. The actor keeps three flags across calls
 * (stopped, urlRequested and needsUrl). Navigation and web events set them, and later Load and
 * Resume intentions read them, so results depend on the order in which intentions arrive.
 */
package feedevent

import auth.AuthService
import app.auth2.GetAuthorizedUrlInteractor
import app.deeplink.AnnouncementLink as AnnouncementUrl
import app.deeplink.BankLink as BankUrl
import app.deeplink.AppLink as DomainUrl
import app.deeplink.PremiumUrl as EventUrl
import app.deeplink.GiftCardLink as GiftCardUrl
import app.deeplink.FeedLink as InternalUrl
import app.deeplink.LoginUrl
import app.deeplink.MainSiteUrl as PartnerUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber as PhoneNumberUrl
import app.deeplink.PlayStoreLink as PlayStoreUrl
import app.deeplink.CashbackLink as SpecialOffersUrl
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink as WebUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.data.api.DownloadController
import platform.NetworkMonitor
import platform.NetworkService
import app.flower.FlowerStore
import app.di7.Preferences
import app.webevent.BuyTicketsWebEvent
import app.webevent.FavoritesStatusChangedWebEvent
import app.webevent.PayWebEvent
import app.webevent.ShowIframeWebEvent
import app.webevent.WebEvent
import feedevent.FeedEventFeature.Effect
import feedevent.FeedEventFeature.Intention
import feedevent.FeedEventFeature.Output
import feedevent.FeedEventFeature.State

/**
 * The store starts in State.Initial, and its first intention is RequestUrl carrying eventId. When
 * eventId is null, createUrl returns no flow, so the bootstrap produces no UrlCreated effect and
 * no Ready state.
 */
internal class FeedEventFeature(
    eventId: String?,
    networkService: NetworkService,
    authService: AuthService,
    premiumOnly: Boolean,
    getAuthorizedUrl: GetAuthorizedUrlInteractor,
    checkPremium: CheckPremiumInteractor,
    shareService: NetworkMonitor,
    parseWebEvent: EventDataParser,
    eventMetadataRepo: DownloadController,
    supportSdkService: Preferences
) : FlowerStore<Intention, Effect, State, Output>(
    initialState = State.Initial(),
    bootstrapper = { initialEvents(eventId) },
    actor = FeedEventActor(networkService, authService, premiumOnly, getAuthorizedUrl, checkPremium, shareService, parseWebEvent, eventMetadataRepo, supportSdkService),
    reducer = ::reduceState,
    newsPublisher = ::toOutput
) {
    // A single instance is built in the superclass call, so the flags below are shared by every
    // intention this store handles.
    class FeedEventActor(
        private val networkService: NetworkService,
        private val authService: AuthService,
        private val premium: Boolean,
        private val getAuthorizedUrl: GetAuthorizedUrlInteractor,
        private val checkPremium: CheckPremiumInteractor,
        private val shareService: NetworkMonitor,
        private val parseWebEventInteractor: EventDataParser,
        private val eventMetadataRepo: DownloadController,
        private val supportSdkService: Preferences,
    ) : (Intention, State) -> Flow<Effect>? {

        // Set when a payment link was opened; suppresses reloading until the page is built again.
        private var stopped: Boolean = false
        // Set when an event link was opened; the next load re-checks premium access.
        private var urlRequested: Boolean = false
        // Set by a buy-tickets web event; the next resume or load rebuilds the authorized url.
        private var needsUrl: Boolean = false

        /**
         * Intentions mapped to null here produce no effects. toOutput still maps ExternalLink and
         * the three Ignore intentions from the intention alone.
         */
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            // CreateUrl rebuilds from the current state's originalUrl, while RequestUrl below uses
            // the address it carries.
            Intention.CreateUrl -> createUrl(state.originalUrl)
            Intention.CloseRequested -> close()
            is Intention.Load -> load(state, intention.forced)
            Intention.StopLoading -> stopLoading()
            Intention.SyncSupport -> syncSupportSession()
            is Intention.RequestUrl -> createUrl(intention.url)
            is Intention.Resume -> resolveUrl(intention.isLoggedIn, state.originalUrl)
            is Intention.NavigateUrl -> handleNavigation(intention.specificUrl)
            is Intention.ParseWebEvent -> parseWebEvent(intention.url, intention.data)
            is Intention.ShareContent -> shareContent(intention.title, intention.url)
            is Intention.ExternalLink,
            Intention.Ignore,
            Intention.IgnoreEvent,
            Intention.IgnoreSignal -> null
        }

        /**
         * Passes the current access token to the support SDK when one exists. It emits
         * ShowAuthPrompt either way, which toOutput turns into Output.ShowAuth.
         */
        private fun syncSupportSession(): Flow<Effect> {
            authService.accessToken()?.let { token -> supportSdkService.authorize(token) }
            return flowOf(Effect.ShowAuthPrompt)
        }

        /**
         * Only sets the flag and yields no effect. The next Load then skips the Loading checks and
         * goes straight to buildEffect, which clears the flag only when the network is connected.
         */
        private fun markStopped(): Flow<Effect>? {
            stopped = true
            return null
        }

        /**
         * Emits Loaded, which the reducer turns into State.Loading. For a premiumOnly store it
         * also emits NoOp, published as Output.Hide.
         */
        private fun stopLoading(): Flow<Effect> = flow {
            emit(Effect.Loaded)
            if (premium) emit(Effect.NoOp)
        }

        private fun close(): Flow<Effect> = flowOf(Effect.Close)

        /**
         * A null url gives no flow at all. Online, the authorized address is requested, and any
         * failure falls back to the unchanged url, so UrlCreated always has an address. Offline,
         * OpenUrl carries the raw url. Example: if getAuthorizedUrl throws for "a", the flow emits
         * UrlCreated("a", authorized, "a"), and the reducer turns that into Ready with eventUrl
         * and originalUrl both "a".
         */
        private fun createUrl(url: String?): Flow<Effect>? {
            val originalUrl = url ?: return null
            return flow {
                if (networkService.isConnected()) {
                    val result = runCatching { getAuthorizedUrl(originalUrl) }
                    val newUrl = result.getOrElse { originalUrl }
                    emit(Effect.UrlCreated(newUrl, authService.isAuthorized(), originalUrl))
                } else {
                    emit(Effect.OpenUrl(authService.isAuthorized(), originalUrl))
                }
            }
        }

        /**
         * The inner checks apply only while state is Loading and stopped is clear, and the first
         * match wins. urlRequested re-checks premium, needsUrl holds loading until Resume, forced
         * == false rebuilds at once, and a change in authorization since the state was built
         * regenerates the url. Any other state, or a stopped actor, goes directly to buildEffect.
         * Example: Load(forced = null) on a Loading state with authenticated = false, after the
         * user signed in, returns createUrl(state.originalUrl).
         */
        private fun load(state: State, forced: Boolean?): Flow<Effect>? {
            if (state is State.Loading && !stopped) {
                when {
                    urlRequested -> {
                        // The flag is cleared before the flow is returned, so the premium re-check
                        // happens once per event link even if the flow is never collected.
                        urlRequested = false
                        return flow {
                            // Authorization is sampled before checkPremium(true) runs. Without
                            // premium, only a user who was unauthorized at that moment gets
                            // Dismiss; an authorized user gets an empty flow.
                            val wasAuthorized = authService.isAuthorized()
                            val isPremiumUser = checkPremium(true)
                            when {
                                isPremiumUser -> emit(buildEffect(state))
                                wasAuthorized.not() -> emit(Effect.Dismiss)
                            }
                        }
                    }
                    // A pending buy-tickets event returns null here. Only resolveUrl, on Resume,
                    // clears needsUrl.
                    needsUrl -> Unit
                    forced == false -> return flowOf(buildEffect(state))
                    // Compares live authorization with the value stored in state. Example: a state
                    // built with authenticated = true after the user has logged out regenerates
                    // the url from originalUrl.
                    authService.isAuthorized() != state.authenticated -> return createUrl(state.originalUrl)
                    else -> Unit
                }
                return null
            }
            return flowOf(buildEffect(state))
        }

        /**
         * needsUrl takes precedence over the login check and is cleared before the url is rebuilt
         * from state.originalUrl. Otherwise ShowAuthRequired maps to Output.Dismissed and
         * ShowPremiumRequired to Output.Refresh.
         */
        private fun resolveUrl(loggedIn: Boolean, url: String): Flow<Effect>? = when {
            needsUrl -> {
                needsUrl = false
                createUrl(url)
            }

            loggedIn.not() -> flowOf(Effect.ShowAuthRequired)
            else -> flowOf(Effect.ShowPremiumRequired)
        }

        /**
         * As on the online path of createUrl, any failure of getAuthorizedUrl falls back to the
         * given address. The result is only opened externally; the reducer ignores
         * OpenExternalUrl.
         */
        private fun openAuthorizedUrl(url: String): Flow<Effect> = flow {
            val result = runCatching { getAuthorizedUrl(url) }
            emit(Effect.OpenExternalUrl(result.getOrElse { url }))
        }

        /**
         * urlRequested is set when this is invoked, before the returned flow runs, so the next
         * Load on a Loading state re-checks premium.
         */
        private fun openUrlDeferred(url: String): Flow<Effect>? {
            urlRequested = true
            return openAuthorizedUrl(url)
        }

        /**
         * TicketlandUrl, PartnerUrl, SupportUrl, GiftCardUrl and SpecialOffersUrl open through
         * getAuthorizedUrl. EventUrl does the same and also arms the premium re-check, and
         * PaymentUrl only sets stopped. LoginUrl closes, mapped to Output.NoAction, and web, feed
         * or unknown links produce nothing.
         */
        private fun handleNavigation(specificUrl: DomainUrl): Flow<Effect>? = when (specificUrl) {
            is PlayStoreUrl,
            is BankUrl,
            is AnnouncementUrl,
            is PdfUrl -> flowOf(Effect.OpenExternalUrl(specificUrl.toString()))

            is PaymentUrl -> markStopped()

            is TicketlandUrl,
            is PartnerUrl,
            is SupportUrl,
            is GiftCardUrl,
            is SpecialOffersUrl -> openAuthorizedUrl(specificUrl.toString())

            is EventUrl -> openUrlDeferred(specificUrl.toString())

            is PhoneNumberUrl -> flowOf(Effect.Dial(specificUrl.phoneNumber))

            is LoginUrl -> close()

            is WebUrl,
            is InternalUrl -> null
            else -> null
        }

        /**
         * When the parser returns null, the flow completes without emitting. Otherwise
         * WebEventParsed is emitted first, and only after that emit returns are side effects
         * applied: a buy-tickets event arms needsUrl, and a favourites change updates the status
         * stored for its announcement id.
         */
        private fun parseWebEvent(url: String, data: String): Flow<Effect> = flow {
            val webEvent = parseWebEventInteractor(data) ?: return@flow
            emit(Effect.WebEventParsed(url, webEvent))
            when (webEvent) {
                is BuyTicketsWebEvent -> needsUrl = true
                is FavoritesStatusChangedWebEvent -> eventMetadataRepo.updateStatus(webEvent.announcementId)
                is PayWebEvent -> Unit
                ShowIframeWebEvent -> Unit
            }
        }

        /**
         * The premium parameter shadows the actor's constructor property of the same name. Every
         * call in this class passes only state, so it stays false here.
         */
        private fun buildEffect(state: State, premium: Boolean = false): Effect {
            val authorized = authService.isAuthorized()
            return if (networkService.isConnected()) {
                // Because stopped is cleared only on the connected path, an offline rebuild leaves
                // a payment stop in place, and the next Load again goes straight here.
                stopped = false
                Effect.AuthChecked(authorized, premium)
            } else {
                // Offline, the page falls back to state.eventUrl, which the reducer keeps as
                // eventUrl through UrlChanged.
                Effect.OpenUrl(authorized, state.eventUrl)
            }
        }

        /**
         * Sharing happens synchronously when the intention is handled, and no effect is produced.
         */
        private fun shareContent(title: String, url: String): Flow<Effect>? {
            shareService.share(title, url)
            return null
        }
    }

    companion object {
        /**
         * Yields a single RequestUrl, so the first action is creating the authorized address for
         * eventId.
         */
        private fun initialEvents(eventId: String?): Flow<Intention> = flowOf(Intention.RequestUrl(eventId))

        /**
         * Only four effects change state. AuthChecked and UrlCreated both lead to Ready, but
         * AuthChecked keeps the current addresses and updates only authentication, while
         * UrlCreated replaces them. Every other effect returns null.
         */
        private fun reduceState(effect: Effect, state: State): State? = when (effect) {
            is Effect.AuthChecked -> State.Ready(effect.isAuthorized, state)
            // Loaded moves the store into Loading, the only state whose checks load() runs.
            Effect.Loaded -> State.Loading(state)
            is Effect.OpenUrl -> State.UrlChanged(state, effect.eventUrl)
            is Effect.UrlCreated -> State.Ready(effect.url, effect.originalUrl, effect.isAuthenticated)
            Effect.Close,
            Effect.NoOp,
            Effect.ShowAuthPrompt,
            Effect.ShowAuthRequired,
            is Effect.Dial,
            Effect.Dismiss,
            is Effect.OpenExternalUrl,
            Effect.ShowPremiumRequired,
            is Effect.WebEventParsed -> null
        }

        /**
         * Conditions are checked in order and the first match wins, so the intention checks come
         * before any effect. UrlCreated, OpenUrl, Loaded and a non-premium AuthChecked publish
         * nothing.
         */
        private fun toOutput(intention: Intention, effect: Effect?, state: State): Output? = when {
            intention is Intention.ExternalLink -> Output.OpenLink(intention.url)

            intention == Intention.Ignore -> Output.ShowError
            intention == Intention.IgnoreEvent -> Output.ShowPremium
            intention == Intention.IgnoreSignal -> Output.OpenTickets
            effect == Effect.ShowAuthPrompt -> Output.ShowAuth
            effect == Effect.ShowPremiumRequired -> Output.Refresh
            effect == Effect.ShowAuthRequired -> Output.Dismissed

            effect == Effect.Close -> Output.NoAction
            effect is Effect.Dial -> Output.DialPhone(effect.phoneNumber)
            effect == Effect.NoOp -> Output.Hide
            effect == Effect.Dismiss -> Output.Continue
            effect is Effect.OpenExternalUrl -> Output.OpenLink(effect.url)
            // AuthChecked publishes only when its premium flag is set.
            effect is Effect.AuthChecked && effect.isPremium -> Output.ShowPremium
            effect is Effect.WebEventParsed -> Output.WebEventOutput(effect.url, effect.webEvent)
            else -> null
        }
    }

    // Every state carries the address shown (eventUrl), the address it was built from
    // (originalUrl), and whether it was built while authorized. load() compares that last value
    // with live authorization.
    sealed class State(
        val eventUrl: String,
        val originalUrl: String,
        val authenticated: Boolean,
    ) {
        class Loading(state: State) : State(
            eventUrl = state.eventUrl,
            originalUrl = state.originalUrl,
            authenticated = state.authenticated,
        )

        /**
         * originalUrl starts equal to eventUrl.
         */
        class Initial(
            eventUrl: String = "",
            authenticated: Boolean = false,
        ) : State(
            eventUrl = eventUrl,
            originalUrl = eventUrl,
            authenticated = authenticated
        )

        /**
         * A null originalUrl falls back to eventUrl, so both fields are always set.
         */
        class Ready(
            eventUrl: String,
            originalUrl: String?,
            authenticated: Boolean,
        ) : State(
            eventUrl = eventUrl,
            originalUrl = originalUrl ?: eventUrl,
            authenticated = authenticated,
        ) {
            /**
             * Keeps both addresses of the given state and replaces only the authentication flag;
             * the reducer uses this for AuthChecked.
             */
            constructor(
                authenticated: Boolean,
                state: State,
            ) : this(
                eventUrl = state.eventUrl,
                originalUrl = state.originalUrl,
                authenticated = authenticated,
            )
        }

        /**
         * Replaces only the shown address and keeps originalUrl and authentication from the
         * previous state. The authenticated value carried by OpenUrl is not stored.
         */
        class UrlChanged(state: State, eventUrl: String) : State(
            eventUrl = eventUrl,
            originalUrl = state.originalUrl,
            authenticated = state.authenticated,
        )
    }

    sealed interface Intention {
        object CreateUrl : Intention
        class RequestUrl(val url: String?) : Intention
        /**
         * forced has three values: false rebuilds at once in load(), while null and true both
         * continue to the authorization comparison.
         */
        class Load(val forced: Boolean? = null) : Intention
        class Resume(val isLoggedIn: Boolean) : Intention
        class ExternalLink(val url: String) : Intention
        object CloseRequested : Intention
        object Ignore : Intention
        class NavigateUrl(val specificUrl: DomainUrl) : Intention
        class ParseWebEvent(val url: String, val data: String) : Intention
        object IgnoreEvent : Intention
        class ShareContent(val title: String, val url: String) : Intention
        object StopLoading : Intention
        object IgnoreSignal : Intention
        object SyncSupport : Intention
    }

    sealed interface Effect {
        object Close : Effect
        object ShowAuthRequired : Effect
        class Dial(val phoneNumber: String) : Effect
        object NoOp : Effect
        object ShowAuthPrompt : Effect
        /**
         * Both values are exposed through read-only getters over private constructor properties.
         */
        class AuthChecked(
            private val authorized: Boolean,
            private val premium: Boolean,
        ) : Effect {
            val isPremium: Boolean get() = premium
            val isAuthorized: Boolean get() = authorized
        }
        object Loaded : Effect
        object ShowPremiumRequired : Effect
        class OpenUrl(val authenticated: Boolean, val eventUrl: String) : Effect
        class OpenExternalUrl(val url: String) : Effect
        object Dismiss : Effect
        /**
         * As a data class it compares by value, unlike the other effect classes, which compare by
         * identity.
         */
        data class UrlCreated(val url: String, val isAuthenticated: Boolean, val originalUrl: String) : Effect
        class WebEventParsed(val url: String, val webEvent: WebEvent) : Effect
    }

    // toOutput produces each of these from exactly one branch, except OpenLink and ShowPremium,
    // which each have two.
    sealed interface Output {
        object NoAction : Output
        object Dismissed : Output
        object ShowAuth : Output
        class DialPhone(val phoneNumber: String) : Output
        object Hide : Output
        object Refresh : Output
        class OpenLink(val url: String) : Output
        object Continue : Output
        object ShowPremium : Output
        object ShowError : Output
        object OpenTickets : Output
        class WebEventOutput(val url: String, val webEvent: WebEvent) : Output
    }
}
