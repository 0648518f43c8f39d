/*
 * Registers in Koin how the person details screen is built inside a PersonFragment scope. A
 * PersonDetailsFeature, wrapped in a FlowerViewModel, is the shared state holder. Each of the two
 * Binder2 factories gets that view model from the caller's ViewModelStoreOwner and joins it to one
 * other piece: the renderer, or the navigation coordinator with analytics. Only the
 * ScreenEffectHandler path passes FeatureDeps, so it must create the view model before the
 * ReactionBinder path reads it from the same store.
 */
@file:OptIn(KoinInternalApi::class)

package persondetails

import androidx.lifecycle.ViewModelProvider
import auth.AuthService
import platform.Binder2
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.core.annotation.KoinInternalApi
import persondetails.PersonFragment.BinderDeps
import persondetails.PersonFragment.FeatureDeps
import persondetails.PersonFragment.RendererBinderDeps
import persondetails.PersonFragment.RendererDeps

/**
 * Reads FeatureDeps from the first parameter; the three scope.get() calls are resolved by type, in
 * the feature constructor's argument order.
 */
private fun provideViewModel(scope: Scope, params: ParametersHolder): FlowerViewModel<*, *, *, *> {
    val (deps: FeatureDeps) = params
    val personDetailsFeature = PersonDetailsFeature(deps.personId, scope.get(), scope.get(), scope.get())

    return FlowerViewModel(personDetailsFeature)
}

/**
 * Builds the renderer from RendererDeps; allowClose is true only when AuthService reports an
 * authenticated user.
 */
private fun provideFactoryItem(scope: Scope, params: ParametersHolder): PersonDetailsRenderer {
    val (deps: RendererDeps) = params
    val credits = scope.get<AuthService>().optimizationToggle
    return PersonDetailsRenderer(
        view = deps.view,
        fragmentManager = deps.fragmentManager,
        lifecycleOwner = deps.lifecycleOwner,
        allowClose = credits
    )
}

val module = module {

    scope<PersonFragment> {

        // Both binder providers below look the view model up with this same TypeQualifier, so the
        // two must stay in step.
        viewModel(TypeQualifier(PersonDetailsFeature::class)) { params -> provideViewModel(this, params) }

        factory<PersonDetailsRenderer> { params -> provideFactoryItem(this, params) }

        // Registered in the root scope, not in the fragment scope.
        this@module.factoryOf(::GetPersonInteractor)

        this@module.factoryOf(::GetPersonScheduleInteractor)

        this@module.factoryOf(::AnalyticsEventFactory)

        // Scoped, so each PersonFragment scope gets one Navigator, which wraps the tab-level
        // router.
        scoped<Navigator>(TypeQualifier(PersonFragment::class)) { params -> provideTabRouter(this, params) }

        // The qualifiers are the only thing that tells the two Binder2 factories apart; callers
        // must ask with the matching one.
        factory<Binder2>(TypeQualifier(PersonDetailsRenderer::class)) { params -> provideViewModelFor(this, params) }

        factory<Binder2>(TypeQualifier(PersonDetailsFeature::class)) { params -> provideTabViewModel(this, params) }

    }

}


private fun provideTabViewModel(
    scope: Scope,
    params: ParametersHolder
): Binder2 {
    val (deps: BinderDeps) = params

    // ViewModelProvider returns the instance already held by this store owner, or builds one
    // through the Koin factory with featureDeps as its parameter.
    return ScreenEffectHandler(
        ViewModelProvider(
            deps.viewModelStoreOwner,
            scope.pickFactory(
                ViewModelParameter(
                    FlowerViewModel::class,
                    TypeQualifier(PersonDetailsFeature::class),
                    null,
                    { parametersOf(deps.featureDeps) },
                    deps.viewModelStoreOwner,
                    null
                )
            )
        ).get(FlowerViewModel::class.java) as PersonDetailsStore,
        coordinator = scope.get(TypeQualifier(NavEvent::class)),
        analyticsTracker = scope.get(),
        analyticsEventFactory = scope.get(),
        id  = deps.personId,
    )
}

private fun provideViewModelFor(
    scope: Scope,
    params: ParametersHolder
): Binder2 {
    val (deps: RendererBinderDeps) = params
    // Passes no parameters, so creating the view model from here would fail in provideViewModel;
    // it depends on an existing instance.
    return ReactionBinder(
        ViewModelProvider(
            deps.viewModelStoreOwner,
            scope.pickFactory(
                ViewModelParameter(
                    FlowerViewModel::class,
                    TypeQualifier(PersonDetailsFeature::class),
                    null,
                    null,
                    deps.viewModelStoreOwner,
                    null
                )
            )
        ).get(FlowerViewModel::class.java) as PersonDetailsStore,
        renderer = scope.get(parameters = { parametersOf(deps.rendererDeps) }),
        analyticsTracker = scope.get(),
        analyticsEventFactory = scope.get(),
        eventId = deps.personId
    )
}

/**
 * Resolves the NavRouter named by NavLevel.Tab.
 */
private fun provideTabRouter(
    it: Scope,
    params: ParametersHolder
): Navigator = TabNavigationHandler(
    it.get<NavRouter>(qualifier = named(
        NavLevel.Tab
    ))
)

/**
 * Shorthand for the feature type that both binder providers cast the view model to.
 */
@Suppress("UNCHECKED_CAST")
private typealias PersonDetailsStore = app.flower.Feature<PersonDetailsFeature.PersonDetailsIntention, PersonDetailsFeature.State, PersonDetailsFeature.PersonDetailsNews>

/** The renderer's bar shows the cash-back badge to a signed-in user. */
private val AuthService.optimizationToggle get() = isAuthenticated()
