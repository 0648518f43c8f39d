/*
 * Closes the preview on any position change and ignores the position value itself.
 */
package app.chat

internal class OnPositionChangedAction(
    private val target: CameraPreviewFragment,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        target.closePreview()
    }
}
