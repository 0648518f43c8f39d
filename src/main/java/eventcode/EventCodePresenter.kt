/*
 * Connects the event-code feature to navigation, analytics and a view. At construction, each
 * feature command is mapped three ways: by toEffect to a navigation event for the coordinator, by
 * toAnalyticsEvent for the profile reporter, and by toInAppEvent for the in-app tracker. When a
 * view is rendered, feature state becomes EventCodeUi.State for it. The view's events flow back as
 * feature wishes, and Resume also goes to the reporter. Commands or events with no counterpart map
 * to null.
 */
package eventcode

import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import app.events2.AddByEventCodeEvent
import app.events2.SendCodeEvent
import app.events2.SendEventCodeEvent
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker
import analytics3.EnterCodeEvent
import kotlinx.coroutines.flow.FlowCollector
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer

class EventCodePresenter(
        lifecycleOwner: LifecycleOwner,
        private val feature: EventCodeFeature,
        coordinator: SuspendingConsumer,
        private val analyticsTracker: ProfileReporter,
        inAppEventsTracker: InAppEventsTracker
): MviBinder<EventCodeUi>(lifecycleOwner) {

    /**
     * Runs once at construction, so command routing works without a view; render adds only the
     * view-side bindings.
     */
    init {
        bind(mapOutput(connectLiveData(feature.commands, coordinator)) { it.toEffect() })
        bindPair(mapPair(feature.commands to analyticsTracker) { it.toAnalyticsEvent() })
        bind(mapOutput(connectLiveData(feature.commands, FlowCollector<AnalyticsEvent> { inAppEventsTracker.trackEvent(it) })) { it.toInAppEvent() })
    }

    override fun render(view: EventCodeUi) {
        bind(mapOutput(connectLiveData(feature.state, view)) { it.toUiState() })
        bindInput(mapInput(connectFlowObserver(view, feature)) { it.toAction() })
        bindInput(mapInput(connectFlowObserver(view, analyticsTracker)) { it.toAnalyticsAction() })
    }

    /**
     * Venue, Event and Dlc carry their ids into screen events, with dlcNumber passed as
     * dlcIdValue; Back becomes EmptyEvent, while Continue and any other command yield null.
     */
    private fun EventCodeFeature.EventCodeCommand.toEffect(): NavEvent? = when (this) {
        is EventCodeFeature.EventCodeCommand.Venue -> ScreenEvent.VenueEvent(venue = venue, event = event)
        is EventCodeFeature.EventCodeCommand.Event -> ScreenEvent.CustomerEvent(customerEventId = customerEventId, event = event)
        is EventCodeFeature.EventCodeCommand.Dlc -> ScreenEvent.DlcEvent(dlcId = dlcId, dlcIdValue = dlcNumber)
        EventCodeFeature.EventCodeCommand.Back -> ScreenEvent.EmptyEvent
        else -> null
    }

    /**
     * Continue is reported as SendCodeEvent, while the three resolved commands share
     * SendEventCodeEvent, each with the command's code.
     */
    private fun EventCodeFeature.EventCodeCommand.toAnalyticsEvent(): ParamsProvider? = when (this) {
        is EventCodeFeature.EventCodeCommand.Continue -> SendCodeEvent(code)
        is EventCodeFeature.EventCodeCommand.Event -> SendEventCodeEvent(code)
        is EventCodeFeature.EventCodeCommand.Venue -> SendEventCodeEvent(code)
        is EventCodeFeature.EventCodeCommand.Dlc -> SendEventCodeEvent(code)
        else -> null
    }

    /**
     * Only Event, Venue and Dlc produce an in-app EnterCodeEvent; Continue goes to the profile
     * reporter but not here.
     */
    private fun EventCodeFeature.EventCodeCommand.toInAppEvent(): AnalyticsEvent? = when (this) {
        is EventCodeFeature.EventCodeCommand.Event -> EnterCodeEvent(code)
        is EventCodeFeature.EventCodeCommand.Venue -> EnterCodeEvent(code)
        is EventCodeFeature.EventCodeCommand.Dlc -> EnterCodeEvent(code)
        else -> null
    }

    /**
     * Arguments are positional in State's order: eventCodeErrorMessage fills errorText,
     * customError fills error, and invalid is true when either is set. Each nullable digit becomes
     * its one-character string or "", so 'A' gives "A" and null gives "". clearEnabled needs a
     * first digit that is present and not the '|' character.
     */
    private fun EventCodeFeature.EventCodeState.toUiState(): EventCodeUi.State {
        return EventCodeUi.State(
            (firstDigit ?: "").toString(),
            (secondDigit ?: "").toString(),
            (thirdDigit ?: "").toString(),
            (fourthDigit ?: "").toString(),
            isLoading,
            eventCodeErrorMessage != null || customError != null,
            eventCodeErrorMessage,
            customError,
            firstDigit != null && firstDigit != '|',
            code
        )
    }

    /**
     * Cancel maps to WishSubmit and Confirm to Open; Resume and any other event give null here,
     * since Resume is handled by toAnalyticsAction.
     */
    private fun EventCodeUi.Event.toAction(): EventCodeFeature.EventCodeWish? = when (this) {
        EventCodeUi.Event.BackPressed -> EventCodeFeature.EventCodeWish.WishDismiss
        EventCodeUi.Event.ClearCodeEvent -> EventCodeFeature.EventCodeWish.WishClear
        EventCodeUi.Event.Confirm -> EventCodeFeature.EventCodeWish.Open
        is EventCodeUi.Event.CodeEntered -> EventCodeFeature.EventCodeWish.Type(eventCode)
        EventCodeUi.Event.Cancel -> EventCodeFeature.EventCodeWish.WishSubmit
        else -> null
    }

    private fun EventCodeUi.Event.toAnalyticsAction(): ParamsProvider? = when (this) {
        EventCodeUi.Event.Resume -> AddByEventCodeEvent.INSTANCE
        else -> null
    }

}
