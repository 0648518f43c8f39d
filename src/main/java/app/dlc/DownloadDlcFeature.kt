/*
 * Runs a DLC media download as an intention, effect and state store. Intentions go to the
 * processor, which turns them into flows of effects. The reducer derives state from effects, and
 * the news function turns intention and effect pairs into one-off results for the caller. Starting
 * streams progress and then a finished effect. A cancel intention emits on a shared signal that
 * gates the running download before cancellation is reported. Download failures are logged and
 * surface as an error result.
 */
package app.dlc

import analytics.DebugLogger
import app.content.DlcManifest
import app.content.DlcsInteractor
import app.dlc.DownloadDlcFeature.DownloadEffect.CanceledEffect
import app.dlc.DownloadDlcFeature.DownloadEffect.ErrorEffect
import app.dlc.DownloadDlcFeature.DownloadEffect.FinishedEffect
import app.dlc.DownloadDlcFeature.DownloadEffect.ProgressEffect
import app.flow.util.takeUntil
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Starts in a loading state built from the tint colour, before any download has begun.
 */
class DownloadDlcFeature(
    dlcManifest: DlcManifest,
    tintColor: Int,
    analyticsService: DebugLogger,
    downloadDlcMedia: DlcMediaDownloader,
) : FlowerStore<
        DownloadDlcFeature.Intention,
        DownloadDlcFeature.DownloadEffect,
        DownloadDlcFeature.DownloadState,
        DownloadDlcFeature.DownloadResult>(
    initial = DownloadState.LoadingState(DlcsInteractor(tintColor)),
    processor = DownloadDlcProcessor(dlcManifest, analyticsService, downloadDlcMedia),
    reducer = { effect, _ ->
        when (effect) {
            // Canceled and error effects give the reducer no new state; they reach the caller only
            // through news.
            CanceledEffect -> null
            ErrorEffect -> null
            FinishedEffect -> DownloadState.IdleState
            is ProgressEffect -> DownloadState.LoadingState(effect.percent)
        }
    },
    news = { intention, effect, _ ->
        when {
            // Checked before the effect, so a close intention yields Closed whatever effect it is
            // paired with.
            intention == Intention.Closed -> DownloadResult.Closed
            effect == CanceledEffect -> DownloadResult.Canceled
            effect == ErrorEffect -> DownloadResult.ErrorDownloading
            else -> null
        }
    },
) {

    class DownloadDlcProcessor(
        private val dlcManifest: DlcManifest,
        private val analyticsService: DebugLogger,
        private val downloadDlcMedia: DlcMediaDownloader,
    ) : (Intention, DownloadState) -> Flow<DownloadEffect>? {

        /**
         * Has no replay or buffer. An emit reaches only downloads that are collecting it at that
         * moment, so a cancel with no running download is simply dropped.
         */
        private val signals = MutableSharedFlow<Unit>()

        override fun invoke(intention: Intention, state: DownloadState): Flow<DownloadEffect>? {
            return when (intention) {
                Intention.Canceled -> flow {
                    // The signal goes out before CanceledEffect, so any running download is told
                    // to stop before cancellation is reported.
                    signals.emit(Unit)
                    emit(CanceledEffect)
                }
                Intention.Closed -> null
                Intention.StartDownloading -> startDownloading()
            }
        }

        // Emits progress until the download finishes or a cancel signal arrives; failures are logged and reported as ErrorEffect
        private fun startDownloading() = flow<DownloadEffect> {
            // Each progress value from the downloader becomes a ProgressEffect. FinishedEffect
            // follows only if the download flow completes normally.
            emitAll(
                downloadDlcMedia.download(dlcManifest)
                    .map { ProgressEffect(it) }
            )
            emit(FinishedEffect)
        }
        .takeUntil(signals)
        .catch {
            // The catch sits downstream of takeUntil, so it handles exceptions from the download
            // and from the cancel gating, but not from whoever collects these effects.
            analyticsService.logError(it)
            emit(ErrorEffect)
        }

    }

    sealed interface DownloadEffect {
        object CanceledEffect : DownloadEffect
        object FinishedEffect : DownloadEffect
        object ErrorEffect : DownloadEffect

        /**
         * The reducer wraps this value in a new LoadingState.
         */
        class ProgressEffect(val percent: DlcsInteractor) : DownloadEffect
    }

    // A finished download produces no result here; it is seen only as the move to IdleState.
    enum class DownloadResult {
        Closed,
        Canceled,
        ErrorDownloading,
    }

    enum class Intention {
        Canceled,
        Closed,
        StartDownloading,
    }

    // LoadingState holds the current progress, and the reducer switches to IdleState once
    // FinishedEffect arrives.
    sealed interface DownloadState {
        class LoadingState(val progress: DlcsInteractor): DownloadState
        object IdleState: DownloadState
    }

}
