/*
 * Computes the integer percentage of a DLC's stored media items that filterExisting keeps, or 0
 * when none are stored.
 */
package app.dlc

import app.data.api.ItemStore
import app.data.api.filterExisting

class DlcProgressCalculator(private val dlcMediaRepo: ItemStore) {

    fun getProgressPercent(dlcId: String): Int {
        return dlcMediaRepo.findItems(dlcId)
            .takeIf { it.isNotEmpty() }
            ?.let { 100 * it.filterExisting().size / it.size }
            ?: 0
    }
}
