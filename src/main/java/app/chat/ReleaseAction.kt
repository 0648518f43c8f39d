/*
 * Behaves like a back press on the image screen by calling its back-pressed dispatcher.
 */
package app.chat

class ReleaseAction(private val controller: ChatImageFragment) : () -> Unit {
    override fun invoke() {
        controller.backPressedDispatcher.onBackPressed()
    }
}
