/*
 * Builds the Koin module that wires the event schedule screen inside the scope of
 * EventScheduleFragment. It declares the feature's store view model, the Compose renderer, a
 * navigation handler and two binders, each built from a deps holder passed as a Koin parameter.
 * Both binders read the store from the ViewModelStoreOwner they are given. Only the feature binder
 * passes featureDeps, which the view model definition needs to build the store. The opt-in allows
 * the internal pickFactory and ViewModelParameter calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eventschedule

import androidx.lifecycle.ViewModelProvider
import platform.Binder2 as Binder
import platform.FlowerViewModel as StoreViewModel
import navigation.NavEvent
import navigation.NavHandler
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val EventScheduleModule: Module = module {
    scope<EventScheduleFragment> {
        // The store is registered under the feature's qualifier, which both binder lookups repeat.
        // Event data comes from FeatureDeps, and the remaining three arguments are resolved from
        // the scope.
        viewModel(named<EventScheduleFeature>()) { (params: EventScheduleFragment.FeatureDeps) ->
            StoreViewModel(
                EventScheduleFeature(
                    params.externalId,
                    params.title,
                    params.linkToPay,
                    params.eventStatus,
                    get(),
                    get(),
                    get(),
                ),
            )
        }

        // A factory, so each request builds a new renderer bound to the given lifecycle owner and
        // ComposeView.
        factory { (params: EventScheduleFragment.RendererDeps) ->
            EventScheduleRenderer(params.lifecycleOwner, params.view)
        }

        // Scoped, so each fragment scope shares one handler. It routes through the tab-level
        // router.
        scoped<NavHandler>(named<EventScheduleFragment>()) {
            EventScheduleNavHandler(get<NavRouter>(named(NavLevel.Tab)))
        }

        // No parameters are passed here, so the store must already sit in this owner, since the
        // definition cannot build it without FeatureDeps. Both binders use the same class key, so
        // they get the same instance.
        factory<Binder>(named<EventScheduleRenderer>()) { (params: EventScheduleFragment.RendererBinderDeps) ->
            val viewModelStore = params.viewModelStoreOwner
            // Looks up the screen's view model in the given store
            val viewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        StoreViewModel::class,
                        named<EventScheduleFeature>(),
                        null,
                        null,
                        viewModelStore,
                        null,
                    ),
                ),
            ).get(StoreViewModel::class.java) as EventScheduleStore
            // Joins the shared store to a renderer made from rendererDeps, plus the event's name
            // and id.
            EventRendererBinder(
                viewModel,
                get<EventScheduleRenderer> { parametersOf(params.rendererDeps) },
                get(),
                params.eventName,
                params.eventId,
            )
        }

        // The parameter lambda is used only if the store is not yet in this owner.
        factory<Binder>(named<EventScheduleFeature>()) { (params: EventScheduleFragment.BinderDeps) ->
            val viewModelStore = params.viewModelStoreOwner
            // Looks up the screen's view model in the given store, creating it with the passed parameters
            val viewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        StoreViewModel::class,
                        named<EventScheduleFeature>(),
                        null,
                        { parametersOf(params.featureDeps) },
                        viewModelStore,
                        null,
                    ),
                ),
            ).get(StoreViewModel::class.java) as EventScheduleStore
            // The second argument is resolved with a NavEvent type qualifier.
            EventSideEffectBinder(viewModel, get(TypeQualifier(NavEvent::class)))
        }
    }
}

/** The schedule store as its binders see it, in the view model that holds it. */
private typealias EventScheduleStore = StoreViewModel<EventScheduleFeature.Intention, EventScheduleFeature.Effect, EventScheduleFeature.State, EventScheduleFeature.Label>
