/*
 * Suspends while the repository's api fetches the incident status response for the given item.
 */
package app.chat

class LoadItemAction(
    private val repository: ChatRemoteDataSource,
    private val item: RepositoryResolver,
) {
    suspend fun execute(): IncidentStatusResponse =
        repository.api.fetch(item)
}
