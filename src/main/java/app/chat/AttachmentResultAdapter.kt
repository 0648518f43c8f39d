package app.chat

import androidx.core.os.bundleOf

public class AttachmentResultAdapter(private val fragment: CameraPreviewFragment) {
    public fun setAttachmentResult(result: AttachmentSelectionResult) {
        fragment.parentFragmentManager.setFragmentResult(
            fragment.resultKey.value,
            bundleOf("CameraPreviewFragment:selection_result" to result),
        )
        fragment.lazyIconProvider.value?.debug(message = "Attachment result is set ${result.attachments}", tag = "CameraPreviewFragment")
        fragment.backCallback.isEnabled = false
        fragment.backPressedDispatcher.onBackPressed()
    }
}
