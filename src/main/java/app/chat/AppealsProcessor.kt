package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppealsProcessor(
    val appealsRepository: Marker
) {
    /** Closes the appeal numbered [number] on the server; the answer carries its new status. */
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(number: String, comment: String?): OptionalResult<AppealCloseOperation?> = withContext(Dispatchers.IO) {
        (appealsRepository as AppealRepositoryImpl).networkSource.getItemByKeys(number, comment) as OptionalResult<AppealCloseOperation?>
    }
}
