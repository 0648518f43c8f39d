/*
 * Runs the view model's photo validation for one image URI, then either uploads the image or
 * reports a camera-send failure event. It then logs the state if a logger exists and emits it to
 * deliveredRequests.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Validates the image, uploads it when valid and reports the reason otherwise.
 */
class ImageValidationCoroutine(
    private val viewModel: ChatFragmentViewModel,
    private val imageUri: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val requestState = viewModel.validatePhotoImageUseCase(UriValueHolder(imageUri))

        // Only ValidAttachment triggers an upload; the two failure kinds differ only in the reason
        // text sent with the file name.
        when (requestState) {
            is ValidAttachment -> viewModel.uploadCameraImage(imageUri)
            is IncompressibleFile -> {
                viewModel.supportAppMetrica.reportEvent(
                    SupportScreen.SendFromCameraFailure(
                        viewModel.getFileName(imageUri), "Wrong size"
                    )
                )
            }

            is EmptyChatState -> {
                viewModel.supportAppMetrica.reportEvent(
                    SupportScreen.SendFromCameraFailure(
                        viewModel.getFileName(imageUri), "Wrong format"
                    )
                )
            }
        }

        viewModel.logger?.log(message = "Image validation state is $requestState", tag = "ChatFragmentViewModel")
        // Every outcome, including a successful upload, reaches deliveredRequests after the upload
        // or report call has returned.
        viewModel.deliveredRequests.emit(requestState)
    }
}
