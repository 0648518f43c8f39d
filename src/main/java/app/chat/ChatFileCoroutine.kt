package app.chat

class ChatFileCoroutine(
    private val repository: ProductFaqViewModel,
    private val chatId: String
) {
    suspend fun load() {
        repository.fetchUrl(chatId)
    }
}
