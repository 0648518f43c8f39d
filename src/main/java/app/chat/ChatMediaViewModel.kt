package app.chat

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatMediaViewModel(
    private val chatFileUtils: FileStore,
    private val chatMediaStore: ChatObserver2,
) : ViewModel() {

    private var currentPath: String? = null

    private val mutableState = MutableStateFlow<ChatMedia?>(null)
    val state: StateFlow<ChatMedia?> = mutableState.asStateFlow()

    /**
     * With no replay, late collectors miss past events; ten buffered slots let emitters proceed
     * without suspending until the buffer fills.
     */
    private val events =
        MutableSharedFlow<AttachmentImage?>(
            replay = 0,
            extraBufferCapacity = 10
        )
    val eventFlow = events.asSharedFlow()
}
