package items

import app.abtest.AbTest
import app.abtest.ToggleStore

/**
 * The A/B tests and feature toggles in force, read when asked.
 */
interface ItemSource {
    fun items(): List<AbTest>
}

class ToggleManagerImpl(private val store: ToggleStore) : ItemSource {
    override fun items(): List<AbTest> = store.provide().toList()
}
