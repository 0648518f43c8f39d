/*
 * Supplies a new AttachSelectionViewModelFactory, built from the held CameraPreviewFragment, every
 * time it is invoked.
 */
package app.chat

private class AttachSelectionViewModelFactoryProvider(private val fragment: CameraPreviewFragment) : () -> AttachSelectionViewModelFactory {
    override fun invoke(): AttachSelectionViewModelFactory {
        val attachSelectionViewModelFactory = AttachSelectionViewModelFactory(
            fragment,
        )
        return attachSelectionViewModelFactory
    }
}
