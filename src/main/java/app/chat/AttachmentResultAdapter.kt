package app.chat

import androidx.core.os.bundleOf

internal class AttachmentResultAdapter(private val fragment: CameraPreviewFragment) : suspend (AttachmentSelectionResult) -> Unit {
    override suspend fun invoke(result: AttachmentSelectionResult) = setAttachmentResult(result)

    fun setAttachmentResult(result: AttachmentSelectionResult) {
        fragment.parentFragmentManager.setFragmentResult(
            fragment.resultKey,
            bundleOf("CameraPreviewFragment:selection_result" to result),
        )
        fragment.lazyIconProvider.value?.debug(message = "Attachment result is set ${result.attachments}", tag = "CameraPreviewFragment")
        fragment.backCallback.isEnabled = false
        fragment.backPressedDispatcher.onBackPressed()
    }
}
