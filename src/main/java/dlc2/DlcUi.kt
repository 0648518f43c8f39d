/*
 * Android view layer of the DLC card. It binds a DlcBinding's views to MviUi's state flow and
 * click actions, shows snackbars and dialogs for events sent through its own channel, and owns an
 * ExoPlayer tied to the lifecycle. Each view field uses PropertyDelegate, so assigning a different
 * view in render() runs that field's wiring; the root-level subscriptions run once per root. The
 * lifecycle callbacks build the player on create, keep its position across release, post Open on
 * each resume and close any dialog on stop. ViewState and SideEffect give alternate names that the
 * presenter and the flow pieces use.
 */
package dlc2

import ru.dortavo.mtsliveapp.R
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.content.DlcManifest
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.flow.util.asContext
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import databinding.DlcBinding
import app.dlc.DlcDownloadDialog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import mvi.MviUi
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.Snackbars
import view.clicks.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a view that has to be set before it is read and runs [onChange]
 * each time a different one is set.
 */
private inline fun <T> PropertyDelegate(crossinline onChange: () -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means not yet set, and reading before the first set throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The comparison uses equals, so assigning the same view again on a later render runs
            // nothing. Only a different instance runs onChange and subscribes again.
            if (this.value != value) {
                this.value = value
                onChange()
            }
        }
    }

class DlcUi(
    private val fragmentManager: FragmentManager,
) : MviUi<DlcUi.Action, DlcUi.ViewState, DlcBinding>(ViewState("", null, null, "", "", false, false, DownloadStatus.Unavailable)),
    EventBus<DlcUi.Event>,
    DefaultLifecycleObserver {

    /**
     * Set whenever a dialog is shown and cleared by dismissDialog().
     */
    private var activeDialog: DialogFragment? = null
    /**
     * The root wired by the last render(). It is compared on each render so root-level
     * subscriptions are made once per root.
     */
    private var renderedRoot: View? = null
    private val eventChannel = EventChannel<Event>()

    private var player: ExoPlayer? = null
    /**
     * Playback settings are saved by releasePlayer() and applied when onCreate builds the next
     * player. They start at the first item, position 0, not playing when ready.
     */
    private var playWhenReady: Boolean = false
    private var contentPosition = 0L
    private var windowIndex = 0

    /** MviUi's click-to-action binding under the form this ui calls it by. */
    @JvmName("collectThisAction")
    private fun <T : Any> Flow<T>.collectAction(action: suspend (T) -> Action) = bindAction(this, action)

    /**
     * Each delegated view below runs its block when a different view is assigned in render().
     * Inside the block, the property reads back the view just set.
     */
    private var backButton: IconButton by PropertyDelegate {
        backButton.clicks.collectAction { Action.Close }
    }

    private var eventImage: ImageView by PropertyDelegate {
        stateFlow.subscribeUi {
            // The manifest string is parsed as an image URI. A null manifest passes a null URI.
            eventImage.setImageURI(it.summary?.let { uri -> Uri.parse(uri) })
        }
    }

    private var eventAvailableUpToText: TextView by PropertyDelegate {
        stateFlow.map { it.date }
            .distinctUntilChanged()
            .subscribeUi { eventAvailableUpToText.text = it }
    }

    private var eventTitleText: TextView by PropertyDelegate {
        stateFlow.map { it.title }
            .distinctUntilChanged()
            .subscribeUi { eventTitleText.text = it }
    }

    private var listenButton: Button by PropertyDelegate {
        listenButton.clicks.collectAction { Action.Listen }
    }

    private var downloadButton: Button by PropertyDelegate {
        downloadButton.clicks.collectAction { Action.Download }
        // The button is disabled once the status is Completed, and enabled for Unavailable, Not
        // and Partial.
        stateFlow.subscribeUi {
            downloadButton.isEnabled = it.downloadStatus != DownloadStatus.Completed
        }
    }

    private var downloadedLabel:View by PropertyDelegate {
        // Shown only when resume is allowed (isPurchased reads allowResume) and the download is
        // Completed.
        stateFlow.subscribeUi { downloadedLabel.isVisible = it.isPurchased && it.downloadStatus == DownloadStatus.Completed }
    }

    private var downloadGroup:View by PropertyDelegate {
        // Visible exactly when allowResume is true.
        stateFlow.subscribeUi { downloadGroup.isVisible = it.isPurchased }
    }

    private var playerView: PlayerControlView by PropertyDelegate {
        // This takes whatever player is held at the moment of assignment, which is null before
        // onCreate has built one.
        playerView.setPlayer(player)

        // A non-positive timeout keeps the controls shown instead of hiding them after a delay.
        playerView.setShowTimeoutMs(-1)
    }

    private var descriptionTitleText: TextView by PropertyDelegate {
        stateFlow.map { it.title }
            .distinctUntilChanged()
            .subscribeUi { descriptionTitleText.text = it }
    }

    private var descriptionText: TextView by PropertyDelegate {
        // The last line is checked for an ellipsis before each draw. This code only ever makes the
        // fold button visible; it never hides it.
        preDrawEvents(descriptionText)
            .map { isTextEllipsized(descriptionText) }
            .subscribeUi {
                if (it) expandCollapseButton.isVisible = true
            }

        stateFlow.map { it.isExpanded }
            .distinctUntilChanged()
            .subscribeUi {
                // Expanded shows up to 200 lines, collapsed shows 5.
                descriptionText.maxLines = if (it) 200 else 5
            }

        stateFlow.map { it.description }
            .distinctUntilChanged()
            .subscribeUi { descriptionText.text = toSpanned(it) }

    }

    /** The state shown now, the html text and the ellipsis check, as the view's flow pieces call them. */
    fun currentState(): ViewState? = stateValue
    fun String.formatHtml(): Spanned = toSpanned(this)
    @get:JvmName("textEllipsized")
    val TextView.isTextEllipsized: Boolean get() = isTextEllipsized(this)

    /**
     * The text is parsed as HTML in compact mode, which separates block elements with single line
     * breaks.
     */
    private fun toSpanned(text: String): Spanned {
        @Suppress("DEPRECATION")
        return Html.fromHtml(
            text, Html.FROM_HTML_MODE_COMPACT
        )
    }

    internal var expandCollapseButton: TextView by PropertyDelegate {
        // A click asks for the opposite of the current expanded state. For example, while
        // collapsed it posts SetFullscreen(true), which the presenter turns into Expand. The click
        // is posted directly rather than through collectAction.
        expandCollapseButton.clicks
            .map { !stateFlow.value.isExpanded }
            .subscribeUi { postInteraction(Action.SetFullscreen(it)) }

        stateFlow.map { it.isExpanded }
            .distinctUntilChanged()
            .subscribeUi {
                // The label names the next step: collapse while expanded, read more while
                // collapsed.
                expandCollapseButton.setText(if (it) R.string.dlc_reacollapse else R.string.dlc_readmore)
            }

    }

    private fun isTextEllipsized(textView: TextView): Boolean {
        // A view not yet laid out has no layout, so the result is false. Otherwise only the last
        // line's ellipsis count matters; for example, 5 lines with the fifth cut gives true.
        val layout = textView.layout ?: return false
        val lineCount = layout.lineCount
        return lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0
    }

    /** Emits each time the view is about to be drawn. */
    private fun preDrawEvents(view: View): Flow<Unit> = callbackFlow {
        // Returning true lets the draw go ahead. trySend does not suspend, so the UI thread is
        // never held when the buffer is full.
        val listener = ViewTreeObserver.OnPreDrawListener {
            trySend(Unit)
            true
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        // The listener is removed when collection stops, so it does not outlive the subscription.
        awaitClose { view.viewTreeObserver.removeOnPreDrawListener(listener) }
    }

    private fun dismissDialog() {
        // dismissAllowingStateLoss also works after state is saved, as when it is called from
        // onStop.
        activeDialog?.dismissAllowingStateLoss()
        activeDialog = null
    }

    /**
     * Every render reassigns all views, and only changed instances trigger their delegates'
     * wiring.
     */
    override fun render(view: DlcBinding) {
        backButton = view.backButton
        descriptionTitleText = view.descriptionTitleText
        descriptionText = view.descriptionText
        expandCollapseButton = view.expandCollapseButton
        eventImage = view.eventImage
        eventTitleText = view.eventTitleText
        eventAvailableUpToText = view.eventAvailableUpToText
        downloadButton = view.downloadButton
        downloadGroup = view.downloadGroup
        listenButton = view.listenButton
        playerView = view.playerView
        downloadedLabel = view.downloadedLabel


        // The video subscription and event handling are keyed to the root, so they are not doubled
        // when render() runs again with the same binding.
        if (renderedRoot != view.root) {
            renderedRoot = view.root
            stateFlow.mapNotNull { it.videoUri }
                .distinctUntilChanged()
                .subscribeUi {
                    // If onCreate built no player, a new video URI is skipped.
                    player?.setMediaItem(MediaItem.fromUri(it))
                }

            // Events sent to this ui are handled from here, with snackbars anchored on this root.
            view.root.events(fragmentManager)
        }
    }

    sealed interface Action {
        object Play : Action
        object Pause : Action
        object Rewind : Action
        object Resume : Action
        object Stop : Action
        object Close : Action
        object Listen : Action
        /**
         * Carries the expanded state the fold button asks for.
         */
        class SetFullscreen(val isFullscreen: Boolean) : Action

        object Download: Action
        object Delete: Action

        object Retry : Action

        object Ready : Action

        object Error : Action
        object Open : Action
    }

    /**
     * Unavailable is also the status in the default ViewState passed to MviUi.
     */
    enum class DownloadStatus {
        Unavailable,
        Not,
        Partial,
        Completed
    }


    /**
     * Each event either closes the current dialog, shows a snackbar, or builds a dialog. Every
     * dialog shown is recorded in activeDialog, so Back, onStop or its own buttons can close it.
     */
    private fun View.events(fragmentManager: FragmentManager) {

        events.subscribeUi {
            when (it) {
                // Back only closes the current dialog.
                Event.Back -> dismissDialog()
                Event.PlayClick -> Snackbars.InfoBuilder(this)
                    .withMessage(context.getString(R.string.dlc_playback_snackbar))
                    .build().show()

                // Closes any open prompt before announcing the finished download.
                Event.Share -> {
                    dismissDialog()
                    Snackbars.InfoBuilder(this).withMessage(context.getString(R.string.dlc_download_snackbar)).build().show()
                }

                Event.ListenClick -> Snackbars.InfoBuilder(this)
                    .withMessage(context.getString(R.string.dlc_retry_snackbar))
                    .build().show()

                is Event.DownloadPrompt -> {
                    // Example: a downloadCount of 3 appends a second line with the count string
                    // filled with "3". A null count keeps only the title string.
                    val text = context.getString(R.string.dlc_download_title).let { str ->
                        it.downloadCount?.let { count ->
                             str + "\n" + context.getString(R.string.dlc_download_count, "$count")
                        } ?: str
                    }
                    // The primary button posts Resume. The cancel button and the cancel action
                    // only close the dialog.
                    ModalDialog.ConfirmBuilder()
                        .withTitle(context.getString(R.string.dlc_download_ok))
                        .withMessage(text)
                        .withPrimaryButtonText(context.getString(R.string.dlc_download_cancel))
                        .withPrimaryButtonClickListener {
                            dismissDialog()
                            postInteraction(Action.Resume)
                        }
                        .withCancelButtonText(context.getString(R.string.dlc_download_later))
                        .withCancelButtonClickListener {
                            dismissDialog()
                        }
                        .withCancelAction { dismissDialog() }
                        .build().also {
                            activeDialog = it
                            it.show(fragmentManager, ModalDialog.TAG)
                        }
                }

                // The primary button posts Download and the secondary posts Listen. Both close the
                // dialog, as does cancelling.
                Event.DownloadClick -> ModalDialog.ConfirmBuilder()
                    .withTitle(context.getString(R.string.dlc_delete_title))
                    .withPrimaryButtonText(context.getString(R.string.dlc_delete_ok))
                    .withPrimaryButtonClickListener {
                        dismissDialog()
                        postInteraction(Action.Download)
                    }
                    .withSecondaryButtonText(context.getString(R.string.dlc_delete_cancel))
                    .withSecondaryButtonClickListener {
                        postInteraction(Action.Listen)
                        dismissDialog()
                    }
                    .withCancelAction { dismissDialog() }
                    .build().also {
                        activeDialog = it
                        it.show(fragmentManager, ModalDialog.TAG)
                    }

                is Event.DlcSelected -> (
                        DlcDownloadDialog.factory.create(it.dlcManifest, it.position).also {
                            activeDialog = it
                            it.show(fragmentManager, ModalDialog.TAG)
                        }
                        )

                // Only the primary button posts Delete. The secondary button and cancelling just
                // close the dialog.
                Event.DeleteClick ->{
                    ModalDialog.ConfirmBuilder()
                        .withTitle(context.getString(R.string.dlc_confirm_title))
                        .withMessage(context.getString(R.string.dlc_confirm_message))
                        .withPrimaryButtonText(context.getString(R.string.dlc_confirm_ok))
                        .withPrimaryButtonClickListener {
                            postInteraction(Action.Delete)
                            dismissDialog()
                        }
                        .withSecondaryButtonText(context.getString(R.string.dlc_confirm_cancel))
                        .withSecondaryButtonClickListener {
                            dismissDialog()
                        }
                        .withCancelAction { dismissDialog() }
                        .build().also {
                            it.show(fragmentManager, ModalDialog.TAG)
                            activeDialog = it
                        }
                }
            }
        }
    }

    /**
     * Events arriving through send(); the presenter's news reaches them through the SideEffect
     * names.
     */
    sealed interface Event {
        object Back : Event

        object PlayClick : Event

        object Share: Event
        object ListenClick : Event

        object DeleteClick: Event

        class DlcSelected(
            val dlcManifest: DlcManifest,
            val position: Int
        ):Event

        object DownloadClick : Event

        class DownloadPrompt(
            val downloadCount: Int?
        ): Event
    }

    /** The card's news as the view's events, under the names the presenter sends them by. */
    object SideEffect {
        /**
         * No connection shows the retry snackbar.
         */
        val NoConnection: Event get() = Event.ListenClick
        val DeleteConfirmation: Event get() = Event.DeleteClick
        val DownloadConfirmation: Event get() = Event.DownloadClick
        /**
         * Errors show as the PlayClick snackbar.
         */
        fun Error(message: String?): Event = Event.PlayClick
        /** [progress] of [total] files are on the device: the prompt counts those left. */
        fun Progress(progress: Int, total: Int): Event = Event.DownloadPrompt(total - progress)
        /** Opens the download sheet at the progress already made. */
        fun DownloadStarted(dlcManifest: DlcManifest, progress: Int): Event = Event.DlcSelected(dlcManifest, progress)
        /** A download that runs on: the open prompt closes. */
        val DownloadStarted: Event get() = Event.Back
        /**
         * A finished download closes the prompt and shows the download snackbar.
         */
        val DownloadFinished: Event get() = Event.Share
        /**
         * Deleted, like the property form of DownloadStarted, maps to Back, which only closes the
         * open dialog.
         */
        val Deleted: Event get() = Event.Back
    }

    override val events: Flow<Event> get() {
        // Read by the root-level handler once a root has been rendered.
        return eventChannel.events
    }

    override suspend fun send(event: Event) {
        eventChannel.send(event)
    }

    data class ViewState(
        val title: String,
        val downloadUri: String?,
        val manifest: String?,
        val dateText: String,
        val description: String,
        val isExpanded: Boolean,
        val allowResume: Boolean,
        val downloadStatus: DownloadStatus
    ) {
        /** The view's names for the same fields, in the same order. */
        val videoUri: String? get() = downloadUri
        val summary: String? get() = manifest
        val date: String get() = dateText
        val isPurchased: Boolean get() = allowResume
        /** The flow pieces' names: the description is open, the fold button's next state, the video. */
        val isDownloaded: Boolean get() = isExpanded
        val isListenable: Boolean get() = !isExpanded
        val subtitle: String? get() = downloadUri
    }

    override fun onCreate(owner: LifecycleOwner) {
        // If the owner yields no context, no player is built. Otherwise the saved flag, item and
        // position are applied before prepare, so a rebuilt player resumes where the released one
        // stopped.
        owner.asContext()?.let { context ->
            val exoplayer = SimpleExoPlayer.Builder(context).build()
            exoplayer.playWhenReady = playWhenReady
            exoplayer.seekTo(windowIndex, contentPosition)
            exoplayer.prepare()
            exoplayer.addListener(object: Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    // Any playback error is posted as Error, which the presenter maps to the Hide
                    // wish.
                    postInteraction(Action.Error)
                }
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // Ready is posted on every state change that arrives while playWhenReady is
                    // true, so it can fire more than once per playback.
                    if(playWhenReady) postInteraction(Action.Ready)
                }
            })
            player = exoplayer
        }
    }

    /**
     * Release saves the position that the next onCreate restores.
     */
    override fun onDestroy(owner: LifecycleOwner) = releasePlayer()

    override fun onPause(owner: LifecycleOwner) {
        // Pausing keeps the player and its media, and releasing happens only on destroy.
        player?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Each resume, the first included, posts Open, which the presenter turns into Refresh and
        // a screen analytics event.
        postInteraction(Action.Open)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Dialogs are closed on stop, so none stays open while the card is not visible.
        dismissDialog()
    }

    private fun releasePlayer() {
        player?.let {
            // The settings are read before release, and the field is then cleared, so a second
            // call does nothing.
            playWhenReady = it.playWhenReady
            contentPosition = it.currentPosition
            windowIndex = it.currentMediaItemIndex
            it.release()
            player = null
        }
    }

    companion object
}
