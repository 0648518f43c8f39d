/*
 * A WorkManager coroutine worker clears cached DLC data, using Koin-injected collaborators. With
 * no id in its input it acts on every stored item; with an id built by createInputData it reads
 * that DLC's expiration time through the GraphQL client. A future expiration removes the cache and
 * schedules removal again at that time, otherwise the stored item is deleted.
 */
package ru.dortavo.mtsliveapp.features.dlc.downloaddlc

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.apollographql.apollo3.ApolloClient
import app.data.api.CacheScheduler
import app.data.api.ItemStore
import app.graphql.DlcQuery
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RemoveCacheWorker(
    context: Context,
    workParameters: WorkerParameters
): CoroutineWorker(context, workParameters), KoinComponent {
    private val cacheStore: ApolloClient by inject()
    private val scheduler: CacheScheduler by inject()
    private val dlcStore: ItemStore by inject()

    override suspend fun doWork(): Result {
        val dlcId = inputData.getString(KEY_DLC_ID)
        // Without a specific DLC id, the cache of every stored DLC is removed
        if (dlcId == null) {
            dlcStore.getItems().forEach {
                scheduler.removeCache(it.dlcId)
                dlcStore.deleteItem(it.dlcId)
            }
            return Result.success()
        }

        val expirationTime = getExpirationTime(dlcId)
        // Comparison is by instant, so the UTC conversion does not matter; the fallback current
        // time is never after this later reading, sending a missing date to deletion.
        if (expirationTime.isAfter(ZonedDateTime.now())) {
            scheduler.removeCache(dlcId)
            scheduler.scheduleCacheRemoving(dlcId, expirationTime)
        } else {
            dlcStore.deleteItem(dlcId)
        }
        return Result.success()
    }

    // Falls back to the current time when no expiration date is available
    private suspend fun getExpirationTime(dlcId: String): ZonedDateTime {
        val response = cacheStore.query(DlcQuery(dlcId)).execute()
        // Any null along the safe-call chain falls through to the fallback.
        return response.data?.digitalContentById?.dlc?.expirationDateTimeUtc?.toString()
            ?.let { ZonedDateTime.parse(it).withZoneSameInstant(ZoneOffset.UTC) } ?: ZonedDateTime.now()
    }

    companion object {
        /**
         * doWork reads the id with this same key, so both sides must match.
         */
        private const val KEY_DLC_ID = "key:dlc_id"

        /** The tag of the removal work scheduled for one DLC. */
        fun tagFor(dlcId: String) = "remove_cache:$dlcId"

        fun createInputData(dlcId: String) =
            workDataOf(
                KEY_DLC_ID to dlcId
            )
    }
}
