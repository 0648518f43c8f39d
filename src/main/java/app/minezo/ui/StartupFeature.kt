/*
 * Runs app startup as an MVI feature on BaseFeature. Each wish passes through unchanged as the
 * action. The bootstrapper sends InitializeWish first. StartupActor turns each wish into a
 * LiveData of effects and runs side effects such as cookies, polls, deeplinking, seamless auth and
 * logout. reduceState leaves State as it is. mapToNews turns each wish and effect pair into
 * optional one-shot news, and State only supplies the store URI when an app update is asked for.
 */
package app.minezo.ui

import analytics.DebugLogger
import auth.AuthUtils
import auth.AuthService
import app.auth2.LogoutInteractor
import app.auth2.SeamlessAuthInteractor
import app.auth2.SessionCookieInitializer
import app.deeplink.AppLink2
import app.deeplink.UrlLink
import app.session.LaunchType
import app.session.StartupRouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import deeplink.DeeplinkStarter
import kotlin.coroutines.CoroutineContext
import mvi.BaseFeature
import mvi.Reducer
import navigation.ModalDataSource
import tnps.TnpsService

/**
 * Every collaborator goes only to StartupActor, and the initial state holds only the store URI
 * that GooglePlayNews needs.
 */
class StartupFeature internal constructor(
    initialState: State,
    logoutInteractor: LogoutInteractor,
    getLaunchType: StartupRouter,
    tnpsService: TnpsService,
    prepareCookiesInteractor: SessionCookieInitializer,
    enableDeeplinking: DeeplinkStarter,
    seamlessAuth: SeamlessAuthInteractor,
    authService: AuthService,
    analyticsService: DebugLogger,
    screensHolder: ModalDataSource,
    prohibitedScreensForPoll: List<String>,
) : BaseFeature<
    StartupFeature.Wish,
    StartupFeature.Wish,
    StartupFeature.Effect,
    StartupFeature.State,
    StartupFeature.News,
    >(
    initialState = initialState,
    wishToAction = passThroughWish,
    bootstrapper = initialLoadingState,
    actor = StartupActor(
        logoutInteractor,
        getLaunchType,
        tnpsService,
        prepareCookiesInteractor,
        enableDeeplinking,
        seamlessAuth,
        authService,
        analyticsService,
        screensHolder,
        prohibitedScreensForPoll,
    ),
    reducer = reduceState,
    newsPublisher = mapToNews,
) {
    sealed interface Wish {
        data object InitializeWish : Wish {
            override fun toString() = "Initialize"
        }

        /**
         * screenName goes to StartupRouter.resolveLaunch. skipAuth only matters for an
         * authenticated or skipped-auth launch with no usable non-URL link, where it chooses
         * between NotRestoredEffect and NoEffect.
         */
        class LaunchWish(
            val screenName: String?,
            val skipAuth: Boolean,
        ) : Wish

        /**
         * The actor answers this with NoEffect, so its news is built from the wish itself in
         * mapToNews.
         */
        class DeeplinkWish(val deeplink: AppLink2) : Wish
        class UrlWish(val url: String) : Wish
        data object UpdateAppVersionWish : Wish {
            override fun toString() = "UpdateAppVersion"
        }

        data object EventsLocationGrantedWish : Wish {
            override fun toString() = "EventsLocationGranted"
        }

        data object RequestPollsWish : Wish {
            override fun toString() = "RequestPolls"
        }

        data object UnauthorizedLogoutWish : Wish {
            override fun toString() = "UnauthorizedLogout"
        }
    }

    sealed interface Effect {
        data object FirstLaunchedEffect : Effect {
            override fun toString() = "FirstLaunched"
        }

        data object AnonymousOpenedEffect : Effect {
            override fun toString() = "AnonymousOpened"
        }

        data object NotRestoredEffect : Effect {
            override fun toString() = "NotRestored"
        }

        class DeeplinkEffect(val deeplink: AppLink2) : Effect
        /**
         * Produces no news unless the wish alone triggers news in mapToNews.
         */
        data object NoEffect : Effect
        data object UserUnauthorizedLoggedOutEffect : Effect {
            override fun toString() = "UserUnauthorizedLoggedOut"
        }

        class UrlEffect(val url: String) : Effect
    }

    /**
     * reduceState never replaces this, so googlePlayUri keeps its initial value.
     */
    data class State(val googlePlayUri: String)

    sealed interface News {
        data object FirstLaunchedNews : News {
            override fun toString() = "FirstLaunched"
        }

        data object AnonymousOpenedNews : News {
            override fun toString() = "AnonymousOpened"
        }

        data object NotRestoredNews : News {
            override fun toString() = "NotRestored"
        }

        class DeeplinkNews(val deeplink: AppLink2) : News
        class UrlNews(val url: String) : News
        class GooglePlayNews(val googlePlayUri: String) : News
        data object EventsLocationGrantedNews : News {
            override fun toString() = "EventsLocationGranted"
        }
    }

    /**
     * Side effects run when a wish is handled. Every branch returns LiveData, either an
     * already-filled MutableLiveData or a coroutine-backed liveData that runs on the given
     * context.
     */
    internal class StartupActor(
        private val logout: LogoutInteractor,
        private val getLaunchType: StartupRouter,
        private val tnpsService: TnpsService,
        private val prepareCookiesInteractor: SessionCookieInitializer,
        private val enableDeeplinking: DeeplinkStarter,
        private val seamlessAuth: SeamlessAuthInteractor,
        private val authService: AuthService,
        private val analyticsService: DebugLogger,
        private val screensHolder: ModalDataSource,
        private val prohibitedScreensForPoll: List<String>,
    ) : Reducer<CoroutineContext, Wish, State, LiveData<out Effect>> {
        override fun invoke(
            context: CoroutineContext,
            action: Wish,
            state: State,
        ): LiveData<out Effect> {
            return when (action) {
                Wish.InitializeWish -> initializeFeature(context)
                Wish.RequestPollsWish -> requestPolls()
                is Wish.LaunchWish -> launchReducer(action.screenName, action.skipAuth)
                // These wishes have no work in the actor. mapToNews checks the wish before the
                // effect, so they still publish news.
                Wish.UpdateAppVersionWish,
                Wish.EventsLocationGrantedWish,
                is Wish.DeeplinkWish,
                -> MutableLiveData(Effect.NoEffect)

                Wish.UnauthorizedLogoutWish -> logoutUser(context)
                is Wish.UrlWish -> loadNews(action.url)
            }
        }

        private fun launchReducer(
            screenName: String?,
            skipAuth: Boolean,
        ): LiveData<out Effect> {
            // The router gives both the launch kind and an optional app link. The link is only
            // used for authenticated or skipped-auth launches.
            val (launchType, appLink) = getLaunchType.resolveLaunch(screenName)
            // A first launch does not enable deeplinking, but an anonymous launch does.
            val effect = when (launchType) {
                LaunchType.FirstLaunch -> Effect.FirstLaunchedEffect
                LaunchType.AnonymousOpened -> {
                    enableDeeplinking()
                    Effect.AnonymousOpenedEffect
                }
                LaunchType.AuthenticatedUserOpened,
                LaunchType.SkippedAuth,
                -> when {
                    // A UrlLink never becomes a DeeplinkEffect and falls through to the skipAuth
                    // check. For example, AuthenticatedUserOpened with a UrlLink and skipAuth
                    // false gives NotRestoredEffect without enabling deeplinking.
                    appLink != null && appLink !is UrlLink -> {
                        enableDeeplinking()
                        Effect.DeeplinkEffect(appLink)
                    }
                    // With skipAuth false, deeplinking stays off and the news layer gets
                    // NotRestoredNews.
                    skipAuth.not() -> Effect.NotRestoredEffect
                    else -> {
                        enableDeeplinking()
                        Effect.NoEffect
                    }
                }
            }
            return MutableLiveData(effect)
        }

        /**
         * Cookies are applied synchronously before any other work. Polls are then requested, and
         * seamless auth may be added as a second source, so observers can get NoEffect more than
         * once.
         */
        private fun initializeFeature(context: CoroutineContext): LiveData<out Effect> {
            prepareCookiesInteractor.applyCookies()
            val mediator = MediatorLiveData<Effect>()
            // By default set NoEffect
            mediator.addSource(requestPolls()) { mediator.value = it }

            // Seamless auth runs only when the user counts as logged in but the session token is
            // missing or AuthUtils.parseToken gives null.
            if (authService.isLoggedIn()) {
                val token = authService.getSessionToken()
                val tokenInfo = token?.let { AuthUtils.parseToken(it) }

                // Missing or unparsable session token: try seamless auth
                if (tokenInfo == null) {
                    mediator.addSource(
                        liveData(context) {
                            // A failed Result is logged and still emitted. Either way the mediator
                            // only gets NoEffect, so auth success or failure creates no news here.
                            val authResult = seamlessAuth()
                            authResult.exceptionOrNull()?.let(analyticsService::logError)
                            emit(authResult)
                        },
                    ) { mediator.value = Effect.NoEffect }
                }
            }

            return mediator
        }

        /**
         * Starts the poll request as a side effect and returns at once with NoEffect, whatever the
         * poll outcome.
         */
        private fun requestPolls(): LiveData<Effect> {
            tnpsService.requestPolls()
            return MutableLiveData(Effect.NoEffect)
        }

        /**
         * Gives UrlEffect only when the current screen lookup succeeds and is non-null, is not in
         * prohibitedScreensForPoll, and the user is logged in. If the lookup throws, the error is
         * logged and the result is NoEffect. A prohibited screen or a logged-out user also gives
         * NoEffect.
         */
        private fun loadNews(link: String): LiveData<Effect> = runCatching { screensHolder.currentScreen() }
            .onFailure { analyticsService.logError(it) }
            .getOrNull()
            ?.takeUnless { it in prohibitedScreensForPoll }
            ?.takeIf { authService.isLoggedIn() }
            ?.let { MutableLiveData<Effect>(Effect.UrlEffect(link)) }
            ?: MutableLiveData(Effect.NoEffect)

        /**
         * A failure from logout is caught and dropped, so UserUnauthorizedLoggedOutEffect is
         * always emitted after the attempt.
         */
        private fun logoutUser(context: CoroutineContext) = liveData<Effect>(context) {
            runCatching { logout() }
            emit(Effect.UserUnauthorizedLoggedOutEffect)
        }
    }

    private companion object {
        val passThroughWish = { wish: Wish -> wish }
        /**
         * Starts every feature instance by sending InitializeWish once as its first action.
         */
        val initialLoadingState = { _: CoroutineContext -> MutableLiveData<Wish>(Wish.InitializeWish) }

        /**
         * Lists every Effect with no else branch. A new Effect subtype fails to compile here until
         * it is handled, and each one currently keeps the same state.
         */
        val reduceState = { state: State, effect: Effect ->
            when (effect) {
                Effect.AnonymousOpenedEffect,
                is Effect.DeeplinkEffect,
                Effect.FirstLaunchedEffect,
                Effect.NoEffect,
                Effect.NotRestoredEffect,
                Effect.UserUnauthorizedLoggedOutEffect,
                is Effect.UrlEffect,
                -> state
            }
        }

        /**
         * Order matters: the three wish checks come before any effect check. For example,
         * DeeplinkWish with NoEffect gives DeeplinkNews, and RequestPollsWish with NoEffect
         * reaches else and gives null.
         */
        val mapToNews: (Wish, Effect, State) -> News? = { action, effect, state ->
            when {
                action == Wish.UpdateAppVersionWish -> News.GooglePlayNews(state.googlePlayUri)
                action == Wish.EventsLocationGrantedWish -> News.EventsLocationGrantedNews
                action is Wish.DeeplinkWish -> News.DeeplinkNews(action.deeplink)
                effect == Effect.FirstLaunchedEffect -> News.FirstLaunchedNews
                effect == Effect.NotRestoredEffect -> News.NotRestoredNews
                effect is Effect.DeeplinkEffect -> News.DeeplinkNews(effect.deeplink)
                effect == Effect.AnonymousOpenedEffect -> News.AnonymousOpenedNews
                // An unauthorized logout shares the anonymous-launch news, so subscribers see both
                // cases the same way.
                effect == Effect.UserUnauthorizedLoggedOutEffect -> News.AnonymousOpenedNews
                effect is Effect.UrlEffect -> News.UrlNews(effect.url)
                else -> null
            }
        }
    }
}
