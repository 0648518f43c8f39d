/*
 * Asks the view model's preparePhotoUseCase to prepare the file at the given uri, passed as its
 * string form.
 */
package app.chat

import android.net.Uri

class UploadContentAction(
    private val viewModel: ChatFragmentViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke() {
        viewModel.preparePhotoUseCase.prepareFile(uri.toString())
    }
}
