/*
 * Registers Koin definitions for the person schedule screen, most of them inside the
 * PersonScheduleFragment scope. The feature view model wraps PersonEventsFeature, and both Binder
 * factories fetch it through ViewModelProvider from a store owner that the caller supplies, so
 * binders built against the same store share one feature instance. Only the effects binder passes
 * the feature deps that the view model definition destructures, so on a fresh store it has to be
 * resolved before the renderer binder. The event factory and the schedule interactor are
 * registered outside the scope, so they can be resolved anywhere.
 */
@file:OptIn(KoinInternalApi::class)

package personevents

import androidx.lifecycle.ViewModelProvider
import binder.Binder
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.annotation.KoinInternalApi

val appModule: Module = module {

    scope<PersonScheduleFragment> {
        // The first parameter must be FeatureDeps; its from and to values become the calendar
        // bounds.
        viewModel(named<PersonEventsFeature>()) { (rendererBinderDeps: PersonScheduleFragment.FeatureDeps) ->
            FlowerViewModel(
                PersonEventsFeature(
                    personId = rendererBinderDeps.personId,
                    schedules = rendererBinderDeps.schedules,
                    calendarStart = rendererBinderDeps.from,
                    calendarEnd = rendererBinderDeps.to,
                    getPersonScheduleInteractor = get(),
                )
            )
        }

        // As a factory, this builds a new renderer on each request from the view, lifecycle owner
        // and fragment manager the caller passes.
        factory { (renderDeps: PersonScheduleFragment.RendererDeps) ->
            PersonEventsRenderer(
                lifecycleOwner = renderDeps.lifecycleOwner,
                view = renderDeps.view,
                fragmentManager = renderDeps.fragmentManager,
                title = renderDeps.title,
            )
        }

        // Scoped means that one navigator lives per fragment scope instance, wrapping the router
        // registered under the Tab qualifier.
        scoped<Navigator>(named<PersonScheduleFragment>()) {
            TabEventHandler(tabRouter = get(named(NavLevel.Tab)))
        }

        // The two bare get() calls are resolved by the binder's constructor parameter types.
        factory<Binder>(named<PersonEventsRenderer>()) { (binderDeps: PersonScheduleFragment.RendererBinderDeps) ->
            // The feature view model is looked up in the caller's view model store
            val viewModelStore = binderDeps.viewModelStoreOwner
            val feature = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        clazz = FlowerViewModel::class,
                        qualifier = named<PersonEventsFeature>(),
                        viewModelStoreOwner = viewModelStore,
                    )
                ),
            ).get(FlowerViewModel::class.java) as PersonEventsStore

            PersonEventsBinder(
                feature,
                get<PersonEventsRenderer> { parametersOf(binderDeps.rendererDeps) },
                get(),
                get(),
                binderDeps.personId,
                binderDeps.personTitle,
            )
        }
        factory<Binder>(named<PersonEventsFeature>()) { (binderDeps: PersonScheduleFragment.BinderDeps) ->
            // The feature view model is looked up in the caller's view model store
            val viewModelStore = binderDeps.viewModelStoreOwner
            val feature = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        clazz = FlowerViewModel::class,
                        qualifier = named<PersonEventsFeature>(),
                        parameters = { parametersOf(binderDeps.featureDeps) },
                        viewModelStoreOwner = viewModelStore,
                    )
                ),
            ).get(FlowerViewModel::class.java) as PersonEventsStore
            // The person id is passed as the tab index.
            EventEffects(
                feature = feature,
                coordinator = get<SuspendingConsumer>(TypeQualifier(NavEvent::class)),
                analyticsTracker = get(),
                analyticsEventFactory = get(),
                tabIndex = binderDeps.personId,
            )
        }

    }

    factoryOf(::EventFactory)

    factoryOf(::GetPersonScheduleInteractor)
}

/**
 * Generic arguments are erased at runtime, so casts to this alias check only the raw Feature type.
 */
@Suppress("UNCHECKED_CAST")
private typealias PersonEventsStore = app.flower.Feature<PersonEventsFeature.Intention, PersonEventsFeature.State, PersonEventsFeature.Label>
