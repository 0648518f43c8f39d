/*
 * Connects a CustomerEventFeature to its view, the navigation coordinator and two trackers. Each
 * view Action fans out three ways: to a feature Wish, to a ProfileReporter event and to an in-app
 * AnalyticsEvent. Feature states come back as view states, and feature labels split between view
 * effects and navigation. The navigation link and the event-bus listener are set up in init,
 * before any view exists, while render binds the view-dependent connections. The PhotoZoneOpened
 * value and inEventId travel out inside a navigation target, and the event-bus listener turns that
 * event back into a feature wish.
 */
package customerevent

import analytics.ProfileReporter
import analytics.events.ProviderScreenEvent
import analytics.events.RefreshScreen
import app.events2.TextEvent
import analytics2.ScreenRoute
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.core.common.DateFormatUtils
import app.domain.event.EventCategory
import app.domain.event.PromoKind
import app.eventbus.asScopedObserver
import eventbus.LifecycleAwareEventBus
import inappevents.AnalyticsEvent
import inappevents.InAppEventsTracker
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer
import di2.ActivityProvider
import ui.provider.ServiceItem
import analytics3.VenueServiceEvent
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: CustomerEventFeature,
    coordinator: SuspendingConsumer,
    eventBus: LifecycleAwareEventBus,
    inEventId: String,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
    private val liveIdProvider: ActivityProvider<String>,
    private val hidePhotoZone: Boolean
) : MviBinder<CustomerEventUi>(lifecycleOwner) {

    /**
     * Both formatters are built once with the DateFormatUtils locale. toViewState derives zoned
     * copies per state with withZone, which leaves these two unchanged. The date pattern gives a
     * two-digit day, the full month name and a four-digit year; the time pattern gives 24-hour
     * hours and minutes.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", DateFormatUtils.russianLocale)
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", DateFormatUtils.russianLocale)

    init {
        // PhotoZoneOpened under inEventId is the event that toNavigation packs into
        // PhotoZoneTarget, so receiving it here closes the loop by sending ShowPhotoWish to the
        // feature.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner) { event ->
            when (event) {
                PhotoZoneOpened -> feature.onChanged(CustomerEventFeature.Wish.ShowPhotoWish)
            }
        }
        // Labels reach the coordinator from construction on, independent of render. ReloadLabel
        // and NoLabel map to null here because render turns them into view effects instead.
        connectLiveData(feature.labels(), coordinator).withLiveDataConnector { label ->
            label.toNavigation(inEventId)
        }.bindLiveDataConnection()
    }

    /**
     * The labels stream is consumed here as well as in init, and toErrorMessage and toNavigation
     * give non-null results for disjoint sets of labels.
     */
    override fun render(view: CustomerEventUi) {
        (feature.labels() to view.asScopedObserver(lifecycleOwner.lifecycleScope)).pairConnection { label ->
            label.toErrorMessage()
        }.bindPairConnection()
        connectLiveData(feature.states(), view).withLiveDataConnector { newState ->
            newState.toViewState()
        }.bindLiveDataConnection()
        // Every action except Call becomes a feature Wish; Call maps to null.
        connectFlowObserver(view, feature).withObserverConnector { interaction ->
            interaction.toFeatureAction()
        }.observeConnection()
        connectFlowObserver(view, analyticsTracker).withObserverConnector { interaction ->
            interaction.toAnalyticsEvent()
        }.observeConnection()
        // This goes through the private connectFlow below, which skips actions whose in-app event
        // is null.
        connectFlow(view, inAppEventsTracker).withConnector { interaction ->
            interaction.toInAppEvent()
        }.bindConnection()
    }

    /**
     * Only OpenProvider for Bartello or PhotoZone produces an event; WhereToEat and every other
     * action yield null. There is no else branch, so a new Action or PromoKind case needs a branch
     * here.
     */
    private fun CustomerEventUi.Action.toInAppEvent(): AnalyticsEvent? = when (this) {
        is CustomerEventUi.Action.OpenProvider -> when (serviceProvider) {
            PromoKind.Bartello -> VenueServiceEvent(VenueServiceEvent.VenueServiceParams.BartelloItem)
            PromoKind.PhotoZone -> VenueServiceEvent(VenueServiceEvent.VenueServiceParams.PhotoZoneItem)
            PromoKind.WhereToEat -> null
        }
        is CustomerEventUi.Action.Call -> null
        CustomerEventUi.Action.Back -> null
        CustomerEventUi.Action.Close -> null
        CustomerEventUi.Action.Copy -> null
        CustomerEventUi.Action.Tickets -> null
        is CustomerEventUi.Action.SelectProvider -> null
        CustomerEventUi.Action.Fold -> null
        is CustomerEventUi.Action.Refresh -> null
        CustomerEventUi.Action.OpenMap -> null
        CustomerEventUi.Action.Retry -> null
    }

    /**
     * liveIdProvider.get() is read at the moment each action arrives, so every event carries the
     * id current at that time. Only Refresh, Back, OpenMap, Call and OpenProvider for Bartello or
     * PhotoZone produce events.
     */
    private fun CustomerEventUi.Action.toAnalyticsEvent() = when (this) {
        CustomerEventUi.Action.Close -> null
        CustomerEventUi.Action.Copy -> null
        is CustomerEventUi.Action.OpenProvider -> when (serviceProvider) {
            PromoKind.Bartello -> ProviderScreenEvent.ListingScreenEvent(ScreenRoute.EventCardRoute(liveIdProvider.get()))
            PromoKind.PhotoZone -> ProviderScreenEvent.DetailScreenEvent(ScreenRoute.EventCardRoute(liveIdProvider.get()))
            PromoKind.WhereToEat -> null
        }
        CustomerEventUi.Action.Tickets -> null
        is CustomerEventUi.Action.SelectProvider -> null
        CustomerEventUi.Action.Fold -> null
        is CustomerEventUi.Action.Refresh -> RefreshScreen(liveIdProvider.get())
        CustomerEventUi.Action.Retry -> null
        CustomerEventUi.Action.Back -> TextEvent.TextFilterEvent(liveIdProvider.get())
        CustomerEventUi.Action.OpenMap -> TextEvent.TextQueryEvent(liveIdProvider.get())
        is CustomerEventUi.Action.Call -> EventCardEvent.CallClick(liveIdProvider.get())
    }

    /**
     * SelectProvider forwards its value as maxLines. OpenProvider picks a different Wish per
     * PromoKind.
     */
    private fun CustomerEventUi.Action.toFeatureAction() = when (this) {
        CustomerEventUi.Action.Close -> CustomerEventFeature.Wish.OpenEventWish
        CustomerEventUi.Action.Copy -> CustomerEventFeature.Wish.OpenWishAction
        CustomerEventUi.Action.Tickets -> CustomerEventFeature.Wish.ShowOnMapWish
        is CustomerEventUi.Action.SelectProvider -> CustomerEventFeature.Wish.SetMaxLinesWish(maxLines = this.value)
        CustomerEventUi.Action.Fold -> CustomerEventFeature.Wish.ToggleWish
        is CustomerEventUi.Action.Refresh -> CustomerEventFeature.Wish.RefreshWish
        is CustomerEventUi.Action.OpenProvider -> when (serviceProvider) {
            PromoKind.Bartello -> CustomerEventFeature.Wish.ScreenWish
            PromoKind.PhotoZone -> CustomerEventFeature.Wish.DismissWish
            PromoKind.WhereToEat -> CustomerEventFeature.Wish.MapWish
        }
        CustomerEventUi.Action.OpenMap -> CustomerEventFeature.Wish.OpenYandexMapsWish
        CustomerEventUi.Action.Back -> CustomerEventFeature.Wish.ReloadWish
        CustomerEventUi.Action.Retry -> CustomerEventFeature.Wish.RetryWish
        is CustomerEventUi.Action.Call -> null
    }

    /**
     * A non-null error replaces all content with State.Error. Otherwise a missing model still
     * yields Content with empty strings, null artists and address, and EventCategory.Other.
     */
    private fun CustomerEventFeature.State.toViewState() =
        if (error != null) {
            CustomerEventUi.State.Error
        } else {
            val eventTime = customerEventModel?.time
            // If the event time carries a zone, both formatters are bound to it, so date and time
            // show that zone's wall clock. Without a zone the base formatters are used, and a null
            // time gives empty strings.
            val dateFormat = eventTime?.zone?.let(dateFormatter::withZone) ?: dateFormatter
            val timeFormat = eventTime?.zone?.let(timeFormatter::withZone) ?: timeFormatter
            // canRefresh is true only when the model has both an addressLine and a mapUrl.
            CustomerEventUi.State.Content(
                eventId = customerEventId,
                title = customerEventModel?.title.orEmpty(),
                artists = customerEventModel?.subtitle,
                category = customerEventModel?.category ?: EventCategory.Other,
                location = customerEventModel?.venueTitle.orEmpty(),
                address = customerEventModel?.addressLine,
                description = customerEventModel?.description.orEmpty(),
                time = eventTime?.let(timeFormat::format).orEmpty(),
                date = eventTime?.let(dateFormat::format).orEmpty(),
                maxLines = maxLinesOrMax,
                isOpen = isExpandedFlag,
                showButton = isDescriptionCollapsed,
                serviceItems = buildServiceItems(),
                enable = isNotLoadingFlag,
                isErrorVisible = customerEventModel?.isErrorShown ?: false,
                canCopy = isReadyCheck,
                canRefresh = customerEventModel?.addressLine != null && customerEventModel?.mapUrl != null
            )
        }

    /**
     * Only ReloadLabel and NoLabel become effects; all other labels give null and are handled as
     * navigation.
     */
    private fun CustomerEventFeature.Label.toErrorMessage() =
        when (this) {
            CustomerEventFeature.Label.ReloadLabel -> CustomerEventUi.Effect.InvalidPhotoZoneUrl
            CustomerEventFeature.Label.NoLabel -> CustomerEventUi.Effect.AddressCopied
            else -> null
        }

    /**
     * inEventId and PhotoZoneOpened go into PhotoZoneTarget so that MainNavigationHandler can hand
     * them to the shared-event link.
     */
    private fun CustomerEventFeature.Label.toNavigation(inEventId: String): NavEvent? =
        when (this) {
            CustomerEventFeature.Label.IgnoreLabel -> NavTarget.StartTarget
            is CustomerEventFeature.Label.CopyAddressLabel -> NavTarget.EventTarget(liveId)
            is CustomerEventFeature.Label.OpenBartelloLabel -> NavTarget.UriTarget(bartelloFullUri)
            is CustomerEventFeature.Label.WhereToEatLabel -> NavTarget.WebTarget(url)
            is CustomerEventFeature.Label.OpenPhotoZoneLabel -> NavTarget.PhotoZoneTarget(photoZoneUrl, inEventId, PhotoZoneOpened)
            is CustomerEventFeature.Label.YandexMapsLabel -> NavTarget.YandexMapsTarget(yandexMapsUrl)
            CustomerEventFeature.Label.ReloadLabel -> null
            CustomerEventFeature.Label.NoLabel -> null
        }

    /**
     * Items are added in a fixed order: Bartello, PhotoZone, WhereToEat. For example, Bartello
     * available but not showable, photo zone present with hidePhotoZone true, and where-to-eat
     * present give [PlainItem(Bartello), ClickableItem(WhereToEat)].
     */
    private fun CustomerEventFeature.State.buildServiceItems(): List<ServiceItem> {
        val list = mutableListOf<ServiceItem>()
        if (hasBartelloAvailable) {
            if (canShowBartello) list.add(ServiceItem.ClickableItem(PromoKind.Bartello))
            else list.add(ServiceItem.PlainItem(PromoKind.Bartello))
        }
        if (hasPhotoZone && !hidePhotoZone) list.add(ServiceItem.ClickableItem(PromoKind.PhotoZone))
        if (hasWhereToEat) list.add(ServiceItem.ClickableItem(PromoKind.WhereToEat))
        return list
    }

    /** The in-app events tracker as the collector end of a connection: null events are not sent. */
    private fun <In> connectFlow(producer: Flow<In>, tracker: InAppEventsTracker) =
        producer.connectFlow(FlowCollector<AnalyticsEvent?> { event -> event?.let(tracker::trackEvent) })
}
