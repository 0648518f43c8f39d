package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings as AndroidSettings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.scan
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.dismissBottomSheet

// The conversation screen's (ChatFragment) collectors and jobs, each named as the screen names it:
// what it gets from the view model or the adapter, and what it does with the views.

/** The screen's names for the types that it resolves. */
internal typealias ChatResolver = ChatEventListener2
internal typealias NetworkClient = okhttp3.OkHttpClient
internal typealias Settings = AppSettings

/** What the screen itself starts for the view model. */
enum class ChatScreenAction { REQUEST_CAMERA, OPEN_CAMERA, OPEN_GALLERY, OPEN_FILES, OPEN_APP_SETTINGS }

/** A job that lives as long as the screen's view. */
fun ChatFragment.launchInView(block: suspend CoroutineScope.() -> Unit) = launchInViewLifecycle(block)

/** Events of [flow] handed to [collector], while the view lives. */
fun <T> ChatFragment.collectEvents(flow: Flow<T>, collector: (ChatFragment, T) -> Unit) =
    collectFlow(flow) { collector(this, it) }

/** The chat id that the SDK was started with (none registered for the binder: null). */
internal fun ChatSdkFragmentBinder.chatId(): String? = null

class SendButtonStateCollector(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding.sendBtn.isEnabled = enabled
        fragment.binding.sendBtn.alpha = if (enabled) 1f else 0.4f
    }
}

class AttachmentIconCollector(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.binding.attachBtn.isVisible = visible
    }
}

/** Shows the pane of [ChatScreenState]: loading, the conversation, or one of the error panes. */
fun ChatStateCollector(fragment: ChatFragment): (ChatScreenState) -> Unit = { state ->
    with(fragment.binding) {
        loadingView.isVisible = state is InitialScreenState || state is LoadingScreenState
        messagesList.isVisible = state is ContentScreenState || state is HistoryErrorScreenState
        inputPanel.isVisible = state is ContentScreenState
        connectionErrorLayout.root.isVisible = state is ErrorScreenState || state is NoInternetState
        historyErrorLayout.root.isVisible = state is HistoryErrorScreenState
        sessionErrorLayout.root.isVisible = false
    }
}

class AttachmentPopupCollector(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) fragment.showAttachmentMenu()
    }
}

/** The view model's one-off events: a downloaded file or image opens, a failed download tells. */
class UiEventCollector(private val fragment: ChatFragment) : (Any) -> Unit {
    override fun invoke(event: Any) {
        when (event) {
            is ComponentHolder -> UiUtils.hideKeyboard(fragment.activity)
            is NoOpCallbacks -> fragment.showAttachmentMenu()
            is OpenDocumentEvent -> fragment.openDocument(event.document)
            is TextItem -> UiUtils.copyToClipboard(event.text, fragment.activity)
            // A tapped message hides the keyboard; a resend or delete closes the action sheet (as ChatEventHandler3).
            ComponentHolder.INSTANCE -> UiUtils.hideKeyboard(fragment.activity)
            DefaultMigrationSpec.INSTANCE -> fragment.dismissBottomSheet()
            // A failed file's error tap (StateEventHandler, ChatEventCoroutine): the sheet offers to send it again or delete it.
            is MessageRef -> fragment.showModalActions("", listOf(ru.dortavo.mtsliveapp.R.string.retrySendFile, ru.dortavo.mtsliveapp.R.string.deleteFile).map {
                ChatModalActionItem(fragment.getString(it), messageId = event.messageId, isImage = event.withFile)
            })
            is OpenImageEvent -> fragment.openImage(event.uri, extractFileName(event.url) ?: Uri.parse(event.uri).lastPathSegment.orEmpty())
            FileErrorEvent -> fragment.showErrorDialog(
                fragment.getString(ru.dortavo.mtsliveapp.R.string.chat_file_error_title),
                fragment.getString(ru.dortavo.mtsliveapp.R.string.chat_file_error_message)
            )
        }
    }
}

/** The image viewer (SHOW_IMAGE) over the chat, handed the image's file and name. */
internal fun ChatFragment.openImage(uri: String, fileName: String) {
    setFragmentResult("chat_sdk_show_image_request", bundleOf("chat_sdk_show_image_url" to uri, "chat_sdk_show_image_filename" to fileName))
    serviceLocator.resolve(ChatMarker2::class).navigateTo(FragmentScreen("SHOW_IMAGE") { ServiceFactory4() })
}

/** A downloaded document opens in an app that views its type, allowed to read it (as ChatEventHandler3's SharingFileHolder case). */
internal fun ChatFragment.openDocument(file: SharingFile) {
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.uri), file.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // With no app for the type nothing opens (the handler's snackbar text is not among the resources).
    try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
}

/** Starts what the view model asks for: the camera (behind its permission), the pickers, settings. */
class ActionCollector(private val fragment: ChatFragment) : (ChatScreenAction) -> Unit {
    override fun invoke(action: ChatScreenAction) {
        when (action) {
            ChatScreenAction.REQUEST_CAMERA -> {
                // The first request of the run reports the access prompt (as ChatEventHandler3's camera case).
                val prefs = serviceLocator.resolve(PermissionsProvider::class)
                if (prefs.isFirstTimeCalled(app.model3.PermissionType.CAMERA)) {
                    fragment.viewModel.waitForSync()
                    prefs.clearFirstTimeCalled(app.model3.PermissionType.CAMERA)
                }
                fragment.cameraPermissionRequester.launch(Unit)
            }
            ChatScreenAction.OPEN_CAMERA -> {
                val uri = Uri.parse(serviceLocator.resolve(FileStore::class).createFile().content)
                fragment.photoUri = uri
                fragment.notificationsPermissionLauncher.launch(uri)
            }
            ChatScreenAction.OPEN_GALLERY -> fragment.documentLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            ChatScreenAction.OPEN_FILES -> fragment.filePickerLauncher.launch(
                Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            )
            ChatScreenAction.OPEN_APP_SETTINGS -> fragment.startActivity(
                Intent(AndroidSettings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
            )
        }
    }
}

/** The camera's result: a taken photo opens the preview (CAMERA_PREVIEW), a cancelled one brings the menu back. */
class TakePhotoCallback(private val fragment: ChatFragment) : androidx.activity.result.ActivityResultCallback<UploadStateResolver> {
    override fun onActivityResult(result: UploadStateResolver) {
        val uri = fragment.photoUri
        val state = uri?.let { result.resolveState(fragment.requireContext(), it) }
        if (state == UploadState.SUCCESS && uri != null) {
            fragment.setFragmentResult("image_request", bundleOf("image_uri" to uri.toString()))
            serviceLocator.resolve(ChatMarker2::class).navigateTo(FragmentScreen("CAMERA_PREVIEW", CameraPreviewFragmentFactory()))
        } else if (state == UploadState.CANCEL) {
            fragment.showAttachmentMenu()
        }
        fragment.photoUri = null
    }
}

/** Before the input state is bound, the draft's text is put in the input once (on restore). */
class InputStateSideEffect(private val fragment: ChatFragment, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (Boolean) -> Unit {
    private var restored = false

    override suspend fun invoke(state: Boolean) {
        if (restored) return
        restored = true
        val draft = fragment.viewModel.draftState.value.text
        val input = fragment.binding.messageInput
        if (input.text.isEmpty() && draft.isNotEmpty()) input.setText(draft)
    }
}

class InputStateCollector(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(canSend: Boolean) {
        fragment.binding.sendBtn.isEnabled = canSend
    }
}

class HistoryCollector(private val fragment: ChatFragment) : (List<DialogInfo>) -> Unit {
    override fun invoke(items: List<DialogInfo>) {
        fragment.adapter.submitList(items)
    }
}

/** The list scrolls to its end, the newest message (position 0 of the reversed list), on the view model's command. */
object CommandCollector : (ChatFragment, Unit) -> Unit {
    override fun invoke(fragment: ChatFragment, command: Unit) {
        if (fragment.adapter.itemCount > 0) fragment.binding.messagesList.smoothScrollToPosition(0)
    }
}

/** The operator's status as the toolbar's subtitle. */
class UserStatusCollector(private val fragment: ChatFragment) : (Any?) -> Unit {
    override fun invoke(status: Any?) {
        fragment.binding.toolbar.setSubtitle(status?.toString().orEmpty())
    }
}

class HistoryLoadedCollector(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!loaded) fragment.binding.loadingView.isVisible = true
        else if (fragment.viewModel.chatState.value is ContentScreenState) fragment.binding.loadingView.isVisible = false
    }
}

/** The toolbar's back icon: as the system back. */
class BackIconClickListener(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/** The list's scroll listener joins, and each new history keeps the list at its end while it was there. */
class ChatFlow(
    private val fragment: ChatFragment,
    private val history: SharedFlow<List<DialogInfo>>,
    private val scrollListener: RecyclerView.OnScrollListener,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = fragment.binding.messagesList
        list.addOnScrollListener(scrollListener)
        history.collect { items ->
            if (fragment.scrollEnabled && items.isNotEmpty() && !list.canScrollVertically(1)) {
                list.post { list.scrollToPosition(0) }
            }
        }
    }
}

/** The first history shown: the list starts at its end. */
class InitialLoadCoroutine(
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val initialLoad: Flow<List<DialogInfo>>,
    @Suppress("UNUSED_PARAMETER") history: SharedFlow<List<DialogInfo>>,
    private val fragment: ChatFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initialLoad.first()
        val list = fragment.binding.messagesList
        list.post { list.scrollToPosition(0) }
    }
}

/** Fetching more history when the list's top is near, one fetch at a time. */
typealias AnnouncementAdapter = ToggleOnceAction

/** A tapped message row, (message, failed) (ConfirmDeleteHandler): a failed text is sent again, another hides the keyboard. */
@Suppress("UNCHECKED_CAST")
internal fun MessageClickCollector(fragment: ChatFragment): (Any) -> Unit = { ConfirmDeleteHandler(fragment)(it as Pair<DialogInfo, Boolean>) }

/** While the keyboard opens, the list keeps its end in view. */
class KeyboardStateJob(private val fragment: ChatFragment, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = fragment.binding.messagesList
        list.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom && fragment.adapter.itemCount > 0) {
                list.post { list.scrollToPosition(0) }
            }
        }
    }
}

/** Each change of the network, with the one before it, stops or restarts the chat (NetworkStateCollector). */
class ConnectionStateJob(private val fragment: ChatFragment, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.connectionState.scan(NetworkType.INITIAL to NetworkType.INITIAL, PairCombineCoroutine())
            .collect(NetworkStateCollector(fragment.viewModel))
    }
}

/** A tapped link goes to the view model's link handling (OpenUrlHandler, UrlOpenJob). */
internal fun LinkClickCollector(fragment: ChatFragment): (Any) -> Unit = { (it as? String)?.let(OpenUrlHandler(fragment)) }

/** A tapped bot button goes out as the client's message. */
class ButtonClickCollector(private val fragment: ChatFragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        (value as? ChatButton)?.let { SessionInitializer(fragment.viewModel, it).start() }
    }
}

/** A survey card's score, answer or closing goes to the view model's survey handling, in order. */
class SurveyClickCollector(private val fragment: ChatFragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        (value as? ChatMarker3)?.let { fragment.viewModel.dispatchEvent(it) }
    }
}

class AnnouncementCollector(private val fragment: ChatFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        fragment.viewModel.markMessagesRead()
    }
}

class BannerCollector(private val fragment: ChatFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        fragment.viewModel.onResumeChatClick()
    }
}

/** The scroll-to-end button shows while the list isn't at its end or unread messages wait. */
class ScrollToEndCollector(private val fragment: ChatFragment) : (Pair<Int, Boolean>) -> Unit {
    override fun invoke(state: Pair<Int, Boolean>) {
        val (size, unread) = state
        fragment.binding.scrollButton.isVisible = size > 0 && (unread || fragment.binding.messagesList.canScrollVertically(1))
    }
}

class UnreadCountCollector(private val fragment: ChatFragment) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.binding.scrollButtonCounter.isVisible = count > 0
        fragment.binding.scrollButtonCounter.text = count.toString()
    }
}

/** A restored modal's buttons, as the screen's dialogs handle their texts: the primary one by its own label (ButtonTextUpdater). */
internal fun PrimaryTextObserver(fragment: ChatFragment, modal: ModalCardFragment) = Observer<String>(ButtonTextUpdater(fragment, modal)::invoke)

internal class SecondaryTextObserver(private val fragment: ChatFragment, private val modal: ModalCardFragment) : Observer<String> {
    override fun onChanged(value: String) = fragment.onDialogButtonClicked(fragment.getString(ru.dortavo.mtsliveapp.R.string.cancel))
}

internal class CancelTextObserver(private val fragment: ChatFragment, private val modal: ModalCardFragment) : Observer<String> {
    override fun onChanged(value: String) = fragment.onDialogButtonClicked(fragment.getString(ru.dortavo.mtsliveapp.R.string.cancel))
}

/** The permissions' first answers reported once each, kept for the app's run. */
class PermissionsProvider {
    private val reportedGranted = mutableSetOf<app.model3.PermissionType>()
    private val reportedDenied = mutableSetOf<app.model3.PermissionType>()

    fun shouldReportGranted(type: app.model3.PermissionType) = type !in reportedGranted
    fun markGrantedReported(type: app.model3.PermissionType) { reportedGranted += type }
    fun shouldReportDenied(type: app.model3.PermissionType) = type !in reportedDenied
    fun markDeniedReported(type: app.model3.PermissionType) { reportedDenied += type }

    private val requested = mutableSetOf<app.model3.PermissionType>()

    fun isFirstTimeCalled(type: app.model3.PermissionType) = type !in requested
    fun clearFirstTimeCalled(type: app.model3.PermissionType) { requested += type }
}

/** The screen's saved photo uri, read by its state holder. */
class ChatFragmentStateProvider(private val fragment: ChatFragment) : () -> Any? {
    override fun invoke(): Any? = fragment.photoUri
}
