package dlc2

import androidx.fragment.app.H_2
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.content.Dlc
import app.content.DlcManifest
import app.core.common.SelectAccountDeps
import app.dlc.DlcDownloadDialog
import app.dlc.DownloadDlcFeature
import app.dlc.DownloadDlcUi
import app.dlcs.DlcNavKey
import app.di.viewmodel.resolveViewModel
import app.di.viewmodel.viewModel
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import app.module.dsl.ModuleDsl
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import core.di.TypeQualifier
import core.di.named
import core.di.parametersOf
import eventbus.LifecycleAwareEventBus
import flower.LifecycleBinder
import flower.MviViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavigationHandler

val module = ModuleDsl.createModule {
    // The viewModel lambda destructures dlcId, dlc and partIndex in that order. parametersOf below
    // must pass them in the same order.
    scope<DlcFragment> {
        // ── DlcFeature ────────────────────────────────────────────
        viewModel { (dlcId: String, dlc: Dlc?, partIndex: Int?) ->
            DlcFeature(
                initialState = DlcFeature.State(dlcId, dlc, null, false),
                index = partIndex,
                authService = get(),
                dao = get(),
                cacheScheduler = get(),
                downloadDao = get(),
                dlcDownloadInfo = get(),
                dlcProgressCalculator = get(),
                debugLogger = get()
            )
        }

        scoped { (fm: H_2) -> DlcUi(fm = fm) }

        // ── DlcNavigationHandler ────────────────────────────────
        scoped<NavigationHandler>(TypeQualifier(DlcFragment::class)) {
            // The DlcFragment qualifier keeps this apart from other NavigationHandler bindings. It
            // takes both the root and the tab router.
            DlcNavigationHandler(
                rootRouter = get(named(NavLevel.Root)),
                tabRouter = get(named(NavLevel.Tab))
            )
        }

        // ── DlcPresenter ────────────────────────────────
        scoped<MviBinder>(TypeQualifier(DlcUi::class)) { (deps: DlcFragment.Dependencies) ->
            val dlcId = deps.dlcId
            // A key built by fromId passes a null dlc, so the title is then an empty string.
            val dlcTitle = deps.dlc?.title.orEmpty()

            val dlcFeature = resolveViewModel<DlcFeature>(deps.viewModelStoreOwner) {
                parametersOf(deps.dlcId, deps.dlc, deps.index)
            }

            // The item store observer runs in the owner's lifecycleScope, so it is cancelled when
            // that lifecycle is destroyed.
            DlcPresenter(
                dlcId = dlcId,
                dlcTitle = dlcTitle,
                lifecycleOwner = deps.lifecycleOwner,
                dlcFeature = dlcFeature,
                navigator = get(TypeQualifier(NavEvent::class)),
                shareBus = get(TypeQualifier(BroadcastEvent::class)),
                messageBus = get<LifecycleAwareEventBus>(),
                dlcUiEvent = sharedEventId<DlcEvent>(),
                dlcNavEvent = sharedEventId<DlcNavKey>(),
                dlcLiveData = get<ItemStore>().toObserver(
                    deps.lifecycleOwner.lifecycleScope,
                    sharedEventId<DlcUi>()
                ),
                profilerLogger = get(),
                inAppEventsTracker = get()
            )
        }

        // ── SelectAccount ──────────────────────────────────────
        scoped { (fm: H_2) ->
            SelectAccountUi(fm = fm, identityTokenRepository = get(), ssoSettings = get())
        }

        // Qualifying each MviBinder by its UI class lets several binders coexist in one scope.
        scoped<MviBinder>(TypeQualifier(SelectAccountUi::class)) { (deps: SelectAccountDeps) ->
            val eventId = deps.eventId

            val featureViewModel = resolveViewModel<SelectAccountFeature>(deps.viewModelStoreOwner)

            // Items for eventId become LiveData that runs in the owner's lifecycle coroutine
            // context.
            SelectAccountBindings(
                lifecycleOwner = deps.lifecycleOwner,
                feature = featureViewModel,
                navigator = get(TypeQualifier(NavEvent::class)),
                shareBus = get(TypeQualifier(BroadcastEvent::class)),
                selectAccountEvent = eventId,
                selectAccountLiveData = get<ItemStore>()
                    .observeItems(eventId)
                    .asLiveData(
                        context = deps.lifecycleOwner.lifecycleScope.coroutineContext
                    ),
                profilerLogger = get(),
                inAppEventsTracker = get(),
                analyticsProvider = get(),
                settings = get()
            )
        }
    }

    // ── DownloadDlc ───────────────────────────────────────────────
    scope<DlcDownloadDialog> {
        // Manifest and index are forwarded unchanged, so this definition and the
        // DownloadDlcFeature definition must destructure them in the same order.
        viewModel(TypeQualifier(DownloadDlcFeature::class)) { (manifest: DlcManifest, index: Int) ->
            val store = get<DownloadDlcFeature> {
                parametersOf(manifest, index)
            }

            MviViewModel(store)
        }

        scoped { (manifest: DlcManifest, index: Int) ->
            DownloadDlcFeature(
                manifest = manifest,
                index = index,
                logger = get(),
                mediaDownloader = get()
            )
        }

        scoped { DownloadDlcUi() }

        // Events go out under sharedEventId<DlcEvent>(), the same id DlcPresenter receives as
        // dlcUiEvent.
        scoped<LifecycleBinder>(TypeQualifier(DlcDownloadDialog::class)) { (deps: DlcDownloadDialog.Deps) ->
            DlcFeatureViewModel(
                lifecycle = deps.lifecycleOwner,
                feature = deps.feature,
                ui = deps.ui,
                toneBus = get(),
                eventId = sharedEventId<DlcEvent>()
            )
        }
    }
}
