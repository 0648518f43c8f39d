package app.chat

class InitCoroutine(val owner: ChatViewModel) {

    /**
     * Invoking this only calls stopChat on the owner.
     */
    suspend operator fun invoke() {

        owner.stopChat()
    }
}
