package app.chat

import android.net.Uri

// Coroutine body: passes the URI string to the photo preparation use case.
internal class UriTextSender(private val chatController: PhotoPreviewViewModel, private val contentUri: Uri) {
    suspend fun run() {
        val content = contentUri.toString()
        // The use case receives the URI's string form, not the Uri itself.
        chatController.preparePhotoUseCase.prepareFile(content)
    }
}
