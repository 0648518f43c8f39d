package venue

import analytics.ProfileReporter
import analytics2.ScreenRoute
import analytics3.VenueServiceEvent
import analytics3.VenueServiceEvent.VenueServiceParams
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.core.common.DateFormatUtils
import app.core.common.DateFormatUtils.formatWithSystemZone
import app.domain.event.PromoKind
import app.eventbus.asScopedObserver
import app.events2.ScreenEvent5
import app.events2.ScreenEvent6
import eventbus.LifecycleAwareEventBus
import inappevents.InAppEventsTracker
import mvi.MviBinder
import navigation.Coordinator
import ui.provider.ServiceItem
import venue.VenueScreen.VenueAction
import venue.VenueScreen.VenueError
import venue.VenueScreen.VenueState
import java.time.format.DateTimeFormatter

/**
 * inEventId is both the bus channel observed here and the shared event id handed to the PhotoZone
 * destination, which ties that screen back to this presenter.
 */
class VenuePresenter(
    lifecycleOwner: LifecycleOwner,
    private val venueFeature: VenueFeature,
    coordinator: Coordinator,
    eventBus: LifecycleAwareEventBus,
    inEventId: String,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
    private val venueId: String,
    private val hidePhotoZone: Boolean
) : MviBinder<VenueScreen>(lifecycleOwner) {

    /**
     * Fixed to the Russian locale whatever the device locale is. The pattern gives a two-digit
     * day, the full month name and a four-digit year.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
        /* pattern = */ "dd MMMM yyyy",
        /* locale = */ DateFormatUtils.getRussianLocale()
    )

    init {
        // The observer is bound to lifecycleOwner, so it stops with it. BroadcastEvent.Opened is
        // the same event passed to the PhotoZone destination below.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner = lifecycleOwner) { event ->
            if (event == BroadcastEvent.Opened) {
                venueFeature.onChanged(VenueFeature.Wish.Bartello)
            }
        }

        bindLiveDataConnection(
            venueFeature.outputs.connectTo(coordinator).withLiveDataConnector { output: VenueFeature.Output ->
                when (output) {
                    VenueFeature.Output.BackOutput -> VenueDestination.Home
                    // No destination is built for CloseOutput. render maps that output to the
                    // InvalidPhotoZoneUrl error instead.
                    VenueFeature.Output.CloseOutput -> null
                    is VenueFeature.Output.OpenBartelloOutput -> VenueDestination.FullUri(bartelloFullUri = output.uri)
                    is VenueFeature.Output.OpenPhotoZoneOutput -> {
                        VenueDestination.PhotoZone(
                            photoZoneUrl = output.photoZoneUri,
                            outSharedEventId = inEventId,
                            sharedEvent = BroadcastEvent.Opened
                        )
                    }
                }
            }
        )
    }

    override fun render(view: VenueScreen) {
        bindLiveDataPair(
            select = (
                venueFeature.outputs to
                    asScopedObserver(owner = view, lifecycleScope = lifecycleOwner.lifecycleScope)
            ).pairConnection { output: VenueFeature.Output ->
                if (output == VenueFeature.Output.CloseOutput) {
                    // This is the only error produced. Every other output maps to null.
                    VenueError.InvalidPhotoZoneUrl
                } else {
                    null
                }
            }
        )

        bindLiveDataConnection(
            venueFeature.states.connectTo(view).withLiveDataConnector { newState: VenueFeature.State ->
                VenueState.Loaded(
                    image = newState.venue.image,
                    title = newState.venue.title,
                    date = dateFormatter.formatWithSystemZone(date = newState.venue.date),
                    description = newState.venue.description,
                    address = newState.venue.address,
                    maxLinesVisible = newState.maxLinesVisible,
                    isDescriptionCollapsed = newState.isDescriptionCollapsed,
                    canFoldDescription = newState.canFoldDescription,
                    items = buildItems(newState = newState),
                    isPhotoZoneHidden = newState.isLoading
                )
            }
        )

        observeConnection(
            view.sendTo(venueFeature).withObserverConnector { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back -> VenueFeature.Wish.Expand
                    VenueAction.Close -> VenueFeature.Wish.Load
                    is VenueAction.ServiceProviderClick -> VenueFeature.Wish.MaxLines(kind = interaction.provider)
                    VenueAction.Refresh -> VenueFeature.Wish.Toggle
                    VenueAction.Retry -> VenueFeature.Wish.Refresh
                    VenueAction.ScreenOpened -> VenueFeature.Wish.Back
                    is VenueAction.ServiceProviderSelected -> when (interaction.provider) {
                        PromoKind.Bartello -> VenueFeature.Wish.Deeplink
                        PromoKind.PhotoZone -> VenueFeature.Wish.PhotoZone
                        PromoKind.WhereToEat -> null
                    }
                }
            }
        )

        observeConnection(
            view.sendTo(analyticsTracker).withObserverConnector { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back,
                    VenueAction.Close,
                    VenueAction.Refresh,
                    VenueAction.Retry -> null
                    is VenueAction.ServiceProviderClick -> null
                    is VenueAction.ServiceProviderSelected -> when (interaction.provider) {
                        PromoKind.Bartello -> BartelloScreenParamFactory
                        PromoKind.PhotoZone -> PhotoZoneScreenParamFactory
                        PromoKind.WhereToEat -> null
                    }?.invoke(ScreenRoute.ProfileVenueRoute(id = venueId))

                    VenueAction.ScreenOpened -> ScreenEvent5.VenueScreenEvent(id = venueId)
                }
            }
        )

        bindConnection(
            view.trackWith(inAppEventsTracker).withConnector { interaction: VenueAction ->
                when (interaction) {
                    VenueAction.Back,
                    VenueAction.Close,
                    VenueAction.Refresh,
                    VenueAction.Retry,
                    VenueAction.ScreenOpened -> null
                    is VenueAction.ServiceProviderClick -> null
                    is VenueAction.ServiceProviderSelected -> when (interaction.provider) {
                        PromoKind.Bartello -> VenueServiceParams.BartelloItem
                        PromoKind.PhotoZone -> VenueServiceParams.PhotoZoneItem
                        PromoKind.WhereToEat -> null
                    }
                }?.let { VenueServiceEvent(eventsParams = it) }
            }
        )
    }

    /**
     * Order is fixed: Bartello first, then PhotoZone. The list is empty when neither is available.
     */
    private fun buildItems(newState: VenueFeature.State): List<ServiceItem> {
        return mutableListOf<ServiceItem>().apply {
            if (newState.isBartelloAvailable) {
                // An available Bartello that cannot be opened is still listed, but as a
                // non-clickable item.
                val item = if (newState.canOpenBartello) {
                    ServiceItem.ClickableItem(kind = PromoKind.Bartello)
                } else {
                    ServiceItem.PlainItem(kind = PromoKind.Bartello)
                }
                add(element = item)
            }

            // All three must hold. A URL rejected by URLUtil.isValidUrl hides the item even when
            // hasPhotoZone is true.
            val isPhotoZoneAvailable = newState.hasPhotoZone &&
                    URLUtil.isValidUrl(newState.venue.photoZoneUrl) &&
                    !hidePhotoZone

            if (isPhotoZoneAvailable) {
                add(element = ServiceItem.ClickableItem(kind = PromoKind.PhotoZone))
            }
        }
    }

    /**
     * Stateless function objects, so the provider when can select a factory and invoke it once on
     * the route.
     */
    private object BartelloScreenParamFactory : (ScreenRoute) -> ScreenEvent6 {
        override fun invoke(destination: ScreenRoute) = ScreenEvent6.ListingScreenEvent(
            params = destination
        )
    }

    private object PhotoZoneScreenParamFactory : (ScreenRoute) -> ScreenEvent6 {
        override fun invoke(destination: ScreenRoute) = ScreenEvent6.DetailScreenEvent(
            params = destination
        )
    }
}
