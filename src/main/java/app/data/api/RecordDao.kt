package app.data.api

import app.content.Dlc

/** Audio guides (digital content) and the customer's copies of them. */
interface RecordDao {
    suspend fun getAllRecords(): List<Dlc>

    suspend fun findRecord(id: String): Dlc

    fun deleteRecord(id: String)

    suspend fun queryRecords(query: String?): List<Dlc>

    suspend fun getRecord(id: String): Dlc

    suspend fun updateRecord(id: String): Dlc
}
