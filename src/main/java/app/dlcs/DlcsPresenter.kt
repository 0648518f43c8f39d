/*
 * Connects a DLC list feature to its view and to the app's navigation and tracking. Incoming bus
 * broadcasts and user intents are turned into feature wishes. Feature states become view states.
 * Feature outcomes become either tab navigation keys for the coordinator or a one-off view event.
 * The same user intents are also mapped into analytics and in-app tracking events. Each mapper
 * returns null for the inputs it does not handle.
 */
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

/**
 * inEventId is the event bus key that render subscribes to, and each broadcast under it is handled
 * by dispatchEvent.
 */
internal class DlcsPresenter(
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

    init {
        // This link is set up at construction rather than in render, so it does not depend on a
        // view. It routes feature outcomes through mapEffect to the coordinator.
        bindLiveDataConnection(
            connectLiveData(
                feature.effects,
                coordinator
            ).withLiveDataConnector {
                mapEffect(it)
            })
    }

    override fun render(view: DlcsUi) {
        // The subscription is tied to lifecycleOwner, so bus events arrive only while that
        // lifecycle allows it.
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner, ::dispatchEvent)
        bindLiveData(feature.effects to view.asScopedObserver(lifecycleOwner.lifecycleScope)) { effect ->
            toViewState(effect)
        }
        // User intents from the view become feature wishes through mapInteraction.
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

    /**
     * Only the two DlcNavKey cases produce a wish. Any other broadcast falls through to null.
     */
    private fun dispatchEvent(event: BroadcastEvent) {
        val wish = when (event) {
            DlcNavKey.DlcNavKeyDefault -> DlcsFeature.Wish.LoadDlcs
            is DlcNavKey.DlcNavKeyWithDlc -> DlcsFeature.Wish.CustomerDlcUpdate(event.dlc)
            else -> null
        }
        // A null wish skips the call, so unmatched broadcasts leave the feature untouched.
        wish?.let(feature::onChanged)
    }

    /**
     * Maps an outcome to the DlcTabKey values that TabEventHandler handles. NoOutcome goes back to
     * the root and DlcSelected switches to that DLC.
     */
    private fun DlcsPresenter.mapEffect(effect: DlcsFeature.Outcome) = when (effect) {
        DlcsFeature.Outcome.NoOutcome -> DlcTabKey.DlcTabKeyDefault
        is DlcsFeature.Outcome.DlcSelected -> DlcTabKey.DlcTabKeyWithDlc(effect.dlc)
        // AuthObserved produces no navigation key. toViewState turns it into the Showed view event
        // instead.
        DlcsFeature.Outcome.AuthObserved -> null
    }

    /**
     * This is the counterpart of mapEffect: only AuthObserved yields a view event here.
     */
    private fun DlcsPresenter.toViewState(effect: DlcsFeature.Outcome) = when (effect) {
        DlcsFeature.Outcome.NoOutcome, is DlcsFeature.Outcome.DlcSelected -> null
        is DlcsFeature.Outcome.AuthObserved -> DlcsUi.DlcsEvent.Showed
    }

    private fun mapInteraction(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        DlcsUi.DlcsIntent.BackClicked -> DlcsFeature.Wish.Reset
        is DlcsUi.DlcsIntent.DlcsItemClicked -> DlcsFeature.Wish.SelectDlc(interaction.dlc)
        // A snackbar action reloads the list exactly like the initial start request.
        DlcsUi.DlcsIntent.StartRequested, DlcsUi.DlcsIntent.SnackbarActionClicked -> DlcsFeature.Wish.LoadDlcs
        DlcsUi.DlcsIntent.RetryRequested -> DlcsFeature.Wish.ObserveAuth
        // Cashback info produces no wish, but mapAnalytics still reports it.
        DlcsUi.DlcsIntent.CashBackInfoClicked -> null
    }

    /**
     * The checks run in order, so a state flagged both empty and loading maps to DefaultState. For
     * content, a Placeholder is placed first, so three DLCs give four items, and the DLC at list
     * index 0 sits at UI index 1.
     */
    private fun mapState(newState: DlcsFeature.State) = when {
        newState.isEmpty -> DlcsUi.DlcsState.DefaultState(newState.isAuthenticated, newState.canBack)
        newState.isError -> DlcsUi.DlcsState.LoadingState(newState.isAuthenticated, newState.canBack)
        newState.isLoading -> DlcsUi.DlcsState.ErrorState(newState.isAuthenticated, newState.canBack)
        else -> DlcsUi.DlcsState.ContentState(
            (listOf<DlcsUi.UiItem>(DlcsUi.UiItem.Placeholder) + newState.dlcs
                .map { DlcsUi.UiItem.DlcItem(it) }),
            newState.isAuthenticated, newState.canBack
        )
    }

    /**
     * An item click reports the DLC id together with its title transliterated from Cyrillic.
     */
    private fun mapAnalytics(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        DlcsUi.DlcsIntent.RetryRequested -> ScreenEvent5.DlcsScreen
        is DlcsUi.DlcsIntent.DlcsItemClicked -> DlcPurchaseEvent(
            interaction.dlc.id,
            CyrillicTransliterator.transliterate(interaction.dlc.title)
        )
        DlcsUi.DlcsIntent.CashBackInfoClicked -> ListEvent.INSTANCE
        // Back, start and snackbar intents send no analytics event.
        DlcsUi.DlcsIntent.BackClicked, DlcsUi.DlcsIntent.StartRequested, DlcsUi.DlcsIntent.SnackbarActionClicked -> null
    }

    /**
     * Only DLC item clicks create an in-app event.
     */
    private fun mapInAppEvent(interaction: DlcsUi.DlcsIntent) = when (interaction) {
        is DlcsUi.DlcsIntent.DlcsItemClicked -> KartochkaDlcEvent.INSTANCE
        else -> null
    }
}
