/*
 * Connects PdfFeature to PdfView for a lifecycle. At construction the feature's labels are wired
 * to the coordinator, with Closed becoming NavigationEvent.Close. On each render, view
 * interactions become wishes and feature states become view states.
 */
package pdf

import androidx.lifecycle.LifecycleOwner
import navigation.SuspendingConsumer
import mvi.MviBinder

class PdfPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: PdfFeature,
    coordinator: SuspendingConsumer
) : MviBinder<PdfView>(lifecycleOwner) {

    init {
        val navEventLiveData = feature.labels().connectLiveData(coordinator)
            .withLiveDataConnector { mapClosedToNavEvent(it) }
        bindLiveDataConnection(navEventLiveData)
    }
    private fun mapClosedToNavEvent(event: PdfFeature.FeatureEvent?) =
        if (event == PdfFeature.FeatureEvent.Closed) NavigationEvent.Close else null

    override fun render(view: PdfView) {
        observeConnection(view.connectFlowObserver(feature)
            .withObserverConnector { mapInteractionToAction(it) })
        bindLiveDataConnection(feature.states().connectLiveData(view)
            .withLiveDataConnector { mapStateToViewModel(it) })
    }

    private fun mapInteractionToAction(interaction: PdfView.PdfEvent) =
        when (interaction) {
            // Each resume asks for the download again.
            PdfView.PdfEvent.Resumed -> PdfFeature.PdfWish.DownloadPdf
            PdfView.PdfEvent.CloseClicked -> PdfFeature.PdfWish.Close
        }

    private fun mapStateToViewModel(newState: PdfFeature.PdfState): PdfView.PdfState =
        PdfView.PdfState(
            title = newState.title ?: newState.getFileName(),
            file = newState.pdfFile
        )
}
