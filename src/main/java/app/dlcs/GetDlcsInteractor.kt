/*
 * Loads the DLC list for a query from the record DAO. Authenticated users get query results sorted
 * by sortOrder. Other users get every record, unsorted. Any exception is logged and then rethrown.
 */
package app.dlcs

import analytics.DebugLogger
import auth.AuthService
import app.content.Dlc
import app.data.api.RecordDao

class GetDlcsInteractor(
    private val authService: AuthService,
    private val repo: RecordDao,
    private val analyticsService: DebugLogger
) {

    // Failures are logged and then rethrown to the caller.
    suspend operator fun invoke(query: String?): List<Dlc> = runCatching {
        // The query, which may be null, is used only on the authenticated path.
        if (authService.isAuthenticated) {
            repo.queryRecords(query).sortedWith(ItemComparator())
        } else {
            // This path ignores the query and applies no sorting.
            repo.getAllRecords()
        }
    }.onFailure { analyticsService.logError(it) }.getOrThrow()

    /**
     * Orders records in ascending sortOrder using compareValues.
     */
    private class ItemComparator : Comparator<Dlc> {
        override fun compare(o1: Dlc, o2: Dlc): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }
}
