package filter2

import filters.FilterGroup

/**
 * The filters screen's filters, in their groups, as the server lists them.
 */
interface FilterRepository {
    suspend fun getFilters(): List<FilterGroup>
}
