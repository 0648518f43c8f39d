/*
 * Launches the image request for UriAttachment events only, storing the URI beforehand.
 */
package app.chat

import android.content.ActivityNotFoundException

class UriEventHandler(private val viewModel: CameraPreviewFragment) : (ChatSettings) -> Unit {

    override fun invoke(event: ChatSettings) {
        if (event !is UriAttachment) return
        val uri = event.uri
        viewModel.nextPhotoUri = uri
        try {
            viewModel.imageRequestLauncher.launch(uri)
        } catch (e: ActivityNotFoundException) {
            // If no activity handles the request, the stored URI is cleared and the error goes to
            // warning.
            viewModel.nextPhotoUri = null
            viewModel.lazyIconProvider.value?.warning(e)
        }
    }
}
