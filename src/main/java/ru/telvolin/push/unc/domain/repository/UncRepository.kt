package ru.telvolin.push.unc.domain.repository

import ru.telvolin.push.data.network.api.UncApi
import ru.telvolin.push.unc.data.network.CountMessagesRequest

/**
 * Load errors of the notification centre page, counted until they were shown.
 */
data class UncErrorCount(val networkCount: Int, val serviceCount: Int)

interface UncRepository {
    /**
     * Unread messages of the user the id token names.
     */
    suspend fun countUnread(idToken: String): Int
}

class UncRepositoryImpl(private val uncApi: UncApi) : UncRepository {

    override suspend fun countUnread(idToken: String): Int {
        val response = uncApi.count(CountMessagesRequest(idToken))
        val body = response.body()
        if (!response.isSuccessful || body == null) error("messages/count failed with code ${response.code()}")
        return body.count
    }
}
