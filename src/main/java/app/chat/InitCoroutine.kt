/*
 * A suspending callable that stops the owning view model's chat.
 */
package app.chat

internal class InitCoroutine(val owner: ChatViewModel) {

    suspend operator fun invoke() {

        owner.stopChat()
    }
}
