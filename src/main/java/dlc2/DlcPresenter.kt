/*
 * Connects a DLC card's feature to its view, the navigation coordinator, two event buses and
 * analytics, with every link made as an MviBinder binding. The constructor binds the inputs that
 * need no view: download-dialog results from the lifecycle bus and logins from the broadcast bus
 * become wishes, and feature news fans out to the list bus, the account-selection observer and the
 * coordinator. render(view) then binds state to the view and news to the view's events. It also
 * sends each view action to the feature, the profile reporter and the in-app tracker. Each mapper
 * returns null where a case has no counterpart for that sink.
 */
package dlc2

import analytics.AnalyticsEvent
import analytics.CyrillicTransliterator
import analytics.ProfileReporter
import analytics.inapp.InAppEvent
import analytics.inapp.InAppEventsTracker
import analytics3.KartochkaDlcPreviewEvent
import analytics3.KartochkaDlcStartEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.core.common.DateFormatUtils
import app.dlcs.DlcNavKey
import app.domain.event.CompletionStatus
import app.eventbus.EventBus
import app.eventbus.asScopedObserver
import app.events2.AgreeListeningDlcEvent
import app.events2.DlcEvent
import app.events2.DownloadDlcEvent
import app.events2.LaterDlcEvent
import app.events2.ListenDlcEvent
import app.events2.ScreenEvents
import eventbus.LifecycleAwareEventBus
import eventbus.asConsumer
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class DlcPresenter(
    private val dlcId: String,
    dlcTitle: String,
    lifecycleOwner: LifecycleOwner,
    private val feature: DlcFeature,
    coordinator: SuspendingConsumer,
    broadcastEventBus: EventBus<@JvmSuppressWildcards BroadcastEvent>,
    eventBus: LifecycleAwareEventBus,
    inEventId: String,
    outDlcsListEventId: String,
    outSelectAccountEvents: Observer<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker
) : MviBinder<DlcUi>(lifecycleOwner) {

    /**
     * The title is transliterated once here, and every analytics event below carries this form
     * rather than the raw title.
     */
    private val dlcTitle = CyrillicTransliterator.transliterate(dlcTitle)
    /**
     * Dates show as two-digit day, full month name and four-digit year, in the locale
     * DateFormatUtils returns.
     */
    private val dateFormatter =
        DateTimeFormatter.ofPattern("dd MMMM yyyy", DateFormatUtils.getRussianLocale())

    init {
        // Results of the download dialog are turned into feature wishes
        eventBus.observeWithLifecycle(inEventId, lifecycleOwner) { event ->
            when (event) {
                // Closing the dialog retries, cancelling goes back, and a download error cancels.
                // Any other event yields null and nothing is sent.
                DlcDialogEvent.ClosedDownloadDlcDialog -> DlcFeature.Wish.Retry.also(feature::onChanged)
                DlcDialogEvent.CanceledDownloadDlcDialog -> DlcFeature.Wish.Back.also(feature::onChanged)
                DlcDialogEvent.ErrorDownloading -> DlcFeature.Wish.Cancel.also(feature::onChanged)
                else -> null
            }
        }
        // Only a LoggedIn auth state reaches the feature, as Authenticate. Every other broadcast
        // event maps to null.
        bindFlow(
            usingFlow(flowInto(broadcastEventBus.events, feature)) { event ->
                when (event) {
                    AuthState.LoggedIn -> DlcFeature.Wish.Authenticate
                    else -> null
                }
            }
        )
        // The same news stream feeds three sinks and each mapper picks its own cases, so one news
        // item can reach several of them. For example, OpenDlc becomes a tab Back for the
        // coordinator and is also broadcast as WithDlc.
        bindPair(
            usingPair(feature.news to eventBus.asConsumer(outDlcsListEventId)) { it.toSharedEvent() }
        )
        bindPair(
            usingPair(feature.news to outSelectAccountEvents) { it.toShowEvent() }
        )
        bindStream(usingStream(streamInto(feature.news, coordinator)) { it.toRouterCommand() })
    }

    override fun render(view: DlcUi) {
        // Every view action feeds the feature, analytics and the in-app tracker. For example, a
        // SetFullscreen with isFullscreen true yields Expand, a ListenDlcEvent and
        // KartochkaDlcStartEvent.
        bindStream(usingStream(streamInto(feature.state, view)) { it.toDlcUiState() })
        // News the card handles itself, such as prompts, confirmations and snackbars, is sent to
        // the view as DlcUi events.
        bindPair(
            usingPair(feature.news to view.asScopedObserver(lifecycleOwner.lifecycleScope)) { it.toUiEventState() }
        )

        bindFlow(usingFlow(flowInto(view, feature)) { it.toFeatureEvent() })
        bindFlow(usingFlow(flowInto(view, analyticsTracker)) { it.toAnalyticsRequest() })
        bindTracker(usingTracker(flowIntoTracker(view, inAppEventsTracker)) { it.toInAppEvent() })
    }

    /**
     * Open records a screen view, and SetFullscreen counts only when expanding. Download, Listen,
     * Stop and Ready each send their own event with the id and transliterated title. Every other
     * action sends nothing.
     */
    private fun DlcUi.Action.toAnalyticsRequest(): AnalyticsEvent? = when (this) {
        DlcUi.Action.Open -> ScreenEvents.DlcScreenEvent(dlcId)
        is DlcUi.Action.SetFullscreen -> when {
            isFullscreen -> ListenDlcEvent(dlcId, dlcTitle)
            else -> null
        }
        DlcUi.Action.Download -> AgreeListeningDlcEvent(dlcId, dlcTitle)
        DlcUi.Action.Listen -> LaterDlcEvent(dlcId, dlcTitle)
        DlcUi.Action.Stop -> DownloadDlcEvent(dlcId, dlcTitle)
        DlcUi.Action.Ready -> DlcEvent(dlcId, dlcTitle)
        else -> null
    }

    private fun DlcFeature.State.toDlcUiState(): DlcUi.ViewState {
        // Unavailable wins whenever canDownload is false, whatever the completion status. A status
        // outside the three known values also falls back to Unavailable.
        val downloadStatus = when {
            !canDownload -> DlcUi.DownloadStatus.Unavailable
            completionStatus == CompletionStatus.Not -> DlcUi.DownloadStatus.Not
            completionStatus == CompletionStatus.Partial -> DlcUi.DownloadStatus.Partial
            completionStatus == CompletionStatus.Completed -> DlcUi.DownloadStatus.Completed
            else -> DlcUi.DownloadStatus.Unavailable
        }
        // Without a publication time the current time is shown
        val time = dlc?.date ?: ZonedDateTime.now()
        // A missing dlc gives an empty title and description and no image, so the view still
        // receives non-null text.
        return DlcUi.ViewState(
            title = dlc?.title ?: "",
            downloadUri = downloadUri,
            manifest = dlc?.imageUrl,
            dateText = DateFormatUtils.formatWithSystemZone(dateFormatter, time),
            description = dlc?.description ?: "",
            isExpanded = isExpanded,
            allowResume = isStarted,
            downloadStatus = downloadStatus
        )
    }

    private companion object {
        /**
         * Several actions share a wish: Download and Resume both download, Retry and Close both
         * close, and Rewind collapses like leaving fullscreen. Play, Pause and any other action
         * produce no wish.
         */
        fun DlcUi.Action.toFeatureEvent(): DlcFeature.Wish? = when (this) {
            DlcUi.Action.Open -> DlcFeature.Wish.Refresh
            DlcUi.Action.Download -> DlcFeature.Wish.Download
            DlcUi.Action.Listen -> DlcFeature.Wish.Start
            DlcUi.Action.Resume -> DlcFeature.Wish.Download
            DlcUi.Action.Stop -> DlcFeature.Wish.OpenInfo
            DlcUi.Action.Retry -> DlcFeature.Wish.Close
            is DlcUi.Action.SetFullscreen -> if (isFullscreen) DlcFeature.Wish.Expand else DlcFeature.Wish.Collapse
            DlcUi.Action.Error -> DlcFeature.Wish.Hide
            DlcUi.Action.Delete -> DlcFeature.Wish.Delete
            DlcUi.Action.Rewind -> DlcFeature.Wish.Collapse
            DlcUi.Action.Close -> DlcFeature.Wish.Close
            else -> null
        }

        /**
         * The results are TabsNavEvent cases, the type DlcNavigationHandler acts on. OpenDlc and
         * CloseScreen both become Back. ShowDownload opens the virtual tour, and ShowInfoNews
         * opens the DLC screen.
         */
        fun DlcFeature.News.toRouterCommand(): NavEvent? = when (this) {
            is DlcFeature.News.OpenDlc -> TabsNavEvent.Back
            is DlcFeature.News.ShowDownload -> TabsNavEvent.OpenVirtualTour(
                id,
                dlcIdOrNull,
                dlcTitle,
                dlcManifest,
                progress,
                totalBytes
            )
            is DlcFeature.News.ShowInfoNews -> TabsNavEvent.OpenDlcScreen(
                id,
                idOrHack,
                dlcTitle,
                title,
                subtitle,
                bodyOrNull,
                dlcManifest
            )
            DlcFeature.News.CloseScreen -> TabsNavEvent.Back
            else -> null
        }

        /**
         * NoNews is broadcast as the default key and OpenDlc as a key carrying its dlc. The list
         * bus receives no other news.
         */
        fun DlcFeature.News.toSharedEvent(): BroadcastEvent? = when (this) {
            DlcFeature.News.NoNews -> DlcNavKey.Default
            is DlcFeature.News.OpenDlc -> DlcNavKey.WithDlc(dlc)
            else -> null
        }

        /**
         * Only a login request reaches the account-selection observer, as AuthState.Show.
         */
        fun DlcFeature.News.toShowEvent(): BroadcastEvent? = when (this) {
            is DlcFeature.News.ShowLogin -> AuthState.Show
            else -> null
        }

        /**
         * News is translated into the view's SideEffect names, which DlcUi maps onto its own Event
         * cases. Example: ShowProgress with progress 2 and total 5 becomes a DownloadPrompt with
         * count 3.
         */
        fun DlcFeature.News.toUiEventState(): DlcUi.Event? = when (this) {
            DlcFeature.News.ShowNoConnection -> DlcUi.SideEffect.NoConnection
            DlcFeature.News.ShowDeleteConfirmation -> DlcUi.SideEffect.DeleteConfirmation
            DlcFeature.News.ShowDownloadConfirmation -> DlcUi.SideEffect.DownloadConfirmation
            is DlcFeature.News.ShowError -> DlcUi.SideEffect.Error(message)
            is DlcFeature.News.ShowProgress -> DlcUi.SideEffect.Progress(progress, total)
            is DlcFeature.News.DownloadStarted -> DlcUi.SideEffect.DownloadStarted(dlcManifest, progress)
            is DlcFeature.News.DownloadFinished -> DlcUi.SideEffect.DownloadFinished
            // The property form of DownloadStarted is used here, which differs from the call form
            // with manifest and progress above.
            DlcFeature.News.DownloadResumed -> DlcUi.SideEffect.DownloadStarted
            DlcFeature.News.DownloadDeleted -> DlcUi.SideEffect.Deleted
            else -> null
        }

        /**
         * Only expanding to fullscreen and Ready reach the in-app tracker, each as a single shared
         * instance.
         */
        fun DlcUi.Action.toInAppEvent(): InAppEvent? = when (this) {
            is DlcUi.Action.SetFullscreen -> if (isFullscreen) KartochkaDlcStartEvent.INSTANCE else null
            DlcUi.Action.Ready -> KartochkaDlcPreviewEvent.INSTANCE
            else -> null
        }
    }
}
