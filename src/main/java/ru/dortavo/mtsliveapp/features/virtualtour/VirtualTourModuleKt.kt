/*
 * Builds, within each VirtualTourFragment scope, the virtual tour feature view model, its map,
 * gallery, chapters and player UI pieces, a back navigation handler and the binder that wires them
 * together. The fragment passes FeatureDeps, UiDeps or BindingsDeps as Koin parameters, and each
 * factory takes the dependency object it needs from the first parameter. Scoped definitions are
 * created once per scope, so VirtualTourUi and the binder share the same MapUi, GalleryUi,
 * ChaptersFragment and PlayerUi. The binder fetches the feature from the fragment's view model
 * store rather than building it directly.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package ru.dortavo.mtsliveapp.features.virtualtour

import analytics.ProfileReporter
import android.os.Handler
import android.os.Looper
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import eventbus.LifecycleAwareEventBus
import eventbus.asLiveData
import app.gallery.ChaptersFragment
import app.gallery.GalleryAutoScroll
import app.gallery.GalleryUi
import app.gallery.MapUi
import app.gallery.PlayerUi
import app.gallery.VirtualTourUi
import app.media.LocationEvent
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tracking.InAppEventsTracker

val module: Module = module {
    // Definitions here resolve only while a scope for this fragment is open, and each scoped
    // instance lives until that scope closes.
    scope<VirtualTourFragment> {
        viewModel { createViewModel(it) }
        scoped { createLocalStore(it) }
        scoped { createDefaultHelper(it) }
        scoped { createCompositeHelper(it) }
        scoped { createMainHandler(it) }
        scoped { createWrapper(it) }
        scoped { createCombinedUseCase(it) }
        // The qualifiers separate these two entries from other Navigator and MviBinder
        // definitions, so lookups must pass the same qualifier.
        scoped(named<VirtualTourFragment>()) { createLinkProvider(it) }
        scoped(named<VirtualTourUi>()) { createTourController(it) }
    }
}

private fun Scope.createViewModel(params: ParametersHolder): VirtualTourFeature {
    // The first parameter must be a FeatureDeps, otherwise the destructuring cast fails when the
    // view model is created.
    val (args: VirtualTourFragment.FeatureDeps) = params
    // The initial state seeds the selected part and playback position, so reopening resumes from
    // the values carried in the args.
    return VirtualTourFeature(
        initialState = VirtualTourFeature.State(
            dlcTitle = args.dlcTitle,
            dlcManifest = args.dlcManifest,
            selectedPartIndex = args.partIndex,
            playbackPositionMs = args.playbackPosition,
        ),
        dlcId = args.dlcId,
        dlcTitle = args.dlcTitle,
        startPartId = args.customerDlcId,
        locationService = get(),
        dlcStateRepository = get(),
        getGalleryPlaybackDetailsInteractor = get(),
    )
}

private fun Scope.createLocalStore(params: ParametersHolder): MapUi {
    return MapUi(
        analyticsService = get(),
    )
}

private fun Scope.createDefaultHelper(params: ParametersHolder): ChaptersFragment {
    return ChaptersFragment()
}

private fun Scope.createCompositeHelper(params: ParametersHolder): GalleryUi {
    return GalleryUi(
        imageLoader = get(),
        autoScroll = get(),
    )
}

private fun Scope.createMainHandler(params: ParametersHolder): GalleryAutoScroll {
    // A Handler on the main looper runs the posted scroll steps on the UI thread.
    return GalleryAutoScroll(
        handler = Handler(Looper.getMainLooper()),
    )
}

private fun Scope.createWrapper(params: ParametersHolder): PlayerUi {
    // This receives the same scoped GalleryAutoScroll instance that GalleryUi gets.
    return PlayerUi(
        autoGalleryScroller = get(),
    )
}

private fun Scope.createCombinedUseCase(params: ParametersHolder): VirtualTourUi {
    // Resolving VirtualTourUi requires UiDeps as the first parameter to supply the fragment
    // manager.
    val (args: VirtualTourFragment.UiDeps) = params
    return VirtualTourUi(
        mapUi = get(),
        galleryUi = get(),
        chaptersUi = get(),
        playerUi = get(),
        fragmentManager = args.fragmentManager,
    )
}

private fun Scope.createLinkProvider(params: ParametersHolder): Navigator {
    // The root-level router is chosen by the NavLevel.Root qualifier.
    val router: NavRouter = get(named(NavLevel.Root))
    return BackNavigationHandler(router)
}

private fun Scope.createTourController(params: ParametersHolder): MviBinder<VirtualTourUi> {
    // The caller must pass BindingsDeps, which carries the lifecycle owner, view model store
    // owner, ids and player feature.
    val (args: VirtualTourFragment.BindingsDeps) = params
    val lifecycleOwner = args.lifecycleOwner
    val mapUi = get<MapUi>()
    val galleryUi = get<GalleryUi>()
    val chaptersUi = get<ChaptersFragment>()
    val playerUi = get<PlayerUi>()
    val dlcId = args.dlcId
    val dlcTitle = args.dlcTitle
    // If the store already holds a VirtualTourFeature, that instance is returned and the
    // parameters lambda is not used, so the feature survives configuration changes.
    val viewModelStore = args.viewModelStoreOwner.viewModelStore
    // The feature is kept in the fragment's view model store and built from the feature deps
    val viewModel = resolveViewModel(
        vmClass = VirtualTourFeature::class,
        viewModelStore = viewModelStore,
        parameters = { args.createScopeId() },
        extras = CreationExtras.Empty,
        scope = this,
    )
    // The player feature comes from the caller's args rather than from this scope.
    val playerFeature = args.playerFeature
    val navEventConsumer = get<SuspendingConsumer>(named<NavEvent>())
    // LocationEvent broadcasts from the event bus are exposed as LiveData bound to the fragment's
    // lifecycle owner.
    val broadcastEvents = get<LifecycleAwareEventBus>().asLiveData(
        sharedEventId<LocationEvent>(),
        args.lifecycleOwner,
    )
    val profileReporter = get<ProfileReporter>()
    val inAppEventsTracker = get<InAppEventsTracker>()
    return VirtualTourBinder(
        lifecycleOwner = lifecycleOwner,
        mapUi = mapUi,
        galleryUi = galleryUi,
        chaptersUi = chaptersUi,
        playerUi = playerUi,
        dlcId = dlcId,
        dlcTitle = dlcTitle,
        storeProvider = viewModel,
        playerFeature = playerFeature,
        navEventConsumer = navEventConsumer,
        broadcastEvents = broadcastEvents,
        profileReporter = profileReporter,
        inAppEventsTracker = inAppEventsTracker,
    )
}

/**
 * Wrapping featureDeps as the sole parameter makes it the first element that createViewModel
 * destructures.
 */
private fun VirtualTourFragment.BindingsDeps.createScopeId() =
    parametersOf(featureDeps)
