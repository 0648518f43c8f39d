/*
 * Fetches appeals through the repository, saves them, and returns the mapped list in a success
 * result, or returns the error result untouched.
 */
package app.chat

class GetAppealsUseCase(
    private val appealsRepository: Marker,
    private val appealsMapper: AppealMapper
) {
    /**
     * params is ignored, and every call runs getAppeals.
     */
    suspend fun invoke(params: Any?): Any? {
        return getAppeals()
    }

    suspend fun getAppeals(): Any {
        // The cast throws ClassCastException for any other Marker.
        val appealsRepositoryImpl = appealsRepository as AppealRepositoryImpl
        appealsRepositoryImpl.dualSimProvider()
        // On ErrorResult it returns early, so nothing is saved or mapped.
        val appeals = when (val result = appealsRepositoryImpl.proxyAClient()) {
            is SuccessResult2 -> result.data
            is ErrorResult -> return result
        }
        appealsRepositoryImpl.saveAppeals(appeals)
        return SuccessResult2(appealsMapper.mapAppeals(appeals))
    }
}
