package app.chat

import androidx.activity.result.ActivityResultCallback

/**
 * Handles camera results for one fragment, reading and clearing its pending photo Uri.
 */
class CameraResultHandler(
    private val fragment: CameraPreviewFragment
) : ActivityResultCallback<CameraPhotoContract.Result> {

    override fun onActivityResult(action: CameraPhotoContract.Result) {
        // Null means no capture is pending, so the result is ignored.
        val uri = fragment.nextPhotoUri ?: return
        // Cleared before resolving, so a repeated callback cannot reuse this Uri.
        fragment.nextPhotoUri = null
        
        when (action.resolveState(fragment.requireContext(), uri)) {
            PhotoAction.RETURN_ONLY -> {
                fragment.currentPhotoUri = uri
                fragment.viewModel.value.onPhotoSelected(uri)
            }
            PhotoAction.PREVIEW_ONLY -> {
                val vm = fragment.viewModel.value
                vm.launchWithLifecycle(app.chat.UriTextSender(uri))
            }
            PhotoAction.CANCEL -> fragment.closePreview()
        }
    }
}
