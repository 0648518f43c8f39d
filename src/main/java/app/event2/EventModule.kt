/*
 * Koin wiring for the event detail screen. Inside the EventDetailFragment scope it supplies the
 * renderer, the tab Navigator and the Binder. The binder factory takes one RendererBinderDeps,
 * passes its nested RendererDeps on to the renderer factory, and gives the title and id to
 * PersonsEventHandler.
 */
package app.event2

import platform.Binder2 as Binder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val eventDetailModule = module {

    scope<EventDetailFragment> {
        factory<PersonsRenderer> { (deps: EventDetailFragment.RendererDeps) ->
            PersonsRenderer(
                deps.lifecycleOwner,
                deps.view,
                deps.eventPeople,
                deps.title
            )
        }

        // Scoped, so each fragment scope holds one handler wrapping the router qualified by
        // NavLevel.Tab.
        scoped<Navigator>(named<EventDetailFragment>()) { TabEventHandler(get(named(NavLevel.Tab))) }

        // A new handler is created on each lookup; its renderer comes from the PersonsRenderer
        // factory above.
        factory<Binder>(named<PersonsRenderer>()) { (deps: EventDetailFragment.RendererBinderDeps) ->
            PersonsEventHandler(
                renderer = get { parametersOf(deps.rendererDeps) },
                coordinator = get(named<NavEvent>()),
                analyticsTracker = get(),
                analyticsEventFactory = get(),
                eventTitle = deps.eventTitle,
                eventId = deps.eventId
            )
        }
    }

    // Declared outside the fragment scope, so it can be resolved without one.
    factoryOf(::EventItemFactory)
}
