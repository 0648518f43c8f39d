/*
 * Runs the PDF screen as an MVI store. PdfActor turns each wish into LiveData of effects, the
 * reducer folds each effect into PdfState, and newsPublisher turns Close into a Closed event.
 * DownloadPdf runs the download in the given coroutine context and yields FileLoaded on success or
 * ClearTitle on failure. Close yields NoOp, so the state stays as it was.
 */
package pdf

import analytics.DebugLogger
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.data.api.FileDownloader
import mvi.MviStore
import java.io.File
import kotlin.coroutines.CoroutineContext

class PdfFeature(
    private val pdfUrl: String,
    private val title: String?,
    pdfRepo: FileDownloader,
    analyticsService: DebugLogger
) : MviStore<PdfFeature.PdfWish, PdfFeature.Effect, PdfFeature.PdfState, PdfFeature.FeatureEvent>(
    initialState = PdfState(pdfUrl, title),
    reducer = { state, effect ->
        when (effect) {
            is Effect.FileLoaded -> state.copy(pdfFile = effect.pdfFile)
            Effect.ClearTitle -> state.copy(pdfFile = null)
            Effect.NoOp -> state
        }
    },
    newsPublisher = { action, effect, state ->
        when (action) {
            // Only Close publishes a one-off event; DownloadPdf changes state through effects
            // alone.
            PdfWish.DownloadPdf -> null
            PdfWish.Close -> FeatureEvent.Closed
        }
    },
    actor = PdfActor(pdfRepo, analyticsService)
) {

    enum class PdfWish { DownloadPdf, Close }

    sealed class Effect {
        class FileLoaded(val pdfFile: File) : Effect()
        // emitted when the download fails; drops the loaded file
        object ClearTitle : Effect()
        object NoOp : Effect()
    }

    enum class FeatureEvent { Closed }

    data class PdfState(
        val pdfUrl: String,
        val title: String? = null,
        val pdfFile: File? = null
    ) {

        fun getFileName(): String {
            val uri = Uri.parse(pdfUrl)
            return uri.pathSegments.lastOrNull() ?: ""
        }
    }

    class PdfActor(private val pdfRepo: FileDownloader, private val analyticsService: DebugLogger) :
        (CoroutineContext, PdfWish, PdfState) -> LiveData<out Effect> {

        override fun invoke(
            context: CoroutineContext,
            wish: PdfWish,
            state: PdfState
        ): LiveData<out Effect> {
            return when (wish) {
                PdfWish.DownloadPdf -> downloadPdfFile(context, state.pdfUrl)
                PdfWish.Close -> closeEffect()
            }
        }

        private fun downloadPdfFile(context: CoroutineContext, url: String): LiveData<Effect> {
            // The block runs in the passed context once the LiveData gets an active observer, and
            // it emits exactly one effect.
            return liveData(context) {
                emit(
                    try {
                        Effect.FileLoaded(pdfRepo.downloadFile(url, "asd.pdf"))
                    } catch (throwable: Throwable) {
                        // Any throwable from the download is logged and mapped to ClearTitle
                        // instead of propagating.
                        analyticsService.logError(throwable)
                        Effect.ClearTitle
                    }
                )
            }
        }

        private fun closeEffect(): LiveData<Effect> {
            // Close needs no work, so this returns a LiveData that already holds NoOp, and the
            // reducer keeps the state.
            return MutableLiveData<Effect>(Effect.NoOp)
        }
    }
}
