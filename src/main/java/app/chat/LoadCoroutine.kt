/*
 * Suspending callable that returns the repository's existing dialog or creates one.
 */
package app.chat

internal class LoadCoroutine(private val repository: ChatRepositoryImpl2) {
    suspend operator fun invoke() = repository.getOrCreateDialog()
}
