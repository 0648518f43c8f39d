package app.chat

import kotlinx.coroutines.flow.first

internal class AppealItemStorage(
    private val appealsRepository: Marker,
    private val appealsMapper: AppealMapper,
) {

    /**
     * Stores the inner appeal's new status on the stored appeal with its id.
     */
    suspend fun insertAppeal(appeal: AppealHolder) {
        val repository = appealsRepository as AppealRepositoryImpl
        repository.saveAppeals(repository.fetchAppeals().first().map { if (it.id == appeal.appeal.id) it.copy(status = appeal.appeal.status) else it })
    }

}
