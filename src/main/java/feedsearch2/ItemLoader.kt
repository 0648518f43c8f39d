package feedsearch2

import app.content.CompositeFilter

/**
 * Loads the search screen's composite filters (the chips above the results).
 */
interface ItemLoader {
    suspend fun loadItems(): List<CompositeFilter>
}
