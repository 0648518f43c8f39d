package app.chat

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.withContext
import support.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class PhotoPreviewViewModel(
    val preparePhotoUseCase: ChatFileSender,
    private val dispatchersProvider: ChatEventListener,
    chatFileUtils: FileStore,
    private val fileInfoProvider: Logger?,
) : ViewModel() {

    private val _primaryState = newStateFlow()
    val primaryState = _primaryState.asStateFlow()
    private val _secondaryState = newStateFlow()
    val secondaryState = _secondaryState.asStateFlow()
    val selectedUri = MutableStateFlow<Uri?>(null)
    val selectedUriState = selectedUri.asStateFlow()
    /**
     * With no replay, events emitted before anyone collects are lost. Ten extra slots let emits
     * proceed while a collector lags.
     */
    private val eventChannel = MutableSharedFlow<ChatSettings>(
        replay = 0,
        extraBufferCapacity = 10,
    )
    val events = eventChannel.asSharedFlow()

    fun onPhotoSelected(uri: Uri) {
        val previouslySelected = selectedUri.value
        if (previouslySelected == uri) {
            return // The same photo is selected
        }
        selectedUri.value = uri
        // Runs only when a different photo replaces an earlier one, never on the first selection.
        if (previouslySelected != null) {
            launchWithLifecycle(
                UriTextSender2(this, previouslySelected),
            )
        }
    }

    private val fileStore = chatFileUtils
    val selectedUriReadOnly get() = selectedUriState
    val eventFlow get() = events

    /** The photo chosen to go out, with its comment. */
    private val photoFlow = MutableSharedFlow<AttachmentSelectionResult>(extraBufferCapacity = 1)
    internal val photoFlowReadOnly = photoFlow.asSharedFlow()

    /** A send that failed: the text to tell. */
    private val sendFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val sendFlowReadOnly = sendFlow.asSharedFlow()

    /** [uri] goes back to the chat with [comment], once its file can be read. */
    suspend fun sendPhoto(uri: Uri, comment: String) {
        val readable = withContext(dispatchersProvider.io) {
            runCatching { fileStore.context.contentResolver.openInputStream(uri)?.use { it.read() >= 0 } }.getOrNull() == true
        }
        if (readable) {
            photoFlow.emit(AttachmentSelectionResult(listOf(uri), comment.takeIf { it.isNotBlank() }))
        } else {
            fileInfoProvider?.warning(message = "Photo $uri can't be read", tag = "PhotoPreviewViewModel")
            sendFlow.emit(ru.dortavo.mtsliveapp.R.string.chat_file_error_message)
        }
    }

    /** Back retakes the photo: the camera gets a new file. */
    fun retake() = launchWithLifecycle { onBackPressed() }

    suspend fun onBackPressed() {
        eventChannel.emit(UriAttachment(Uri.parse(preparePhotoUseCase.loadFiles().content)))
    }

    /** A preview closed without sending drops its photo. */
    suspend fun onPreviewClosed() {
        selectedUri.value?.let { preparePhotoUseCase(it.toString()) }
    }

    /** Runs [block], its failure logged rather than thrown. */
    fun launchSafe(block: suspend () -> Unit) = launchWithLifecycle {
        runCatching { block() }.onFailure { fileInfoProvider?.error(it, tag = "PhotoPreviewViewModel") }
    }
}
