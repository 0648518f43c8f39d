/*
 * Domain contract for loading a streamer and managing streamer ids kept by a repository.
 */
package ru.telvolin.cashback_sdk.domain.interactors.streamer

import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer

interface StreamerInteractor {
    suspend fun getStreamer(): Streamer?
    fun idIsShown(id: Int): Boolean
    fun setStreamerId(id: Int)
    fun clear()
}
