/*
 * Connects a documents viewer's MVI feature to its UI and outside consumers for as long as the
 * lifecycle owner lives. Feature state is turned into a view state for the UI, and feature outputs
 * become either a UI command or a back-navigation request to the coordinator. UI view events flow
 * the other way, becoming feature intentions or analytics events. The companion functions do the
 * mapping, and init registers each pipe through bindConnection.
 */
package app.messaging

import analytics.ParamsProvider
import analytics.ProfileReporter
import android.graphics.Bitmap
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.eventbus.asScopedObserver
import app.events2.NextDocumentPageEvent
import app.events2.PreviousDocumentPageEvent
import app.events2.ScreenEvent5
import app.messaging.DocumentsViewerFeature.Effect
import app.messaging.DocumentsViewerFeature.Intention
import app.messaging.DocumentsViewerFeature.Output
import app.messaging.DocumentsViewerFeature.State
import app.messaging.DocumentsViewerUi.Command
import app.messaging.DocumentsViewerUi.DocumentPage.DImagePage
import app.messaging.DocumentsViewerUi.DocumentPage.DWebPage
import app.messaging.DocumentsViewerUi.ViewEvent
import app.messaging.DocumentsViewerUi.ViewState
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.SuspendingConsumer

internal class ReactionBinder(
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val feature: MviViewModel<Intention, Effect, State, Output>,
    private val ui: DocumentsViewerUi,
    private val coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter
) : LifecycleBinder(lifecycleOwner) {

      companion object {
        /**
         * The view state keeps the page fields and loading flag from the state, while the page
         * list comes from buildAttachments.
         */
        private fun toViewState(binder: ReactionBinder, state: State): ViewState =
            ViewState(
                currentPage = state.currentPage,
                prevPage = state.newPage,
                pages = binder.buildAttachments(
                    documentsPages = state.documentsPages,
                    ticketUrl = state.ticketUrl
                ),
                isLoading = state.isLoading
            )

        /**
         * Only the download-error output becomes a command; every other output maps to null.
         */
        private fun mapSideEffect(sideEffect: Output): Command? = when (sideEffect) {
            Output.ShowErrorDownloadingTicketFileOutput -> Command.ShowErrorDownloadingTicketFile
            else -> null
        }

        /**
         * A back-navigation output sends the default destination to the coordinator, and all other
         * outputs do nothing here.
         */
        private fun handleSideEffect(binder: ReactionBinder, sideEffect: Output) {
            when (sideEffect) {
                Output.NavigateBackOutput -> {
                    binder.coordinator.process(Destination.Default.INSTANCE)
                }

                else -> {}
            }
        }

        /**
         * Passing outputs through unchanged lets the observer in init see every side effect,
         * including ones mapMapSideEffect drops.
         */
        private fun identity(output: Output): Output = output

        private fun reactionToAction(reaction: ViewEvent): Intention? = when (reaction) {
            ViewEvent.CrossClicked -> Intention.NavigateBackIntention
            // The buttons step the page by -1 or +1, while a swipe (next line) asks for an
            // absolute page index.
            ViewEvent.LeftNavigationButtonClicked -> Intention.ChangePageByButtonIntention(-1)
            ViewEvent.RightNavigationButtonClicked -> Intention.ChangePageByButtonIntention(1)
            is ViewEvent.PageSwiped -> Intention.ChangePageIntention(reaction.page)
            // Resumed has no intention because it only matters for analytics, where it maps to the
            // screen event.
            ViewEvent.Resumed -> null
            ViewEvent.ShareTicketClicked -> Intention.ShareTicketIntention
        }

        /**
         * Only the screen resume and the two navigation buttons are tracked; swipes, close and
         * share send nothing.
         */
        private fun reactionToEvent(reaction: ViewEvent): ParamsProvider? = when (reaction) {
            ViewEvent.Resumed -> ScreenEvent5.TicketsDocumentsScreenEvent
            ViewEvent.LeftNavigationButtonClicked -> PreviousDocumentPageEvent.INSTANCE
            ViewEvent.RightNavigationButtonClicked -> NextDocumentPageEvent.INSTANCE
            ViewEvent.CrossClicked,
            is ViewEvent.PageSwiped,
            ViewEvent.ShareTicketClicked -> null
        }
    }

    /**
     * Both side-effect pipes share feature.sideEffects, and ui.reactions is turned into LiveData
     * separately for the feature and for analytics.
     */
    override fun init() {
        bindConnection(
            (feature.state to ui).connect { toViewState(this, it) }
        )
        bindConnection(
            (feature.sideEffects to ui.asScopedObserver(lifecycleOwner.lifecycleScope)).connect(::mapSideEffect)
        )
        bindConnection(
            (feature.sideEffects to Observer<Output> { handleSideEffect(this, it) }).connect(::identity)
        )
        bindConnection(
            (ui.reactions.toLiveData() to feature).connect(::reactionToAction)
        )
        bindConnection(
            (ui.reactions.toLiveData() to analyticsTracker).connect(::reactionToEvent)
        )
    }


    // Shows the page images; without any, falls back to the ticket's web page.
    private fun buildAttachments(
        documentsPages: List<Bitmap>,
        ticketUrl: String?
    ): MutableList<DocumentsViewerUi.DocumentPage> =
        mutableListOf<DocumentsViewerUi.DocumentPage>().apply {
            // Three bitmaps give three image pages and ignore the URL; no bitmaps with a URL give
            // one web page; no bitmaps and no URL give an empty list.
            if (documentsPages.isEmpty()) {
                ticketUrl?.let { url -> add(DWebPage(url)) }
            } else {
                addAll(documentsPages.map { DImagePage(it) })
            }
        }
}
