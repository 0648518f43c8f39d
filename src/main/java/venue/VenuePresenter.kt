/*
 * Connects a venue screen to VenueFeature and to analytics and in-app event trackers. Feature news
 * becomes navigation destinations for the coordinator and, for CloseOutput only, an
 * InvalidPhotoZoneUrl error for the view. Feature states become VenueState.Loaded. View actions
 * become feature wishes, analytics events and in-app events, with null returned where an action
 * has no counterpart. The bus subscription on inEventId closes a loop with the photo zone screen:
 * the PhotoZone destination carries inEventId and PhotoZoneOpened, and that event coming back
 * sends the Bartello wish.
 */
package venue

import analytics.ProfileReporter
import analytics2.ScreenRoute
import analytics3.VenueServiceEvent
import analytics3.VenueServiceEvent.VenueServiceParams
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import customerevent.PhotoZoneOpened
import ru.dortavo.mtsliveapp.R
import app.core.common.DateFormatUtils
import app.core.common.formatWithSystemZone
import app.domain.event.PromoKind
import app.eventbus.asScopedObserver
import app.events2.ScreenEvent5
import app.events2.ScreenEvent6
import eventbus.LifecycleAwareEventBus
import inappevents.InAppEventsTracker
import mvi.MviBinder
import navigation.Coordinator
import ui.provider.ServiceItem
import venue.VenueScreen2.VenueAction
import venue.VenueScreen2.VenueError
import venue.VenueScreen2.VenueState
import java.time.format.DateTimeFormatter

/**
 * inEventId is both the bus channel observed in init and the outSharedEventId of the PhotoZone
 * destination. venueId goes only into analytics routes. hidePhotoZone removes the photo zone item
 * whatever the state says.
 */
internal class VenuePresenter(
    lifecycleOwner: LifecycleOwner,
    private val venueFeature: VenueFeature,
    coordinator: Coordinator,
    eventBus: LifecycleAwareEventBus,
    inEventId: String,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
    private val venueId: String,
    private val hidePhotoZone: Boolean
) : MviBinder<VenueScreen2>(lifecycleOwner) {

    /**
     * Built once and reused for every state. It gives day, full month name and four-digit year in
     * the Russian locale for activeUntil.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
        /* pattern = */ "dd MMMM yyyy",
        /* locale = */ DateFormatUtils.getRussianLocale()
    )

    init {
        // The observer is bound to lifecycleOwner, so it stops with it. PhotoZoneOpened is
        // the same event passed to the PhotoZone destination below.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner = lifecycleOwner) { event ->
            if (event == PhotoZoneOpened) {
                // Any other event on this channel is ignored.
                venueFeature.onChanged(VenueFeature.Wish.Bartello)
            }
        }

        // Destinations go to VenueNavigationHandler: BackOutput becomes Home, which goes back on
        // the tab router, and the two open outputs become root-router link screens.
        bindLiveDataConnection(
            venueFeature.news.connectTo(coordinator).withLiveDataConnector { output: VenueFeature.Output ->
                when (output) {
                    VenueFeature.Output.BackOutput -> VenueDestination.Home
                    // CloseOutput yields no destination here; render maps the same output to a
                    // view error instead.
                    VenueFeature.Output.CloseOutput -> null
                    is VenueFeature.Output.OpenBartelloOutput -> VenueDestination.FullUri(bartelloFullUri = output.bartelloFullUri)
                    is VenueFeature.Output.OpenPhotoZoneOutput -> {
                        VenueDestination.PhotoZone(
                            photoZoneUrl = output.photoZoneUrl,
                            outSharedEventId = inEventId,
                            sharedEvent = PhotoZoneOpened
                        )
                    }
                }
            }
        )
    }

    override fun render(view: VenueScreen2) {
        // A second subscriber to news, scoped to the view and to lifecycleOwner's lifecycleScope.
        // It produces a value only for CloseOutput.
        bindLiveDataPair(
            connection = (
                venueFeature.news to
                    asScopedObserver(owner = view, lifecycleScope = lifecycleOwner.lifecycleScope)
            ).pairConnection { output: VenueFeature.Output ->
                if (output == VenueFeature.Output.CloseOutput) {
                    VenueError.InvalidPhotoZoneUrl
                } else {
                    null
                }
            }
        )

        // Each feature state is mapped to a complete Loaded state. The collapse flag is inverted:
        // when isDescriptionCollapsed is true, isDescriptionExpanded is false and the button text
        // is venue_unfold. The id field is filled from the venue image URL.
        bindLiveDataConnection(
            venueFeature.states.connectTo(view).withLiveDataConnector { newState: VenueFeature.State ->
                VenueState.Loaded(
                    id = newState.venue.imageUrl,
                    eventTitle = newState.venue.title,
                    date = dateFormatter.formatWithSystemZone(dateTime = newState.venue.activeUntil),
                    description = newState.venue.description,
                    address = newState.venue.address,
                    maxLines = newState.maxLinesVisible,
                    isDescriptionExpanded = !newState.isDescriptionCollapsed,
                    canFold = newState.canFoldDescription,
                    serviceProviders = buildItems(newState = newState),
                    isLoading = newState.isLoading,
                    foldButtonText = if (newState.isDescriptionCollapsed) R.string.venue_unfold else R.string.venue_fold
                )
            }
        )

        // Turns view actions into feature wishes. Retry and WhereToEat clicks return null.
        observeConnection(
            connectFlowObserver(view, venueFeature).withObserverConnector { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back -> VenueFeature.Wish.Back
                    is VenueAction.DescriptionMeasured -> VenueFeature.Wish.Load
                    is VenueAction.DescriptionFits -> VenueFeature.Wish.MaxLines(interaction.lineCount)
                    VenueAction.UnfoldDescription -> VenueFeature.Wish.Toggle
                    VenueAction.FoldDescription -> VenueFeature.Wish.Refresh
                    VenueAction.Retry -> null
                    VenueAction.ScreenOpened -> VenueFeature.Wish.Open
                    is VenueAction.ServiceProviderClick -> when (interaction.serviceProvider) {
                        // Bartello clicks send the Deeplink wish, and the feature answers with
                        // OpenBartelloOutput, which init maps to a FullUri destination.
                        PromoKind.Bartello -> VenueFeature.Wish.Deeplink
                        PromoKind.PhotoZone -> VenueFeature.Wish.PhotoZone
                        PromoKind.WhereToEat -> null
                    }
                }
            }
        )

        // Only ScreenOpened and the Bartello and PhotoZone clicks produce an analytics event. For
        // clicks, a factory is chosen and invoked with this venue's route; WhereToEat gives a null
        // factory, so the safe call yields null.
        observeConnection(
            connectFlowObserver(view, analyticsTracker).withObserverConnector { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back,
                    VenueAction.FoldDescription,
                    VenueAction.UnfoldDescription,
                    VenueAction.Retry -> null
                    is VenueAction.DescriptionMeasured, is VenueAction.DescriptionFits -> null
                    is VenueAction.ServiceProviderClick -> when (interaction.serviceProvider) {
                        PromoKind.Bartello -> BartelloScreenParamFactory
                        PromoKind.PhotoZone -> PhotoZoneScreenParamFactory
                        PromoKind.WhereToEat -> null
                    }?.invoke(ScreenRoute.ProfileVenueRoute(venueId = venueId))

                    // Screen opening is reported as ScreenEvent5, while clicks go through the
                    // ScreenEvent6 factories below.
                    VenueAction.ScreenOpened -> ScreenEvent5.VenueScreenEvent(venueId = venueId)
                }
            }
        )

        // In-app events cover only Bartello and PhotoZone clicks, each wrapped in
        // VenueServiceEvent. Every other action gives null, so let is skipped.
        bindEvent(
            view, inAppEventsTracker, { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back,
                    VenueAction.FoldDescription,
                    VenueAction.UnfoldDescription,
                    VenueAction.Retry,
                    VenueAction.ScreenOpened -> null
                    is VenueAction.DescriptionMeasured, is VenueAction.DescriptionFits -> null
                    is VenueAction.ServiceProviderClick -> when (interaction.serviceProvider) {
                        PromoKind.Bartello -> VenueServiceParams.BartelloItem
                        PromoKind.PhotoZone -> VenueServiceParams.PhotoZoneItem
                        PromoKind.WhereToEat -> null
                    }
                }?.let { VenueServiceEvent(params = it) }
            }
        )
    }

    /**
     * Bartello always comes before the photo zone. The list is empty when neither service
     * qualifies.
     */
    private fun buildItems(newState: VenueFeature.State): List<ServiceItem> {
        return mutableListOf<ServiceItem>().apply {
            if (newState.isBartelloAvailable()) {
                // An available Bartello that cannot be opened is still listed, but as a
                // non-clickable PlainItem.
                val item = if (newState.canOpenBartello()) {
                    ServiceItem.ClickableItem(serviceProvider = PromoKind.Bartello)
                } else {
                    ServiceItem.PlainItem(serviceProvider = PromoKind.Bartello)
                }
                add(element = item)
            }

            // All three checks must pass. For example, with a photo zone and a URL that passes
            // URLUtil.isValidUrl, hidePhotoZone set to true still drops the item.
            val isPhotoZoneAvailable = newState.hasPhotoZone() &&
                    URLUtil.isValidUrl(newState.venue.photoZoneUrl) &&
                    !hidePhotoZone

            if (isPhotoZoneAvailable) {
                // Unlike Bartello, the photo zone is either clickable or absent.
                add(element = ServiceItem.ClickableItem(serviceProvider = PromoKind.PhotoZone))
            }
        }
    }

    /**
     * Bartello clicks are reported as a listing-screen event, and photo zone clicks as a
     * detail-screen event. Both carry the venue route as screenName.
     */
    private object BartelloScreenParamFactory : (ScreenRoute) -> ScreenEvent6 {
        override fun invoke(destination: ScreenRoute) = ScreenEvent6.ListingScreenEvent(
            screenName = destination
        )
    }

    private object PhotoZoneScreenParamFactory : (ScreenRoute) -> ScreenEvent6 {
        override fun invoke(destination: ScreenRoute) = ScreenEvent6.DetailScreenEvent(
            screenName = destination
        )
    }
}
