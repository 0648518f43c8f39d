package dlc2

import analytics.DebugLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.content.Dlc
import app.content.DlcManifest
import app.data.api.CacheScheduler
import app.data.api.DownloadDao
import app.data.api.RecordDao
import app.dlc.DlcProgressCalculator
import app.domain.event.CompletionStatus
import auth.AuthService
import kotlin.coroutines.CoroutineContext
import mvi.MviStore

/**
 * The audio guide's card: loads the guide and how much of it is on the device, takes the
 * customer's copy when they start listening, offers the download once, then opens the info page
 * (the first time, when the guide has one) or the player at the saved part and position. A part
 * given by a link ([index]) opens the player at that part. Downloaded files can be deleted, and
 * they expire with the guide.
 */
class DlcFeature(
    initialState: State,
    index: Int?,
    authService: AuthService,
    dao: RecordDao,
    cacheScheduler: CacheScheduler,
    downloadDao: DownloadDao,
    dlcDownloadInfo: DlcInfoProvider,
    dlcProgressCalculator: DlcProgressCalculator,
    debugLogger: DebugLogger,
) : MviStore<DlcFeature.Wish, DlcFeature.Effect, DlcFeature.State, DlcFeature.News>(
    initialState = initialState,
    actor = Actor(index, authService, dao, cacheScheduler, downloadDao, dlcDownloadInfo, dlcProgressCalculator, debugLogger)::act,
    reducer = ::reduce,
    newsPublisher = ::toNews,
    // A guide taken for the customer goes on with the listening that asked for it.
    wishPublisher = { _, effect, _ -> if (effect is Effect.Acquired) Wish.Start else null },
) {

    data class State(
        val dlcId: String,
        val dlc: Dlc?,
        /** The guide's excerpt, played on the card. */
        val downloadUri: String?,
        val isExpanded: Boolean,
        val completionStatus: CompletionStatus? = null,
        /** The download was offered on this visit; listening again goes on without it. */
        val downloadOffered: Boolean = false,
        /** The customer's copy was taken on this visit, so the list gets it on the way back. */
        val acquired: Boolean = false,
    ) {
        /** The customer holds a copy of the guide. */
        val isStarted: Boolean get() = dlc?.customerDlcId != null

        /** The guide has files to put on the device. */
        val canDownload: Boolean get() = dlc?.dlcManifest != null
    }

    /** What the card asks for; the presenter names which view action sends each. */
    sealed interface Wish {
        /** The card is shown: load the guide (once) and its download status. */
        object Refresh : Wish
        /** The customer signed in: load the guide again, with their copy. */
        object Authenticate : Wish
        /** Listen: take the customer's copy, offer the download, open the info page or player. */
        object Start : Wish
        /** Download the files, or offer to delete them when all are on the device. */
        object Download : Wish
        object Delete : Wish
        object OpenInfo : Wish
        object Expand : Wish
        object Collapse : Wish
        object Close : Wish
        /** The excerpt could not be played. */
        object Hide : Wish
        /** The download sheet closed after the download. */
        object Retry : Wish
        /** The download was stopped on the sheet. */
        object Back : Wish
        /** The download failed. */
        object Cancel : Wish
    }

    sealed interface Effect {
        class Loaded(val dlc: Dlc, val status: CompletionStatus?) : Effect
        class Acquired(val dlc: Dlc) : Effect
        object LoginNeeded : Effect
        class DownloadOffered(val downloadedFiles: Int, val files: Int) : Effect
        class Opened(val news: News) : Effect
        class DownloadStarted(val manifest: DlcManifest, val percent: Int) : Effect
        object DeleteOffered : Effect
        object Deleted : Effect
        class Expanded(val isExpanded: Boolean) : Effect
        object Closed : Effect
        object PlaybackFailed : Effect
        object Failed : Effect
        object NoOp : Effect
    }

    sealed interface News {
        /** The customer's copy, for the list, on the way back. */
        class OpenDlc(val dlc: Dlc) : News
        /** The list should load again (the customer signed in). */
        object NoNews : News
        object CloseScreen : News
        /** Opens the player: the guide, the customer's copy, its title, manifest, part and position. */
        class ShowDownload(
            val id: String,
            val dlcIdOrNull: String?,
            val dlcTitle: String,
            val dlcManifest: DlcManifest,
            val progress: Int,
            val totalBytes: Long,
        ) : News
        /** Opens the info page: the guide, the customer's copy, its title, the page's title, text, image. */
        class ShowInfoNews(
            val id: String,
            val idOrHack: String?,
            val dlcTitle: String,
            val title: String,
            val subtitle: String,
            val bodyOrNull: String?,
            val dlcManifest: DlcManifest,
        ) : News
        object ShowLogin : News
        object ShowNoConnection : News
        object ShowDeleteConfirmation : News
        object ShowDownloadConfirmation : News
        class ShowError(val message: String?) : News
        /** A download was left unfinished: [progress] of [total] files are on the device. */
        class ShowProgress(val progress: Int, val total: Int) : News
        class DownloadStarted(val dlcManifest: DlcManifest, val progress: Int) : News
        object DownloadFinished : News
        object DownloadResumed : News
        object DownloadDeleted : News
    }

    private class Actor(
        private val index: Int?,
        private val authService: AuthService,
        private val dao: RecordDao,
        private val cacheScheduler: CacheScheduler,
        private val downloadDao: DownloadDao,
        private val dlcDownloadInfo: DlcInfoProvider,
        private val dlcProgressCalculator: DlcProgressCalculator,
        private val debugLogger: DebugLogger,
    ) {
        fun act(context: CoroutineContext, wish: Wish, state: State): LiveData<Effect> = liveData(context) {
            try {
                emit(effectOf(wish, state))
            } catch (e: Exception) {
                debugLogger.logError(e)
                emit(Effect.Failed)
            }
        }

        private suspend fun effectOf(wish: Wish, state: State): Effect {
            val dlc = state.dlc
            return when (wish) {
                Wish.Refresh -> (dlc ?: load(state.dlcId)).let { Effect.Loaded(it, status(it)) }
                Wish.Authenticate, Wish.Retry, Wish.Back, Wish.Cancel ->
                    (if (wish == Wish.Authenticate || dlc == null) load(state.dlcId) else dlc).let {
                        val status = status(it)
                        // Downloaded files are removed when the guide expires.
                        if (wish == Wish.Retry && status == CompletionStatus.Completed) {
                            cacheScheduler.scheduleCacheRemoving(it.id, it.expirationDateTime)
                        }
                        Effect.Loaded(it, status)
                    }
                Wish.Start -> when {
                    dlc == null -> Effect.NoOp
                    !authService.isAuthenticated -> Effect.LoginNeeded
                    dlc.customerDlcId == null -> Effect.Acquired(dao.updateRecord(dlc.id))
                    dlc.dlcManifest != null && !state.downloadOffered &&
                        state.completionStatus != CompletionStatus.Completed -> dlc.dlcManifest!!.let {
                            val files = it.data.parts.sumOf { part -> 1 + part.images.size }
                            Effect.DownloadOffered((files * dlcProgressCalculator.getProgressPercent(dlc.id) + 50) / 100, files)
                        }
                    else -> open(dlc, infoAgain = false)
                }
                Wish.OpenInfo -> dlc?.let { open(it, infoAgain = true) } ?: Effect.NoOp
                Wish.Download -> when {
                    state.completionStatus == CompletionStatus.Completed -> Effect.DeleteOffered
                    else -> dlc?.dlcManifest?.let {
                        Effect.DownloadStarted(it, dlcProgressCalculator.getProgressPercent(state.dlcId))
                    } ?: Effect.NoOp
                }
                Wish.Delete -> {
                    cacheScheduler.scheduleCacheRemoving(state.dlcId, null)
                    Effect.Deleted
                }
                Wish.Expand -> Effect.Expanded(true)
                Wish.Collapse -> Effect.Expanded(false)
                Wish.Close -> Effect.Closed
                Wish.Hide -> Effect.PlaybackFailed
            }
        }

        /** The customer's copy when they hold one (a code's link names the copy's id), else the guide itself. */
        private suspend fun load(dlcId: String): Dlc =
            (if (authService.isAuthenticated) dao.queryRecords(null).firstOrNull { it.id == dlcId || it.customerDlcId == dlcId } else null)
                ?: dao.findRecord(dlcId)

        private fun status(dlc: Dlc): CompletionStatus? =
            dlc.dlcManifest?.let { dlcDownloadInfo.loadDlcInfo(dlc.id).downloadStatus }

        /** The info page the first time (or [infoAgain]) when the guide has one, else the player. */
        private fun open(dlc: Dlc, infoAgain: Boolean): Effect {
            val manifest = dlc.dlcManifest ?: return Effect.NoOp
            val saved = dlcDownloadInfo.loadDlcInfo(dlc.id)
            val infoText = dlc.infoText
            if (infoText != null && (infoAgain || !saved.wasInfoPageShown)) {
                downloadDao.updateDownload(
                    downloadDao.createDownload(dlc.id, true, saved.playbackPosition, saved.currentPart, saved.downloadStatus)
                )
                return Effect.Opened(
                    News.ShowInfoNews(
                        dlc.id, dlc.customerDlcId, dlc.title, dlc.infoTitle ?: dlc.title, infoText, dlc.infoImageUrl, manifest
                    )
                )
            }
            val part = index ?: saved.currentPart
            val position = if (part == saved.currentPart) saved.playbackPosition else 0L
            return Effect.Opened(News.ShowDownload(dlc.id, dlc.customerDlcId, dlc.title, manifest, part, position))
        }
    }

    private companion object {
        fun reduce(state: State, effect: Effect): State = when (effect) {
            is Effect.Loaded -> state.copy(
                dlcId = effect.dlc.id,
                dlc = effect.dlc,
                downloadUri = effect.dlc.dlcManifest?.data?.excerpt?.audio?.url,
                completionStatus = effect.status,
            )
            is Effect.Acquired -> state.copy(dlc = effect.dlc, acquired = true)
            is Effect.DownloadOffered -> state.copy(downloadOffered = true)
            Effect.Deleted -> state.copy(completionStatus = CompletionStatus.Not)
            is Effect.Expanded -> state.copy(isExpanded = effect.isExpanded)
            else -> state
        }

        fun toNews(wish: Wish, effect: Effect, state: State): News? = when (effect) {
            is Effect.Loaded -> when (wish) {
                Wish.Authenticate -> News.NoNews
                Wish.Retry -> News.DownloadFinished.takeIf { effect.status == CompletionStatus.Completed }
                Wish.Cancel -> News.ShowNoConnection
                else -> null
            }
            Effect.LoginNeeded -> News.ShowLogin
            is Effect.DownloadOffered -> when (effect.downloadedFiles) {
                0 -> News.ShowDownloadConfirmation
                else -> News.ShowProgress(effect.downloadedFiles, effect.files)
            }
            is Effect.Opened -> effect.news
            is Effect.DownloadStarted -> News.DownloadStarted(effect.manifest, effect.percent)
            Effect.DeleteOffered -> News.ShowDeleteConfirmation
            Effect.Deleted -> News.DownloadDeleted
            Effect.Closed -> state.dlc?.takeIf { state.acquired }?.let { News.OpenDlc(it) } ?: News.CloseScreen
            Effect.PlaybackFailed -> News.ShowError(null)
            Effect.Failed -> News.ShowNoConnection
            else -> null
        }
    }
}
