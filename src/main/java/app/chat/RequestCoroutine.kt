/*
 * Fetches one item from the repository's networkSource by two keys, passing first and then second.
 */
package app.chat

class RequestCoroutine(
    private val repository: AppealRepositoryImpl,
    private val first: String,
    private val second: String,
) {
    suspend fun run(): Any? {
        val source = repository.networkSource
        return source.getItemByKeys(first, second)
    }
}
