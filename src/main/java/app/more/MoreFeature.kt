package app.more

import auth.AuthService
import app.auth2.GetAuthorizedUrlInteractor
import app.auth2.LogoutInteractor
import app.di7.Preferences
import app.flower.FlowerStore
import app.network.NetworkService
import app.network.isMtsNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Hands MoreProcessor, a reducer and a sideEffectMapper to FlowerStore: the processor turns an
 * Intention into a Flow of Effects, the reducer derives State from each Effect, and the mapper
 * derives one-shot News from the intention and effect pair.
 */
internal class MoreFeature(
    premiumUrl: String,
    authService: AuthService,
    logoutInteractor: LogoutInteractor,
    getAuthorizedUrl: GetAuthorizedUrlInteractor,
    networkService: NetworkService,
    supportSdkService: Preferences,
) : FlowerStore<MoreFeature.Intention, MoreFeature.Effect, MoreFeature.State, MoreFeature.News>(
    initialState = State(),
    effectHandler = MoreProcessor(
        authService = authService,
        supportSdkService = supportSdkService,
        networkService = networkService,
        premiumUrl = premiumUrl,
        logoutInteractor = logoutInteractor,
        getAuthorizedUrl = getAuthorizedUrl,
    ),
    reducer = { effect, state ->
        when (effect) {
            // ForceExit and LoggedOut both clear isLoading as well as isAuthenticated, so the
            // loading flag raised by LoadingStarted during logout is lowered whether or not the
            // logout call succeeded.
            Effect.ForceExit -> state.copy(isAuthenticated = false, isLoading = false)
            // Effects that only drive navigation return null instead of a State, unlike
            // LogoutConfirmationShown below, which returns the unchanged state.
            Effect.HelpShowed -> null
            Effect.LoadingStarted -> state.copy(isLoading = true)
            Effect.LoggedIn -> state.copy(isAuthenticated = true)
            Effect.LoggedOut -> state.copy(isAuthenticated = false, isLoading = false)
            is Effect.OpenUrl -> null
            Effect.RequestedLogIn -> null
            Effect.ShowMtsProfile -> null
            Effect.ShowProfileError -> null
            Effect.LogoutConfirmationShown -> state
        }
    },
    sideEffectMapper = { intention, effect, _ ->
        when {
            // Intention checks come first. The processor returns no flow for ShowAbout,
            // ShowAppPossibilities, ShowWishlist and ShowServices, so their News can only come
            // from the intention itself.
            intention == Intention.ShowAbout -> News.AboutShown
            intention == Intention.ShowAppPossibilities -> News.PossibilitiesShown
            intention == Intention.ShowWishlist -> News.ShowWishlist
            intention == Intention.ShowServices -> News.ShowServices

            // The remaining branches match on the effect. LoadingStarted matches none and falls to
            // else, giving no News. For example, Logout yields LoadingStarted with no News, then
            // ForceExit with News.ForceExit.
            effect == Effect.ForceExit -> News.ForceExit
            effect == Effect.HelpShowed -> News.HelpPageShown
            effect == Effect.LoggedIn -> News.LoggedIn
            effect == Effect.LoggedOut -> News.LoggedOut
            effect == Effect.LogoutConfirmationShown -> News.ConfirmLogout
            effect is Effect.OpenUrl -> News.OpenUrl(effect.url)
            effect == Effect.RequestedLogIn -> News.ShowAuth
            effect == Effect.ShowMtsProfile -> News.ProfileShown
            effect == Effect.ShowProfileError -> News.ShowProfileError

            else -> null
        }
    }
) {
    enum class Intention {
        GetUserInfo,
        Login,
        Logout,
        ProcessAuthentication,
        Resumed,
        ShowAbout,
        ShowAppPossibilities,
        ShowHelpPage,
        ShowLogoutConfirmation,
        ShowPremium,
        ShowProfile,
        ShowWishlist,
        ShowServices,
    }

    sealed interface News {
        data object AboutShown : News
        data object ShowWishlist : News
        data object ShowServices : News
        data object HelpPageShown : News
        data object PossibilitiesShown : News
        data object ForceExit : News
        data object LoggedIn : News
        data object LoggedOut : News
        data object ConfirmLogout : News
        /**
         * A plain class, not a data class, so two OpenUrl values with the same url are not equal;
         * the same holds for Effect.OpenUrl.
         */
        class OpenUrl(val url: String) : News
        data object ShowAuth : News
        data object ProfileShown : News
        data object ShowProfileError : News
    }

    // Both flags default to false. checkAuthenticated reads isAuthenticated to decide whether a
    // LoggedOut is worth emitting.
    data class State(
        val isAuthenticated: Boolean = false,
        val isLoading: Boolean = false,
    )

    sealed interface Effect {
        data object LoadingStarted : Effect
        data object LogoutConfirmationShown : Effect
        data object LoggedIn : Effect
        data object LoggedOut : Effect
        data object HelpShowed : Effect
        data object ForceExit : Effect
        class OpenUrl(val url: String) : Effect
        data object RequestedLogIn : Effect
        data object ShowMtsProfile : Effect
        data object ShowProfileError : Effect
    }

    // Implements the function type directly. A null result means the intention produces no
    // effects; its News, if any, comes from the sideEffectMapper.
    class MoreProcessor(
        private val authService: AuthService,
        private val supportSdkService: Preferences,
        private val networkService: NetworkService,
        private val premiumUrl: String,
        private val logoutInteractor: LogoutInteractor,
        private val getAuthorizedUrl: GetAuthorizedUrlInteractor,
    ) : (Intention, State) -> Flow<Effect>? {
        @Suppress("CyclomaticComplexMethod")
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            // GetUserInfo, Resumed and ProcessAuthentication share the same check against the
            // current state.
            Intention.GetUserInfo -> checkAuthenticated(state)

            Intention.Logout -> logout()

            Intention.ShowAbout -> null
            Intention.ShowHelpPage -> openHelpPage()
            Intention.ShowLogoutConfirmation -> confirmLogout()
            Intention.ShowAppPossibilities -> null
            Intention.ShowPremium -> showPremium()
            Intention.ShowProfile -> showProfile()
            Intention.ShowServices -> null
            Intention.Login -> requestLogIn()
            Intention.Resumed -> checkAuthenticated(state)
            Intention.ProcessAuthentication -> checkAuthenticated(state)
            Intention.ShowWishlist -> null
        }

        /**
         * When not authenticated LoggedOut is emitted only if State still holds isAuthenticated
         * from an earlier session, so a guest's resume broadcasts no logout.
         */
        private fun checkAuthenticated(state: State): Flow<Effect>? {
            // If authService reports authenticated, LoggedIn is emitted every time, even when
            // State already holds true. If it does not and State is false, the result is null.
            return if (authService.isAuthenticated()) {
                flowOf(Effect.LoggedIn)
            } else {
                flowOf(Effect.LoggedOut).takeIf { state.isAuthenticated }
            }
        }

        private fun requestLogIn() = flowOf(
            Effect.RequestedLogIn
        )

        private fun logout() = flow {
            // LoadingStarted is emitted before the interactor runs, so the reducer marks loading
            // for the length of the call.
            emit(Effect.LoadingStarted)
            // runCatching discards any failure, so ForceExit always follows and the local state is
            // cleared even if the logout call throws.
            runCatching { logoutInteractor() }
            emit(Effect.ForceExit)
        }

        private fun openHelpPage(): Flow<Effect> {
            // Support's SDK is built for a signed-in user's SSO GUID: a guest is asked to sign in
            // first, as the support link asks.
            if (!authService.isAuthorized()) return requestLogIn()
            // The token work runs when invoke is called, not when the flow is collected. A null
            // token skips authorize, but HelpShowed is still emitted.
            authService.getSupportToken()?.let { supportSdkService.authorize(it) }
            return flowOf(Effect.HelpShowed)
        }

        /**
         * The narrower return type is accepted where Flow<Effect> is expected because Flow is
         * covariant.
         */
        private fun confirmLogout(): Flow<Effect.LogoutConfirmationShown> {
            return flowOf(Effect.LogoutConfirmationShown)
        }

        private fun showPremium(): Flow<Effect> {
            return flow {
                // Falls back to the plain premium URL when the authorized one can't be obtained
                val url = runCatching {
                    // Runs only when the flow is collected. If getAuthorizedUrl throws, the result
                    // is OpenUrl(premiumUrl).
                    getAuthorizedUrl(premiumUrl)
                }.getOrDefault(premiumUrl)
                emit(Effect.OpenUrl(url))
            }
        }

        private fun showProfile(): Flow<Effect> {
            return flow {
                // The network check runs when the flow is collected, not when showProfile is
                // called, because it sits inside the flow builder.
                if (networkService.isMtsNetwork()) {
                    emit(Effect.ShowMtsProfile)
                } else {
                    emit(Effect.ShowProfileError)
                }
            }
        }
    }
}
