/*
 * Passes the currently selected URI, converted to a string, to the view model's
 * preparePhotoUseCase for file preparation.
 */
package app.chat

internal class PhotoSendJob(private val viewModel: PhotoPreviewViewModel) {
    suspend operator fun invoke() {
        viewModel.preparePhotoUseCase.prepareFile("${viewModel.selectedUri.value}")
    }
}
