package pdf

import androidx.lifecycle.LifecycleOwner
import navigation.SuspendingConsumer
import mvi.MviBinder

class PdfPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: PdfFeature,
    coordinator: SuspendingConsumer
) : MviBinder<DlcInfoView>(lifecycleOwner) {

    init {
        // Navigation is bound at construction, independent of render, so Closed reaches the
        // coordinator whenever the presenter exists.
        val navEventLiveData = connectLiveData(feature.events(), coordinator)
            .withLiveDataConnector { mapClosedToNavEvent(it) }
        bindLiveDataConnection(navEventLiveData)
    }
    private fun mapClosedToNavEvent(event: PdfFeature.FeatureEvent?) =
        if (event == PdfFeature.FeatureEvent.Closed) NavigationEvent.Close else null

    override fun render(view: DlcInfoView) {
        observeConnection(connectFlowObserver(view, feature)
            .withObserverConnector { mapInteractionToAction(it) })
        bindLiveDataConnection(connectLiveData(feature.states(), view)
            .withLiveDataConnector { mapStateToViewModel(it) })
    }

    private fun mapInteractionToAction(interaction: DlcInfoView.ViewInteraction) =
        when (interaction) {
            // Every resume asks for the download again.
            DlcInfoView.ViewInteraction.Resumed -> PdfFeature.PdfWish.DownloadPdf
            DlcInfoView.ViewInteraction.CloseClicked -> PdfFeature.PdfWish.Close
        }

    private fun mapStateToViewModel(newState: PdfFeature.PdfState): DlcInfoView.ViewState =
        DlcInfoView.ViewState(
            title = newState.title ?: newState.getFileName(),
            pdfFile = newState.pdfFile
        )
}
