/*
 * Broadcast event that carries one SortOption.
 */
package sorting

import app.callback.BroadcastEvent
import app.content.SortOption

class SortingHolder(
    val sorting: SortOption,
) : BroadcastEvent
