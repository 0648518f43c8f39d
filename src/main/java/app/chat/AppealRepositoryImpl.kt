package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The user's appeals: loaded from the network source (the server, or the mock one in TEST mode)
 * and kept in the appeal table.
 */
class AppealRepositoryImpl(
    val networkSource: DataSource,
    private val dispatchersProvider: ChatEventListener,
    private val appealDaoDelegate: AppealDataSource
) : Marker {
    /** Starts the list over: the stored appeals are removed before a fresh load. */
    suspend fun dualSimProvider() = appealDaoDelegate.clearAppeals()

    /** Loads the first page of the user's appeals from the network source. */
    @Suppress("UNCHECKED_CAST")
    suspend fun proxyAClient(): OptionalResult<List<Appeal>> =
        withContext(dispatchersProvider.io) { networkSource.getRecords() as OptionalResult<List<Appeal>> }

    /** Stores [appeals] as the user's list. */
    suspend fun saveAppeals(appeals: List<Appeal>) = appealDaoDelegate.saveAppeals(appeals)

    /** The stored appeals, as they change. */
    fun fetchAppeals(): Flow<List<Appeal>> = appealDaoDelegate.observeAppeals()
}
