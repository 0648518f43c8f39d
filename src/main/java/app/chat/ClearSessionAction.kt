/*
 * Calling it makes the fragment's back-pressed dispatcher act as if Back had been pressed.
 */
package app.chat

internal class ClearSessionAction(private val owner: ChatFragment2) : Function0<Unit> {
    override fun invoke() {
        owner.getBackPressedDispatcher()
            .onBackPressed()
    }
}
