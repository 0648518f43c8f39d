/*
 * Wires a download-dialog feature to its UI and to a lifecycle-aware event bus, with every link
 * made as a LifecycleBinder binding on the given lifecycle owner. The feature's side effects are
 * bound in the constructor, so they reach the bus from construction on. UI events feeding the
 * feature and feature state feeding the UI are bound only when init() is called. Private mappers
 * in the companion translate between the two sides: feature state to UI state, UI events to
 * intentions, and download results to broadcast events sent under outDlcEventId.
 */
package dlc2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.dlc.DownloadDlcFeature
import app.dlc.DownloadDlcUi
import eventbus.LifecycleAwareEventBus
import flower.LifecycleBinder
import flower.MviViewModel

class DlcFeatureViewModel(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<DownloadDlcFeature.Intention, DownloadDlcFeature.DownloadEffect, DownloadDlcFeature.DownloadState, DownloadDlcFeature.DownloadResult>,
    private val ui: DownloadDlcUi,
    eventBus: LifecycleAwareEventBus,
    outDlcEventId: String
) : LifecycleBinder(lifecycleOwner) {

    /**
     * This binding does not depend on whether init() has run.
     */
    init {
        // Dialog results are forwarded to the event bus as shared events
        bind(
            using(
                feature.sideEffects to Observer<BroadcastEvent> { sharedEvent ->
                    eventBus.onResult(outDlcEventId, sharedEvent)
                }
            ) { it.toSharedEvent() }
        )
    }

    /**
     * Until this runs, the UI neither feeds the feature nor receives its state.
     */
    override fun init() {
        // The UI's event Flow is turned into LiveData collected in the owner's lifecycleScope
        // context, so it binds like the other LiveData sources before being mapped to intentions.
        bind(
            using(
                ui.uiEvents.asLiveData(lifecycleOwner.lifecycleScope.coroutineContext) to feature
            ) { it.toFeatureAction() }
        )
        bind(
            using(feature.state to ui) { it.toUiState() }
        )
    }

    private companion object {
        /**
         * An idle feature shows as Completed, so the dialog has no separate idle look. A loading
         * state shows Downloading with its progress percent.
         */
        private fun DownloadDlcFeature.DownloadState.toUiState(): DownloadDlcUi.DownloadState = when (this) {
            DownloadDlcFeature.DownloadState.IdleState -> DownloadDlcUi.DownloadState.Completed
            is DownloadDlcFeature.DownloadState.LoadingState -> DownloadDlcUi.DownloadState.Downloading(progress.percent)
        }

        private fun DownloadDlcUi.UiEvent.toFeatureAction(): DownloadDlcFeature.Intention = when (this) {
            DownloadDlcUi.UiEvent.Canceled -> DownloadDlcFeature.Intention.Canceled
            DownloadDlcUi.UiEvent.Closed -> DownloadDlcFeature.Intention.Closed
        }

        /**
         * Each of the three results becomes one of the DlcDialogEvent cases that DlcPresenter's
         * init block turns into wishes.
         */
        private fun DownloadDlcFeature.DownloadResult.toSharedEvent(): BroadcastEvent = when (this) {
            DownloadDlcFeature.DownloadResult.Closed -> DlcDialogEvent.ClosedDownloadDlcDialog
            DownloadDlcFeature.DownloadResult.Canceled -> DlcDialogEvent.CanceledDownloadDlcDialog
            DownloadDlcFeature.DownloadResult.ErrorDownloading -> DlcDialogEvent.ErrorDownloading
        }
    }
}
