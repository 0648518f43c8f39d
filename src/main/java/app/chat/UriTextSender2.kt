/*
 * Suspend block that converts the stored uri to its string form and passes it to the view model's
 * preparePhotoUseCase.
 */
package app.chat

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class UriTextSender2(
    private val chatService: PhotoPreviewViewModel,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stringUri = uri.toString()
        chatService
            .preparePhotoUseCase(stringUri)

    }
}
