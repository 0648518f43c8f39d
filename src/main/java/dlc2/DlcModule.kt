/*
 * Wires the DLC screen and the DLC download dialog into Koin, each in its own scope. In the
 * fragment scope, a presenter binder pulls DlcFeature from the owner's view model store and links
 * it to navigation, a broadcast bus and an ItemStore of shared events. A select-account binder is
 * wired the same way from its own deps. In the dialog scope, one scoped DownloadDlcFeature backs
 * both a wrapping MviViewModel and a binder that posts events under the DlcEvent id the presenter
 * reads. Destructured parameters are positional, so each caller must pass them in the declared
 * order.
 */
@file:OptIn(KoinInternalApi::class)

package dlc2

import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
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
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import org.koin.dsl.module
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import eventbus.LifecycleAwareEventBus
import flower.LifecycleBinder
import flower.MviViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator as NavigationHandler

val module = module {
    // Scoped definitions here are built once per DlcFragment scope and reused until that scope
    // closes.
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

        // Being scoped, DlcUi keeps the FragmentManager from its first resolution, and later
        // parameters are ignored within the scope.
        scoped { (fm: H_2) -> DlcUi(fragmentManager = fm) }

        // ── DlcNavigationHandler ────────────────────────────────
        scoped<NavigationHandler>(TypeQualifier(DlcFragment::class)) {
            // Bound as NavigationHandler under the DlcFragment qualifier, so it resolves only when
            // that qualifier is given, with routers taken from the Root and Tab levels.
            DlcNavigationHandler(
                rootRouter = get(named(NavLevel.Root)),
                tabRouter = get(named(NavLevel.Tab))
            )
        }

        // ── DlcPresenter ────────────────────────────────
        scoped<MviBinder<*>>(TypeQualifier(DlcUi::class)) { (deps: DlcFragment.Deps) ->
            val dlcId = deps.dlcId
            // Keys built from an id alone carry no Dlc, so the title falls back to an empty
            // string.
            val dlcTitle = deps.dlc?.title.orEmpty()

            // The arguments must follow the order the DlcFeature definition destructures: dlcId,
            // then dlc, then partIndex; once the model exists in the store this lambda is not
            // used.
            val dlcFeature = resolveViewModel<DlcFeature>(deps.viewModelStoreOwner) {
                parametersOf(deps.dlcId, deps.dlc, deps.partIndex)
            }

            // Incoming events use the DlcEvent id, while select-account output is written to the
            // ItemStore under the DlcUi id within the lifecycle owner's coroutine scope.
            DlcPresenter(
                dlcId = dlcId,
                dlcTitle = dlcTitle,
                lifecycleOwner = deps.lifecycleOwner,
                feature = dlcFeature,
                coordinator = get(TypeQualifier(NavEvent::class)),
                broadcastEventBus = get(TypeQualifier(BroadcastEvent::class)),
                eventBus = get<LifecycleAwareEventBus>(),
                inEventId = sharedEventId<DlcEvent>(),
                outDlcsListEventId = sharedEventId<DlcNavKey>(),
                outSelectAccountEvents = get<ItemStore>().toObserver(
                    deps.lifecycleOwner.lifecycleScope,
                    sharedEventId<DlcUi>()
                ),
                analyticsTracker = get(),
                inAppEventsTracker = get()
            )
        }

        // ── SelectAccount ──────────────────────────────────────
        scoped { (fm: H_2) ->
            SelectAccountUi(fm = fm, tokenRepository = get(), ssoSettings = get())
        }

        // The binder both carries deps.eventId as inEventId and reads that same id from the
        // ItemStore as LiveData, run in the lifecycle scope's coroutine context.
        scoped<MviBinder<*>>(TypeQualifier(SelectAccountUi::class)) { (deps: SelectAccountDeps) ->
            val eventId = deps.eventId

            // No parameters are passed, so the SelectAccountFeature definition must need none.
            val featureViewModel = resolveViewModel<SelectAccountFeature>(deps.viewModelStoreOwner)

            SelectAccountBindings(
                lifecycleOwner = deps.lifecycleOwner,
                feature = featureViewModel,
                coordinator = get(TypeQualifier(NavEvent::class)),
                broadcastEventBus = get(TypeQualifier(BroadcastEvent::class)),
                inEventId = eventId,
                inEvents = get<ItemStore>()
                    .observeItems(eventId)
                    .asLiveData(
                        context = deps.lifecycleOwner.lifecycleScope.coroutineContext
                    ),
                analyticsTracker = get(),
                inAppEventsTracker = get(),
                mtsAnalytics = get(),
                ssoSettings = get()
            )
        }
    }

    // ── DownloadDlc ───────────────────────────────────────────────
    scope<DlcDownloadDialog> {
        // The view model wraps the scoped DownloadDlcFeature instead of building its own, so the
        // binder and the view model share one store.
        viewModel(TypeQualifier(DownloadDlcFeature::class)) { (manifest: DlcManifest, index: Int) ->
            val store = get<DownloadDlcFeature> {
                // Because the feature is scoped, these parameters take effect only on the first
                // resolution within the dialog scope.
                parametersOf(manifest, index)
            }

            MviViewModel(store)
        }

        // Parameters arrive as manifest, then index, matching the order passed at resolution.
        scoped { (manifest: DlcManifest, index: Int) ->
            DownloadDlcFeature(
                dlcManifest = manifest,
                tintColor = index,
                analyticsService = get(),
                downloadDlcMedia = get()
            )
        }

        scoped { DownloadDlcUi() }

        // Feature and ui come from deps, not from this scope; output goes out under the DlcEvent
        // id, the same id the DLC presenter takes as its inEventId.
        scoped<LifecycleBinder>(TypeQualifier(DlcDownloadDialog::class)) { (deps: DlcDownloadDialog.Deps) ->
            DlcFeatureViewModel(
                lifecycleOwner = deps.lifecycleOwner,
                feature = deps.feature,
                ui = deps.ui,
                eventBus = get(),
                outDlcEventId = sharedEventId<DlcEvent>()
            )
        }
    }
}

/** The owner's view model, built by Koin with [parameters] the first time and kept in its store after that. */
private inline fun <reified T : ViewModel> Scope.resolveViewModel(
    owner: ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null,
): T = ViewModelProvider(owner, pickFactory(ViewModelParameter(T::class, null, null, parameters, owner, null)))[T::class.java]
