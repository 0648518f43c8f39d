/*
 * Loads messages for the held user key and slave id through ChatRepository.
 */
package app.chat

internal class CredentialsRefreshCoroutine(private val owner: ChatRepositoryImpl2) {
    suspend fun run() {
        // The held dao is cast to ChatRepository, so any other type throws here.
        val key = owner.surveyDao
        (key.dao as ChatRepository).loadMessages(key.userKey, key.slaveId)
    }
}
