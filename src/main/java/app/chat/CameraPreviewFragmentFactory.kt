/*
 * Creates a camera preview fragment whose arguments carry the key it uses to deliver its result.
 */
package app.chat

internal class CameraPreviewFragmentFactory : () -> CameraPreviewFragment {
    private val resultKey = "ChatFragment:camera_preview_result"

    override fun invoke(): CameraPreviewFragment =
        CameraPreviewFragment().withArgs("CameraPreviewFragment:result_key" to resultKey)
}
