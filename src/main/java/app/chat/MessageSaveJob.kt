/*
 * Reads the stored session and, if one exists, passes its dialog id, start time, valuation flag
 * and operator to saved; when there is no session, nothing is written.
 */
package app.chat

class MessageSaveJob(private val repository: ChatRepositoryImpl) {
    suspend fun save() {
        repository.dialogDao.loadSession()?.let { old ->
            repository.dialogDao.saved(
                old.dialogId,
                old.startAt,
                old.isValuated,
                old.operator
            )
        }
    }
}
