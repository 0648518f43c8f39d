@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eventreview

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.FeedStateResolver
import binder.Binder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import platform.FlowerViewModel

/** The event reviews screen: its store, navigator and binders, as EventReviewFragment asks for them. */
val eventReviewModule = module {
    factory<EventReviewRepository> { EventReviewRepositoryImpl(get()) }
    factory { GetEventReviewsInteractor(get(), get(), get()) }

    scope<EventReviewFragment> {
        // The store lives in the fragment's view model store, so both binders share it.
        viewModel(named<EventReviewFeature>()) { (deps: EventReviewFragment.FeatureDeps) ->
            FlowerViewModel(EventReviewFeature(deps.eventId, get()))
        }

        scoped<Navigator>(TypeQualifier(EventReviewFragment::class)) { EventReviewTabHandler(get(named(NavLevel.Tab))) }

        scoped<Binder>(TypeQualifier(EventReviewFeature::class)) { (deps: EventReviewFragment.BinderDeps) ->
            EventReviewSideEffectBinder(reviewsFeature(deps.viewModelStoreOwner, deps.featureDeps), get(named<NavEvent>()))
        }

        // A new renderer and binder for each view.
        factory<Binder>(TypeQualifier(FeedStateResolver::class)) { (deps: EventReviewFragment.RendererBinderDeps) ->
            val view = deps.rendererDeps
            EventReviewBinder(
                reviewsFeature(deps.viewModelStoreOwner, null),
                EventReviewRenderer(view.lifecycleOwner, view.view, view.title, view.rating),
            )
        }
    }
}

/** The screen's store from [owner]'s view model store; created there from [deps] on first use. */
private fun Scope.reviewsFeature(
    owner: ViewModelStoreOwner,
    deps: EventReviewFragment.FeatureDeps?,
): FlowerViewModel<EventReviewFeature.Intention, EventReviewFeature.Effect, EventReviewFeature.State, EventReviewFeature.Output> {
    val parameter = ViewModelParameter(FlowerViewModel::class, named<EventReviewFeature>(), null, deps?.let { { parametersOf(it) } }, owner, null)
    @Suppress("UNCHECKED_CAST")
    return ViewModelProvider(owner, pickFactory(parameter))[parameter.qualifier!!.value, FlowerViewModel::class.java]
        as FlowerViewModel<EventReviewFeature.Intention, EventReviewFeature.Effect, EventReviewFeature.State, EventReviewFeature.Output>
}
