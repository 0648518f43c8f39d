/*
 * Acts on the result of taking a photo from the preview fragment, choosing what to do with the
 * pending photo from the upload state the resolver reports.
 */
package app.chat

import androidx.activity.result.ActivityResultCallback

class CameraResultHandler(
    private val fragment: CameraPreviewFragment
) : ActivityResultCallback<UploadStateResolver> {

    override fun onActivityResult(action: UploadStateResolver) {
        val uri = fragment.nextPhotoUri ?: return
        // Clearing the pending URI before resolving means a repeated callback finds null and
        // returns at once.
        fragment.nextPhotoUri = null
        
        // SUCCESS keeps the URI and informs the view model, ERROR launches UriTextSender in a
        // coroutine, and any other state closes the preview.
        when (action.resolveState(fragment.requireContext(), uri)) {
            UploadState.SUCCESS -> {
                fragment.currentPhotoUri = uri
                fragment.viewModel.onPhotoSelected(uri)
            }
            UploadState.ERROR -> {
                val vm = fragment.viewModel
                vm.launchWithLifecycle { UriTextSender(vm, uri).run() }
            }
            else -> fragment.closePreview()
        }
    }
}
