/*
 * Loads cached crash reports and deletes a single report by file name.
 */
package app.crashes.cache

import app.cache.CachedCrash

interface ReportStore {
    suspend fun loadReports(): List<CachedCrash>?

    suspend fun deleteReport(fileName: String): Boolean
}
