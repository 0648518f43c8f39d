package app.auth2

import androidx.lifecycle.A_2
import androidx.lifecycle.ViewModelProvider
import analytics.DebugLogger
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.DispatcherType
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import auth.AuthService
import app.auth3.ConfigRepositoryImpl
import app.auth3.LocalConfigStore
import config.AppConfig
import env.AppEnvSource
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.dsl.viewModelOf
import core.di.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import util.blocking.BlockingValueSource
import util.blocking.ValueSource

private val appModule = module {
    // One definition answers requests for both BlockingValueSource and ValueSource.
    factory<BlockingValueSource> { params ->
        ConfigRepositoryImpl(
            authService = get<AuthService>(),
            io = get(named(DispatcherType.IO)),
            refreshJwtInteractor = get<RefreshJwtInteractor>(),
        )
    } bind ValueSource::class

    factory { AuthEndpoints(get<AppEnvSource>()) } bind LocalConfigStore::class

    factory<AuthenticateInteractor> { params ->
        AuthenticateInteractor(
            authService = get(),
            debugLogger = get(),
            umsService = get(),
            tnpsService = get(),
            syncWorker = get(),
            updateUserInfoInteractor = get(),
            logoutHandler = get(),
            prepareCookies = get(),
        )
    }

    factory<SeamlessAuthInteractor> { params ->
        SeamlessAuthInteractor(
            settings = get(),
            authenticateInteractor = get(),
            lifecycleAwareEventBus = get(),
            broadcastEvent = sharedEventId(BroadcastEvent::class),
        )
    }

    factory<GetAuthorizedUrlInteractor> { params ->
        GetAuthorizedUrlInteractor(
            authService = get(),
            refreshJwtInteractor = get(),
            seamlessAuthInteractor = get(),
            debugLogger = get(),
        )
    }

    factory<GetSaveGuestJwtInteractor> { params ->
        GetSaveGuestJwtInteractor(
            authService = get(),
            debugLogger = get(),
            prepareCookies = get(),
        )
    }

    factory<AuthConfigHolder> { params ->
        AuthConfigHolder(localConfigStore = get())
    }

    factory<LogoutInteractor> { params ->
        LogoutInteractor(
            authService = get(),
            accountApi = get(),
            sessionStore = get(),
            syncWorker = get(),
            tnpsService = get(),
            umsService = get(),
            debugLogger = get(),
            getSaveGuestJwtInteractor = get(),
            logoutHandler = get(),
            networkService = get(),
            identityTokenRepository = get(),
            cacheScheduler = get(),
            libraryApi = get(),
            ordersRepository = get(),
        )
    }

    factory<SessionCookieInitializer> { params ->
        SessionCookieInitializer(
            host = get<AppConfig>().host,
            sessionStore = get(),
            tag = get<DebugLogger>().tag,
            contentRepository = get(),
        )
    }

    // The lambda defers resolving SessionCookieInitializer until it is invoked, and because that
    // type is a factory, each invocation builds a new instance with the current host and session
    // store.
    factory<RefreshJwtInteractor> { params ->
        RefreshJwtInteractor(
            authService = get(),
            debugLogger = get(),
            prepareCookies = { get<SessionCookieInitializer>() },
        )
    }

    factory<UpdateUserInfoInteractor> { params ->
        UpdateUserInfoInteractor(
            accountApi = get(),
            debugLogger = get(),
        )
    }

    // AuthService is a factory, so every consumer above gets its own AuthServiceImpl rather than a
    // shared one.
    factory<AuthService> { params ->
        AuthServiceImpl(
            preferences = get(),
            localConfigStore = get(),
            httpClient = get(),
            ioDispatcher = L9.b0_2.b(),
            provideIdentityTokenRepository = { get() },
        )
    }

    // Definitions in this block live as long as one SelectAccountDialog scope, so a dialog's
    // scoped objects are shared within it but not across dialogs.
    scope<SelectAccountDialog> {
        viewModelOf(::PrepareCookiesViewModel)

        scoped {
            AuthenticationUi(
                identityTokenRepository = get(),
                ssoSettings = get(),
            )
        }

        // The qualifier keeps this Navigator apart from other Navigator bindings; it closes the
        // flow through the root-level router.
        scoped<Navigator>(named<SelectAccountDialog>()) {
            AuthCloseHandler(
                router = get(named(NavLevel.Root)),
            )
        }

        // Deps must be passed as a parameter when resolving this binder; resolving it without one
        // fails.
        scoped<MviBinder>(named<AuthenticationUi>()) { (deps: SelectAccountDialog.Deps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val viewModelStoreOwner = deps.viewModelStoreOwner

            // The view model is resolved against the dialog's own store
            val viewModel = ViewModelProvider(
                viewModelStoreOwner,
                Ka.a_2.a(
                    this,
                    Ja.a_2(PrepareCookiesViewModel::class, null, null, null, viewModelStoreOwner, null),
                ),
            ).get(PrepareCookiesViewModel::class.java)

            val consumer = get<SuspendingConsumer<NavEvent>>(
                TypeQualifier(NavEvent::class),
            )

            // Events are delivered through the dialog's lifecycle owner and tagged with the
            // dialog's outgoing event id.
            val events = get<ItemStore>().toObserver(
                owner = A_2.a(deps.lifecycleOwner),
                outEvent = deps.outSelectAccountEventId,
            )

            SelectAccountPresenter(
                lifecycleOwner = lifecycleOwner,
                viewModel = viewModel,
                navEventConsumer = consumer,
                events = events,
            )
        }
    }
}

fun getModule(): Module = appModule
