package app.data.api

/** The push subscription of this device. */
interface SyncWorker {
    fun cancelSync()

    suspend fun syncData(token: String)
}
