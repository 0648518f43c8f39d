/*
 * Registers the auth feature's dependencies in one Koin module, which getModule hands to the app.
 * Top-level factories build a new instance on every get, so the interactors, the config repository
 * and the auth service are never shared singletons. The interactors depend on each other through
 * get: for example, the config repository pulls in the JWT refresh interactor, which lazily pulls
 * in the session cookie initializer. A scope tied to SelectAccountDialog holds the select-account
 * screen's view model, UI holder, close navigator and presenter, which exist only while such a
 * scope is open.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.auth2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import analytics.DebugLogger
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.DispatcherType
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import auth.AuthService
import app.auth3.ConfigRepositoryImpl
import auth.LocalConfigStore
import settings.AppConfig
import config.AppEnvSource
import app.cashback.core.LogoutHandler
import kotlinx.coroutines.Dispatchers
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import util.blocking.BlockingValueSource
import util.blocking.ValueSource

private val appModule = module {
    // Bound to both BlockingValueSource and ValueSource, so a request for either type yields a
    // fresh ConfigRepositoryImpl.
    factory<BlockingValueSource> { params ->
        ConfigRepositoryImpl(
            authService = get<AuthService>(),
            ioDispatcher = get(named(DispatcherType.IO)),
            refreshJwt = get<RefreshJwtInteractor>(),
        )
    } bind ValueSource::class

    // AuthEndpoints is built from AppEnvSource and can also be resolved as LocalConfigStore.
    factory { AuthEndpoints(get<AppEnvSource>()) } bind LocalConfigStore::class

    // cashbackUserManager is the LogoutHandler object passed directly, not a container lookup;
    // LogoutInteractor below receives the same object.
    factory<AuthenticateInteractor> { params ->
        AuthenticateInteractor(
            authService = get(),
            analyticsService = get(),
            umsService = get(),
            tnpsService = get(),
            pushNotificationRepo = get(),
            updateUserInfo = get(),
            cashbackUserManager = LogoutHandler,
            prepareCookies = get(),
        )
    }

    // The outgoing error event id is derived from the BroadcastEvent class through sharedEventId.
    factory<SeamlessAuthInteractor> { params ->
        SeamlessAuthInteractor(
            ssoSettings = get(),
            authenticate = get(),
            eventBus = get(),
            outApolloErrorEventId = sharedEventId(BroadcastEvent::class),
        )
    }

    factory<GetAuthorizedUrlInteractor> { params ->
        GetAuthorizedUrlInteractor(
            authService = get(),
            refreshAccessToken = get(),
            seamlessAuth = get(),
            analyticsService = get(),
        )
    }

    factory<GetSaveGuestJwtInteractor> { params ->
        GetSaveGuestJwtInteractor(
            authService = get(),
            analyticsService = get(),
            prepareCookies = get(),
        )
    }

    factory<AuthConfigHolder> { params ->
        AuthConfigHolder(authConfig = get())
    }

    factory<LogoutInteractor> { params ->
        LogoutInteractor(
            authService = get(),
            userService = get(),
            cookiesRepo = get(),
            pushNotificationsRepo = get(),
            tnpsService = get(),
            umsService = get(),
            analyticsService = get(),
            getSaveGuestJwt = get(),
            cashbackUserManager = LogoutHandler,
            networkService = get(),
            tokenRepository = get(),
            dlcCacheRepo = get(),
            venueRepo = get(),
            ordersRepo = get(),
        )
    }

    // host comes from AppConfig.webBaseUrl, and mClientId takes the DebugLogger's tag.
    factory<SessionCookieInitializer> { params ->
        SessionCookieInitializer(
            host = get<AppConfig>().webBaseUrl,
            cookieRepo = get(),
            mClientId = get<DebugLogger>().tag,
            abRepo = get(),
            toggles = get(),
            authService = get(),
        )
    }

    // Passing a lambda defers resolving SessionCookieInitializer until the provider is invoked;
    // because that definition is a factory, each invocation builds a new initializer.
    factory<RefreshJwtInteractor> { params ->
        RefreshJwtInteractor(
            authService = get(),
            analyticsService = get(),
            prepareCookiesProvider = { get<SessionCookieInitializer>() },
        )
    }

    factory<UpdateUserInfoInteractor> { params ->
        UpdateUserInfoInteractor(
            userService = get(),
            analyticsService = get(),
        )
    }

    // AuthService is a factory, so every consumer above gets its own MineZoAuthService rather than
    // a shared one; they share its preferences.
    factory<AuthService> { params ->
        MineZoAuthService(
            prefs = get(),
            authConfig = get(),
            okHttpClient = get(),
            ioDispatcher = Dispatchers.IO,
            identityTokenRepo = { get() },
        )
    }

    // Definitions in this block resolve only from a scope opened for SelectAccountDialog; scoped
    // ones are created once per such scope.
    scope<SelectAccountDialog> {
        viewModelOf(::PrepareCookiesViewModel)

        scoped {
            AuthenticationUi(
                tokenRepository = get(),
                ssoSettings = get(),
            )
        }

        // The qualifier separates this Navigator from other Navigator bindings, and the root
        // router is looked up under NavLevel.Root.
        scoped<Navigator>(named<SelectAccountDialog>()) {
            AuthCloseHandler(
                rootRouter = get(named(NavLevel.Root)),
            )
        }

        // The first parameter must be SelectAccountDialog.Deps, or the destructuring fails.
        // Because the binder is scoped, the Deps from the first resolution fix the instance for
        // the scope's lifetime.
        scoped<MviBinder<AuthenticationUi>>(named<AuthenticationUi>()) { (deps: SelectAccountDialog.Deps) ->
            val lifecycleOwner = deps.lifecycleOwner
            // ViewModelProvider.get returns the view model already held in this store if one
            // exists, so a new binder reuses it.
            val viewModelStoreOwner = deps.viewModelStoreOwner

            // The view model is resolved against the dialog's own store
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                pickFactory(
                    ViewModelParameter(PrepareCookiesViewModel::class, null, null, null, viewModelStoreOwner, null),
                ),
            ).get(PrepareCookiesViewModel::class.java)

            // The navigation consumer is looked up under the NavEvent type qualifier.
            val consumer = get<SuspendingConsumer>(
                TypeQualifier(NavEvent::class),
            )

            // Events are observed in the lifecycle's coroutine scope under the dialog's
            // outSelectAccountEventId.
            val events = get<ItemStore>().toObserver(
                owner = deps.lifecycleOwner.lifecycleScope,
                outEvent = deps.outSelectAccountEventId,
            )

            SelectAccountPresenter(
                lifecycleOwner = lifecycleOwner,
                feature = viewModel,
                coordinator = consumer,
                outSelectAccountEvents = events,
            )
        }
    }
}

/**
 * Every call returns the same module instance.
 */
fun getModule(): Module = appModule
