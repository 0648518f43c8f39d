package eventschedule

import androidx.lifecycle.ViewModelProvider
import mvi.Binder
import mvi.StoreViewModel
import navigation.NavEvent
import navigation.NavHandler
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

public val EventScheduleModule: Module = module {
    scope<EventScheduleFragment> {
        // The feature is registered under the named<EventScheduleFeature>() qualifier. Both binder
        // lookups below use the same qualifier, so renaming it here means renaming it there too.
        viewModel(named<EventScheduleFeature>()) { (params: EventScheduleFragment.ViewModelParams) ->
            StoreViewModel(
                EventScheduleFeature(
                    params.eventId,
                    params.title,
                    params.subtitle,
                    params.type,
                    get(),
                    get(),
                    get(),
                ),
            )
        }

        // A factory, not scoped: each renderer wraps the specific view and lifecycle owner passed
        // in, so one is built per request.
        factory { (params: EventScheduleFragment.RendererParams) ->
            EventScheduleRenderer(params.lifecycleOwner, params.view)
        }

        // One nav handler per fragment scope. It routes through the tab-level router.
        scoped<NavHandler>(named<EventScheduleFragment>()) {
            EventScheduleNavHandler(get<NavRouter>(named(NavLevel.Tab)))
        }

        // No view model parameters are passed here. ViewModelProvider returns the instance already
        // held in the store for StoreViewModel, so the navigation binder must create it first
        // against the same store.
        factory<Binder>(named<EventScheduleRenderer>()) { (params: EventScheduleFragment.RenderBinderParams) ->
            val viewModelStore = params.viewModelStore
            // Looks up the screen's view model in the given store
            val viewModel = ViewModelProvider(
                viewModelStore,
                Ka.a_2.a(
                    this,
                    Ja.a_2(
                        StoreViewModel::class,
                        named<EventScheduleFeature>(),
                        null,
                        null,
                        viewModelStore,
                        null,
                    ),
                ),
            ).get(StoreViewModel::class.java)
            EventScheduleRenderBinder(
                viewModel,
                get<EventScheduleRenderer> { parametersOf(params.rendererParams) },
                get(),
                params.screenName,
                params.screenId,
            )
        }

        // Both binders key the store by StoreViewModel::class, so they share a single view model
        // instance.
        factory<Binder>(named<EventScheduleFeature>()) { (params: EventScheduleFragment.NavigationBinderParams) ->
            val viewModelStore = params.viewModelStore
            // Looks up the screen's view model in the given store, creating it with the passed parameters
            val viewModel = ViewModelProvider(
                viewModelStore,
                Ka.a_2.a(
                    this,
                    Ja.a_2(
                        StoreViewModel::class,
                        named<EventScheduleFeature>(),
                        null,
                        { parametersOf(params.viewModelParams) },
                        viewModelStore,
                        null,
                    ),
                ),
            ).get(StoreViewModel::class.java)
            EventScheduleNavigationBinder(viewModel, get<Navigator>(named<NavEvent>()))
        }
    }
}
