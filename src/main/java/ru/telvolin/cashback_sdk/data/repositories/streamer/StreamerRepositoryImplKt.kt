/*
 * Defines the SharedPreferences file name and key prefix used by StreamerRepositoryImpl, and maps
 * the GraphQL streamer onto the domain Streamer.
 */
package ru.telvolin.cashback_sdk.data.repositories.streamer

import app.graphql2.StreamerQuery

import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer

internal const val STREAMER_KEY = "user:streamerCashbackSdk"
internal const val PREFS_NAME = "prefs:streamerCashbackSdk"


internal fun StreamerQuery.Streamer2.toStreamer(): Streamer {
    return Streamer(
        id = streamerId,
        cashbackValue = cashbackValue
    )
}
