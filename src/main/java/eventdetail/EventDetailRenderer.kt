/*
 * Hosts the event detail screen in a ComposeView: a state flow decides whether a spinner, an error
 * view, the content or a bare title is drawn, and every click, lifecycle change and alert outcome
 * goes back through react as an Event. Alerts take two routes: showAlert opens sheets directly on
 * the fragment manager for the share and description types, while the Pushkin alert is parked in
 * the private alert flow and drawn by the Alert composable until it is closed. The renderer starts
 * in Loading with no back button and no event.
 */
package eventdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.badge2.DesignSystemTheme
import app.content.Cashback
import app.content.CastCreditModel
import app.content.EventDetail
import app.content.PreviewItem
import app.content.Venue2
import app.core.common.ScheduleItem
import app.venue.description.DescriptionFragment
import eventdetail.modals.ScreenShootShareFragment
import ru.telvolin.design.SheetDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import platform.Renderer
import ru.dortavo.mtsliveapp.R

/**
 * Draws the event detail screen's state into its ComposeView and sends the user's reactions on.
 * Written from its callers (the module, ReactionPresenter, ContentRender, ErrorRender).
 */
class EventDetailRenderer(
    owner: LifecycleOwner,
    private val view: ComposeView,
    private val fragmentManager: FragmentManager,
) : Renderer<EventDetailRenderer.Event, EventDetailRenderer.ScreenState>(owner, ScreenState.Loading(false, null)) {

    /** The alert now shown over the screen, if any. */
    private val alert = MutableStateFlow<AlertType?>(null)

    /**
     * Resume and pause of the owner reach the store as Resumed and Paused on every such
     * transition.
     */
    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = react(Event.Resumed)
            override fun onPause(owner: LifecycleOwner) = react(Event.Paused)
        })
        view.setContent {
            DesignSystemTheme {
                // Reading stateFlow through collectAsState recomposes this content each time a new
                // state is published.
                val state by stateFlow.collectAsState()
                // The branches are tested in order; a state that is none of Loading, ErrorRender
                // or ContentRender falls back to showing only the event title, or an empty text
                // when there is no detail.
                when (val current = state) {
                    is ScreenState.Loading -> Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
                    is ErrorRender -> current.render(fragmentManager, { react(Event.BackClicked) }, { react(Event.RetryClicked) })
                    is ContentRender -> current.renderContent(fragmentManager, contentActions(::react))
                    else -> Text(current.eventDetail?.title.orEmpty())
                }
                // The alert is drawn after the screen body inside the same theme, and it reads the
                // detail from the current state, so its text follows state changes while it is
                // open.
                val shown by alert.collectAsState()
                shown?.let { Alert(it, state.eventDetail) }
            }
        }
    }

    /**
     * Shows one of the store's alerts; the share alert is the screenshot one, the share sheet
     * ([ScreenShootShareFragment]), whose closing the store keeps so that it shows once. A guest's
     * like is answered by the account picker, which the feature binder opens, so it shows nothing here.
     */
    fun showAlert(type: AlertType) {
        // The detail is read once from the current state; a sheet built here keeps that snapshot
        // even if the state later changes.
        val event = stateFlow.value.eventDetail
        // Branches are checked in order. A share or description request with no detail yet does
        // nothing, because its branch matches but the inner if has no else. An anonymous-like
        // request is dropped, which leaves only the Pushkin alert to be stored in alert.
        when {
            type == AlertType.ShowShareAlert -> if (event != null) SheetDialog.SheetBuilder().withFragment(
                ScreenShootShareFragment.newInstance(
                    event.title, event.imageUrl, event.isLiked, true,
                    onLikeClicked = { react(Event.ModalScreenShootLikeClicked) },
                    onShareClicked = { react(Event.ShareClicked(event.linkToAnnouncement, event.title)) },
                )
            ).build().also { sheet ->
                sheet.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // The store learns that the sheet is gone when the sheet's lifecycle reaches
                    // destroyed.
                    override fun onDestroy(owner: LifecycleOwner) = react(Event.ScreenShootClosedByUser)
                })
            }.show(fragmentManager, SheetDialog.tag)
            // The full description, as the person and venue pages show theirs: a sheet whose close
            // icon dismisses it.
            type == AlertType.ShowDescriptionModalPage -> if (event != null) SheetDialog.SheetBuilder()
                .withCloseIcon(true)
                .withTitle("О событии")
                .withSubtitle(event.title)
                .withFragment(DescriptionFragment.newInstance(event.descriptionHtml))
                .build().show(fragmentManager, SheetDialog.tag)
            type != AlertType.ShowAnonymousLikeAlert -> alert.value = type
        }
    }

    @Composable
    private fun Alert(type: AlertType, eventDetail: EventDetail?) {
        // Dismissing the Pushkin dialog clears the alert and reports ModalPushkinClosed; the
        // confirm button clears it too but reports ModalPushkinAccept instead, so one of the two
        // is sent per close.
        val close = {
            alert.value = null
            when (type) {
                AlertType.ShowPushkinAlert -> react(Event.ModalPushkinClosed)
                else -> Unit
            }
        }
        when (type) {
            // showAlert never stores these three types in alert, so this branch only completes the
            // when.
            AlertType.ShowAnonymousLikeAlert, AlertType.ShowShareAlert, AlertType.ShowDescriptionModalPage -> Unit
            // LaunchedEffect keyed on type runs once each time the dialog enters composition, so
            // ModalPushkinShowed is sent once per showing rather than on every recomposition.
            AlertType.ShowPushkinAlert -> AlertDialog(
                onDismissRequest = close,
                confirmButton = {
                    TextButton(onClick = { alert.value = null; react(Event.ModalPushkinAccept) }) { Text(stringResource(R.string.event_detail_ok)) }
                },
                text = { Text(eventDetail?.title.orEmpty()) },
            ).also { LaunchedEffect(type) { react(Event.ModalPushkinShowed) } }
        }
    }

    /** What the screen shows; showBack tells whether it opened full screen with a back button. */
    abstract class ScreenState(protected val showBack: Boolean, val eventDetail: EventDetail?) {
        /**
         * Full screen means exactly that the screen was opened with a back button.
         */
        fun isFullScreen(): Boolean = showBack

        class Loading(showBack: Boolean, eventDetail: EventDetail?) : ScreenState(showBack, eventDetail)
    }

    /**
     * Every reaction the screen sends to the store: object cases carry no data, and class cases
     * carry the item, ids or names taken from the callback that raised them.
     */
    sealed interface Event {
        data object Resumed : Event
        data object Paused : Event
        data object BackClicked : Event
        data object RetryClicked : Event
        data object RetryScheduleClicked : Event
        data object ShowAllScheduleClicked : Event
        data object LikeClicked : Event
        data object ModalScreenShootLikeClicked : Event
        data object ScreenShootClosedByUser : Event
        data object PushkinClicked : Event
        data object PushkinBannerShown : Event
        data object ModalPushkinAccept : Event
        data object ModalPushkinClosed : Event
        data object ModalPushkinShowed : Event
        data object ScheduleShown : Event
        data object SlideButtonClicked : Event
        data object AuthorizeByCashbackClicked : Event
        data object AuthorizeClicked : Event
        data object AllPersonsClicked : Event
        data object DescriptionClicked : Event
        data object ReviewClicked : Event
        class ImageClicked(val initialPage: Int, val media: List<PreviewItem>) : Event
        class BuyClicked(val schedule: ScheduleItem) : Event
        class PromoBannerClicked(val url: String) : Event
        class PromoBannerShown(val url: String) : Event
        class CashbackShown(val cashback: Cashback) : Event
        class CashbackClicked(val cashback: Cashback, val url: String) : Event
        class AnnouncementSelected(val announcementLiveId: String, val modelName: String?) : Event
        class SimilarEventShowed(
            val announcementLiveId: String,
            val modelName: String?,
            val eventName: String?,
            val index: Int,
            val eventId: Long,
        ) : Event
        class SimilarEventClicked(
            val announcementLiveId: String,
            val blockName: String?,
            val modelName: app.content.Event,
            val index: Int,
        ) : Event
        class SimilarEventLiked(
            val announcementLiveId: String,
            val blockName: String?,
            val modelName: app.content.Event,
            val index: Int,
        ) : Event
        class PersonClicked(val eventPerson: CastCreditModel) : Event
        class VenueClicked(val venue: Venue2) : Event
        class ShareClicked(val url: String, val title: String?) : Event
    }

    sealed interface AlertType {
        data object ShowPushkinAlert : AlertType
        data object ShowAnonymousLikeAlert : AlertType
        data object ShowShareAlert : AlertType
        data object ShowDescriptionModalPage : AlertType
    }
}

/** The store's alerts, shown by the renderer. */
internal fun asObserver(renderer: EventDetailRenderer) = FlowCollector<EventDetailRenderer.AlertType> { renderer.showAlert(it) }
