/*
 * Runs a viewer for the pages of a ticket document as a store built from three lambdas. The
 * intention handler turns each intention plus the current State into a flow of effects. The effect
 * reducer folds each effect into a new copy of State. The event transformer picks a one-off Output
 * from the intention and the effect. Loading emits a loading effect first and then the pages, with
 * an error effect between them when no pages came back.
 */
package app.messaging

import analytics.DebugLogger
import android.graphics.Bitmap
import app.data.api.ImageSource
import app.feed.ShareTicketInteractor
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class DocumentsViewerFeature(
    ticketUrl: String,
    docsRepo: ImageSource,
    analyticsService: DebugLogger,
    shareTicketInteractor: ShareTicketInteractor,
) : FlowerStore<DocumentsViewerFeature.Intention, DocumentsViewerFeature.Effect,
        DocumentsViewerFeature.State, DocumentsViewerFeature.Output>(
    initialState = State(ticketUrl = ticketUrl),
    intentionHandler = { it, state ->
        when (it) {
            // Reads the URL from the current state; no effect ever changes ticketUrl, so every
            // load targets the ticket given to the constructor.
            Intention.GetDocumentsIntention ->
                loadDocuments(docsRepo, analyticsService, state.ticketUrl)

            is Intention.ChangePageIntention ->
                changePage(it.currentPage)

            is Intention.ChangePageByButtonIntention ->
                changePageByButton(state, it.change)

            Intention.ShareTicketIntention ->
                shareTicket(shareTicketInteractor, state.ticketUrl)

            // Produces no effects; back navigation reaches the outside only through the event
            // transformer.
            Intention.NavigateBackIntention -> null
        }
    },
    effectReducer = { effect, state ->
        when (effect) {
            Effect.LoadingEffect ->
                state.copy(isLoading = true)

            // State is left as is, so isLoading stays true until the DocumentsLoadedEffect that
            // loadDocuments emits right after this one.
            Effect.ErrorDownloadingTicketFileEffect -> state

            is Effect.DocumentsLoadedEffect ->
                state.copy(
                    documentsPages = effect.documentsPages,
                    isLoading = false,
                )

            is Effect.PageChangedEffect ->
                state.copy(currentPage = effect.page, newPage = -1)

            is Effect.PageChangedByButtonEffect ->
                state.copy(newPage = effect.page, currentPage = effect.page)
        }
    },
    eventTransformer = { intention, effect, _ ->
        if (intention == Intention.NavigateBackIntention) {
            // Decided by the intention alone, whatever effects the handler produced.
            Output.NavigateBackOutput
        } else if (effect == Effect.ErrorDownloadingTicketFileEffect) {
            Output.ShowErrorDownloadingTicketFileOutput
        } else {
            null
        }
    }
) {

    private companion object {

        @Suppress("RemoveExplicitTypeArguments")
        private fun changePage(page: Int): Flow<Effect> =
            flowOf(Effect.PageChangedEffect(page))

        @Suppress("RemoveExplicitTypeArguments")
        private fun changePageByButton(state: State, change: Int): Flow<Effect> =
            flowOf(Effect.PageChangedByButtonEffect(state.currentPage + change))

        private fun loadDocuments(
            docsRepo: ImageSource,
            analyticsService: DebugLogger,
            ticketUrl: String?,
        ): Flow<Effect> = flow {
            emit(Effect.LoadingEffect)
            // Any Throwable from the load is logged and becomes an empty list, so the flow still
            // ends with a DocumentsLoadedEffect.
            val pages = try {
                ticketUrl?.let { docsRepo.loadBitmaps(ticketUrl, "ticket.pdf") } ?: emptyList()
            } catch (throwable: Throwable) {
                analyticsService.logError(throwable)
                emptyList()
            }
            // A null URL yields an empty list without an error. A non-null URL with no pages,
            // whether the load failed or returned nothing, emits the error before the empty
            // result.
            if (ticketUrl != null && pages.isEmpty()) emit(Effect.ErrorDownloadingTicketFileEffect)
            emit(Effect.DocumentsLoadedEffect(pages))
        }

        // Sharing failures are swallowed; this flow emits no effects.
        private fun shareTicket(
            shareTicketInteractor: ShareTicketInteractor,
            ticketUrl: String,
        ): Flow<Effect> = flow {
            // The flow builder is cold, so the share call runs only when this flow is collected.
            runCatching { shareTicketInteractor.shareTicket(ticketUrl) }
        }
    }

    // newPage starts at 0 and becomes -1 after a direct page change.
    data class State(
        val ticketUrl: String,
        val currentPage: Int = 0,
        val newPage: Int = 0,
        val documentsPages: List<Bitmap> = emptyList(),
        val isLoading: Boolean = false,
    )

    sealed interface Intention {
        data object GetDocumentsIntention : Intention {
            override fun toString(): String = "GetDocuments"
        }

        data class ChangePageIntention(val currentPage: Int) : Intention {
            override fun toString(): String = "ChangePage(currentPage=$currentPage)"
        }

        data class ChangePageByButtonIntention(val change: Int) : Intention {
            override fun toString(): String = "ChangePageByButton(change=$change)"
        }

        data object ShareTicketIntention : Intention {
            override fun toString(): String = "ShareTicket"
        }

        data object NavigateBackIntention : Intention {
            override fun toString(): String = "NavigateBack"
        }
    }

    sealed interface Effect {
        data object LoadingEffect : Effect {
            override fun toString(): String = "Loading"
        }

        data object ErrorDownloadingTicketFileEffect : Effect {
            override fun toString(): String = "ErrorDownloadingTicketFile"
        }

        /**
         * These are plain classes, so equality is by reference; the transformer's == check matches
         * only the object effects.
         */
        class DocumentsLoadedEffect(val documentsPages: List<Bitmap>) : Effect
        class PageChangedEffect(val page: Int) : Effect
        class PageChangedByButtonEffect(val page: Int) : Effect
    }

    sealed interface Output {
        data object NavigateBackOutput : Output {
            override fun toString(): String = "NavigateBack"
        }

        data object ShowErrorDownloadingTicketFileOutput : Output {
            override fun toString(): String = "ShowErrorDownloadingTicketFile"
        }
    }
}
