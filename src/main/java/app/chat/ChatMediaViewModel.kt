package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatMediaViewModel(
    private val chatFileUtils: FileStore,
    val chatMediaStore: ChatObserver2,
) : ViewModel() {

    var currentPath: String? = null

    private val mutableState = MutableStateFlow<ChatMedia?>(null)
    val state: StateFlow<ChatMedia?> = mutableState.asStateFlow()

    /**
     * With no replay, late collectors miss past events; ten buffered slots let emitters proceed
     * without suspending until the buffer fills.
     */
    val events =
        MutableSharedFlow<AttachmentImage>(
            replay = 0,
            extraBufferCapacity = 10
        )
    val eventFlow = events.asSharedFlow()

    private var saving: Job? = null

    /** Shows the image at [url], the chat's cached file of [fileName]; it is saved under that name. */
    fun startDownload(url: String, fileName: String) {
        currentPath = fileName
        mutableState.value = ChatMedia(url)
    }

    /** The storage permission granted: the shown image is saved to the gallery. */
    fun handlePermissionsChanged() {
        saving = launchWithLifecycle {
            // A save that throws (the gallery refused, the copy can't be read back) tells "not saved".
            try {
                ProfileFileSyncAction(this@ChatMediaViewModel)()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                events.tryEmit(Event2)
            }
        }
    }

    fun cancelLoading() {
        saving?.cancel()
    }

    /** The permission's dialog sends the user to the app's settings. */
    fun openAppSettings() = launchWithLifecycle(SyncLambda(this))
}
