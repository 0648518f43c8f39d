/*
 * Loads appeals for an id from the network source on the IO dispatcher; on success they are
 * appended to the stored list and Unit is returned, and on error the error is passed back
 * unchanged.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppealsLoadUseCase(val appealsRepository: AppealRepositoryImpl) {

    @Suppress("UNCHECKED_CAST")
    suspend fun execute(idWrapper: IdWrapper): OptionalResult<Unit> {
        return when (val appealsFromServer = withContext(Dispatchers.IO) { appealsRepository.networkSource.getItem(idWrapper.value) as OptionalResult<List<Appeal>> }) {
            is SuccessResult2 -> {
                // first() waits for one emission of the stored appeals, and the server appeals are
                // placed after them.
                appealsRepository.saveAppeals(appealsRepository.fetchAppeals().first() + appealsFromServer.data)
                SuccessResult2(Unit)
            }
            is ErrorResult -> appealsFromServer
        }
    }

}
