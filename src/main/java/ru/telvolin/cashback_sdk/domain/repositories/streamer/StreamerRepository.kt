/*
 * Internal contract that sets and checks streamer ids, fetches a nullable Streamer suspendingly,
 * and clears.
 */
package ru.telvolin.cashback_sdk.domain.repositories.streamer

import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer

internal interface StreamerRepository {
    fun setStreamerId(id: Int)
    fun idIsShown(id: Int): Boolean

    suspend fun getStreamer(): Streamer?
    fun clear()
}
