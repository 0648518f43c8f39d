package app.dlcs

import analytics.CyrillicTransliterator
import analytics.ProfileReporter
import analytics3.KartochkaDlcEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.events2.DlcPurchaseEvent
import app.events2.ListEvent
import app.events2.ScreenEvent5
import app.eventbus.asScopedObserver
import app.inappevents.InAppEventsTracker
import eventbus.LifecycleAwareEventBus
import mvi.MviBinder
import navigation.SuspendingConsumer

class DlcsPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: DlcsFeature,
    coordinator: SuspendingConsumer,
    private val eventBus: LifecycleAwareEventBus,
    private val inEventId: String,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
) : MviBinder<DlcsUi>(
    lifecycleOwner
) {

    /**
     * Effects are mapped to tab keys for the coordinator here and also reach the view in bindView.
     * AuthObserved maps to no key.
     */
    init {
        bindLiveDataConnection(
            connectLiveData(
                feature.effects,
                coordinator
            ).withLiveDataConnector {
                mapEffect(it)
            })
    }

    override fun bindView(view: DlcsUi) {
        // Only Refresh and Msg broadcasts become wishes; any other event maps to null and is
        // dropped.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner, ::dispatchEvent)
        bindLiveData(feature.effects to view.asScopedObserver(lifecycleOwner.lifecycleScope)) { effect ->
            toViewState(effect)
        }
        observeIR(
            view,
            feature
        ) { mapInteraction(it) }
        bindLiveDataConnection(
            connectLiveData(
                feature.states,
                view
            ).withLiveDataConnector { newState -> mapState(newState) })
        observeBus(
            view,
            analyticsTracker
        ) { mapAnalytics(it) }
        bindEvent(
            view,
            inAppEventsTracker
        ) { mapInAppEvent(it) }
    }

    private fun dispatchEvent(event: BroadcastEvent) {
        val wish = when (event) {
            is ModalDataSource.Refresh -> DlcsFeature.Wish.LoadDlcs
            is ModalDataSource.Msg -> DlcsFeature.Wish.CustomerDlcUpdate(event.customerDlc)
            else -> null
        }
        wish?.let(feature::onChanged)
    }

    private fun DlcsPresenter.mapEffect(effect: DlcsFeature.Outcome) = when (effect) {
        DlcsFeature.Outcome.NoOutcome -> DlcTabKey.DlcTabKeyDefault
        is DlcsFeature.Outcome.DlcSelected -> DlcTabKey.DlcTabKeyWithDlc(effect.dlc)
        DlcsFeature.Outcome.AuthObserved -> null
    }

    /**
     * AuthObserved is the only effect the view receives, as a snackbar Showed; the navigation
     * effects produce nothing here.
     */
    private fun DlcsPresenter.toViewState(effect: DlcsFeature.Outcome) = when (effect) {
        DlcsFeature.Outcome.NoOutcome, is DlcsFeature.Outcome.DlcSelected -> null
        is DlcsFeature.Outcome.AuthObserved -> DlcsUi.SnackbarActionClicked.Showed
    }

    private fun mapInteraction(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        DlcsUi.DlcsIntent.Init -> DlcsFeature.Wish.Reset
        is DlcsUi.DlcsIntent.DlcClicked -> DlcsFeature.Wish.SelectDlc(interaction.dlc)
        // Retry and Reload issue the same LoadDlcs wish.
        DlcsUi.DlcsIntent.Retry, DlcsUi.DlcsIntent.Reload -> DlcsFeature.Wish.LoadDlcs
        DlcsUi.DlcsIntent.Shown -> DlcsFeature.Wish.ObserveAuth
        // Back sends no wish to the feature but is still reported as ListEvent in mapAnalytics.
        DlcsUi.DlcsIntent.Back -> null
    }

    /**
     * Flags are checked in order and the first true one wins. When none is set, the list starts
     * with one Header row, so 3 dlcs give 4 rows.
     */
    private fun mapState(newState: DlcsFeature.State) = when {
        newState.isEmpty -> DlcsUi.StartRequested.DefaultState(newState.isAuthenticated, newState.canBack)
        newState.isError -> DlcsUi.StartRequested.LoadingState(newState.isAuthenticated, newState.canBack)
        newState.isLoading -> DlcsUi.StartRequested.ErrorState(newState.isAuthenticated, newState.canBack)
        else -> DlcsUi.StartRequested.ContentState(
            (listOf<DlcsUi.DlcsItemClicked>(DlcsUi.DlcsItemClicked.Header) + newState.dlcs
                .map { DlcsUi.DlcsItemClicked.Item(it) }),
            newState.isAuthenticated, newState.canBack
        )
    }

    private fun mapAnalytics(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        // The title is transliterated before it is reported.
        DlcsUi.DlcsIntent.Shown -> ScreenEvent5.DlcsScreen
        is DlcsUi.DlcsIntent.DlcClicked -> DlcPurchaseEvent(
            interaction.dlc.id,
            CyrillicTransliterator.transliterate(interaction.dlc.title)
        )
        DlcsUi.DlcsIntent.Back -> ListEvent
        DlcsUi.DlcsIntent.Init, DlcsUi.DlcsIntent.Retry, DlcsUi.DlcsIntent.Reload -> null
    }

    /**
     * Only DlcClicked reaches the in-app tracker.
     */
    private fun mapInAppEvent(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        is DlcsUi.DlcsIntent.DlcClicked -> KartochkaDlcEvent
        else -> null
    }
}
