/*
 * Maps each list of appeals emitted by the repository flow into a list of AppealItem values;
 * getAppeals returns the raw, unmapped flow.
 */
package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppealsFlowUseCase(
    private val appealsRepository: AppealRepositoryImpl,
    private val appealsMapper: AppealMapper
) {

    suspend operator fun invoke(params: Unit): Flow<List<AppealItem>> =
        getAppeals().map(appealsMapper::mapAppeals)

    suspend fun getAppeals(): Flow<List<Appeal>> =
        appealsRepository.fetchAppeals()
}
