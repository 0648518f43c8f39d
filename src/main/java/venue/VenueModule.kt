/*
 * Koin wiring for the venue screen, with every definition held in the VenueFragment scope so its
 * instances live as long as that scope. The presenter binding needs a VenueFragment.Deps
 * parameter. From it, the binding builds VenueFeature through a ViewModelProvider on the
 * fragment's store, which calls back into the viewModel definition with the venue and app link.
 * Lookups on the same store therefore return the same feature. The navigation and presenter
 * bindings are keyed by type qualifiers, so their lookups must name the same classes.
 */
@file:OptIn(KoinInternalApi::class)

package venue

import items.ItemSource
import androidx.lifecycle.ViewModelProvider
import callback.sharedEventId
import app.content.Venue
import app.deeplink.AppLink2 as AppLink
import org.koin.core.annotation.KoinInternalApi
import app.experiments.PhotoZoneRemoveQaToggle
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val venueModule = module {
    scope<VenueFragment> {
        // Parameters are positional, so parametersOf(deps.venue, deps.appLink) below must keep
        // this venue-then-appLink order; appLink may be null.
        viewModel { (venue: Venue, appLink: AppLink?) ->
            return@viewModel VenueFeature(
                initialState = VenueFeature.State(
                    venue = venue,
                ),
                appLink = appLink,
                bartelloRepo = get(),
                authService = get(),
                analyticsService = get(),
            )
        }

        // One VenueView per scope, shared by everything resolved within that scope.
        scoped<VenueView> { VenueView() }

        // Qualified by the VenueFragment type, so a lookup without that qualifier does not match
        // this definition; it hands events to both the root-level and tab-level routers.
        scoped<Navigator>(TypeQualifier(VenueFragment::class)) {
            VenueNavigationHandler(
                rootRouter = get<NavRouter>(named(NavLevel.Root)),
                tabRouter = get<NavRouter>(named(NavLevel.Tab)),
            )
        }

        // Deps must be supplied when resolving this binding; it provides the lifecycle owner, view
        // model store, venue and app link.
        scoped<MviBinder<VenueView>>(TypeQualifier(VenueView::class)) { (deps: VenueFragment.Deps) ->
            val abTestList = get<ItemSource>().items()
            // hidePhotoZone comes from the first PhotoZoneRemoveQaToggle in abTestList; if the
            // list has none, it defaults to false.
            val viewModelStore = deps.viewModelStoreOwner

            // The coordinator is looked up under the NavEvent type qualifier, not the
            // VenueFragment one used for the Navigator above; venueId comes from the same Deps
            // venue that is given to the feature.
            VenuePresenter(
                lifecycleOwner = deps.lifecycleOwner,
                // The view model lives in the fragment's store and is built by Koin with the venue arguments
                venueFeature = ViewModelProvider(
                    viewModelStore,
                    pickFactory(
                        ViewModelParameter(
                            VenueFeature::class,
                            null,
                            null,
                            { parametersOf(deps.venue, deps.appLink) },
                            viewModelStore,
                            null,
                        )
                    ),
                ).get(VenueFeature::class.java),
                coordinator = get<SuspendingConsumer>(TypeQualifier(NavEvent::class)),
                eventBus = get(),
                inEventId = sharedEventId(VenueFragment::class),
                analyticsTracker = get(),
                inAppEventsTracker = get(),
                venueId = deps.venue.venueId,
                hidePhotoZone = abTestList.filterIsInstance<PhotoZoneRemoveQaToggle>()
                    .firstOrNull()?.enabled ?: false,
            )
        }
    }
}
