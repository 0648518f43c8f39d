/*
 * ViewModelProvider.Factory that builds only PhotoPreviewViewModel, passing it its four
 * constructor dependencies; a request for any other class fails.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import support.Logger

internal class ChatViewModelFactory7(
    private val preparePhotoUseCase: ChatFileSender,
    private val dispatchersProvider: ChatEventListener,
    private val chatFileUtils: FileStore,
    private val mediaHelper: Logger?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // isAssignableFrom also accepts supertypes such as ViewModel itself. Any unrelated
            // class reaches error(), which throws IllegalStateException.
            modelClass.isAssignableFrom(PhotoPreviewViewModel::class.java) ->
                return PhotoPreviewViewModel(preparePhotoUseCase,
                    dispatchersProvider,
                    chatFileUtils,
                    mediaHelper) as T
            else -> error("Wrong view model class: $modelClass")
        }
    }
}
