package app.chat

import android.net.Uri
import androidx.lifecycle.ViewModel
import support.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PhotoPreviewViewModel(
    private val preparePhotoUseCase: ChatFileSender,
    private val dispatchersProvider: ChatEventListener,
    chatFileUtils: FileStore,
    private val fileInfoProvider: Logger?,
) : ViewModel() {

    private val _primaryState = newStateFlow()
    val primaryState = _primaryState.asStateFlow()
    private val _secondaryState = newStateFlow()
    val secondaryState = _secondaryState.asStateFlow()
    private val selectedUri = MutableStateFlow<Uri?>(null)
    val selectedUriState = selectedUri.asStateFlow()
    /**
     * With no replay, events emitted before anyone collects are lost. Ten extra slots let emits
     * proceed while a collector lags.
     */
    private val eventChannel = MutableSharedFlow<Event>(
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
}
