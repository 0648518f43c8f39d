/*
 * On invoke, launches ResolveUriCoroutine on the fragment's PhotoPreviewViewModel through
 * LifecycleLaunchUtils.launchWithLifecycle.
 */
package app.chat

internal class ResetViewModelAction(private val owner: CameraPreviewFragment) : Function0<Unit> {
    override fun invoke() {
        val value = owner.viewModel.value as PhotoPreviewViewModel
        LifecycleLaunchUtils
            .launchWithLifecycle(value, ResolveUriCoroutine(value))
    }
}
