/*
 * Wires the DLC info store to its view, navigation and analytics. At construction, store effects
 * are mapped to DlcInfoEvents for the coordinator. In render, store state is mapped to a Loaded
 * view state. View actions are observed twice: once mapped to store actions and once to analytics
 * events. Each mapper returns null for inputs its route does not carry.
 */
package dlc3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import analytics.ProfileReporter
import app.events2.ScreenEvent5
import app.events2.StartListeningDlcEvent
import mvi.MviBinder
import navigation.SuspendingConsumer

class DlcInfoPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: DlcInfoFeature,
    coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter
) : MviBinder<DlcInfoUi>(lifecycleOwner) {
    init {
        // Bound once in init rather than in render, so the effect route does not depend on a view
        // being rendered.
        bindLiveDataConnection(
            connectLiveData(
                sourceLiveData = feature.effectsLiveData(),
                consumer = coordinator
            ) {
                when (it) {
                    // NoEffect comes only from CloseDlcInfo, so the close button ends in the
                    // handler's goBack.
                    DlcInfoFeature.Effect.NoEffect -> DlcInfoEvent.Close
                    is DlcInfoFeature.Effect.ShowVirtualTourEffect ->
                        DlcInfoEvent.OpenVirtualTour(it.dlcId, it.subtitle, it.dlcTitle, it.dlcManifest)
                }
            }
        )
    }

    /** Connections under the parameter names this presenter gives them. */
    private fun <In, Out> connectLiveData(sourceLiveData: LiveData<In>, consumer: FlowCollector<Out>, connector: (In) -> Out?) =
        sourceLiveData.connectLiveData(consumer).withLiveDataConnector(connector)

    /**
     * The Flow-to-Observer counterpart of connectLiveData, used for the view's action stream.
     */
    private fun <In, Out> connectFlowObserver(flowObserver: Flow<In>, consumer: Observer<Out>, connector: (In) -> Out?) =
        flowObserver.connectFlowObserver(consumer).withObserverConnector(connector)

    override fun render(view: DlcInfoUi) {
        val binder = this
        binder.run {
            // Only title, text and extra reach the view; the DLC identity fields stay in the store
            // for the tour effect.
            connectLiveData(
                sourceLiveData = feature.stateLiveData(),
                consumer = view
            ) { state ->
                DlcInfoUi.State.Loaded(state.title, state.text, state.extra)
            }.bindLiveDataConnection()

            connectFlowObserver(
                flowObserver = view,
                consumer = feature
            ) {
                // Opened maps to null because it matters only to analytics below. StartClicked's
                // id is not passed on here, since the effect reads the DLC fields from store
                // state.
                when (it) {
                    DlcInfoUi.Action.CloseClicked -> DlcInfoFeature.Action.CloseDlcInfo
                    is DlcInfoUi.Action.StartClicked -> DlcInfoFeature.Action.ShowVirtualTour
                    is DlcInfoUi.Action.Opened -> null
                }
            }.observeConnection()

            // The view is observed a second time, so StartClicked both reaches the store and is
            // reported with its id.
            connectFlowObserver(
                flowObserver = view,
                consumer = analyticsTracker
            ) {
                // CloseClicked falls to else and is not reported.
                when (it) {
                    is DlcInfoUi.Action.Opened -> ScreenEvent5.DlcDetailScreenEvent(it.id)
                    is DlcInfoUi.Action.StartClicked -> StartListeningDlcEvent(it.id)
                    else -> null
                }
            }.observeConnection()
        }
    }
}
