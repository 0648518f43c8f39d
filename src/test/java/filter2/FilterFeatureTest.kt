/*
 * Checks the filters store, opened with the query "jazz". Once it loads, the groups come in server
 * order and the city group is a text list preselected at the current region. Resetting the city
 * group emits ShowSelectedItem, and Submit emits one ShowResult carrying the query and the filter
 * choices. Offline the store stays Empty, even after Refresh.
 */
package filter2

import app.content.FilterKey
import feed2.FeedStandIn
import filters.Filter2
import filters.FilterEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Filters screen: the server's filters in groups, the city selector at the current region, the chosen filters handed on. */
@RunWith(RobolectricTestRunner::class)
class FilterFeatureTest {
    private val app = FeedStandIn()
    /**
     * The key of the city group, used to look up both visibleFilters and stateHolder.
     */
    private val city = FilterKey("Region")

    @After
    fun tearDown() = app.close()

    /**
     * The store starts Empty, and "jazz" is the query that ShowResult hands back.
     */
    private fun filters() = FilterFeature(
        FilterFeature.State.Empty,
        null,
        "jazz",
        FilterStateBuilder(emptyList(), MineZoFilterRepository(app.koin.get()), app.koin.get()),
        app.logger,
        app.network,
        app.koin.get(),
        app.koin.get(),
    )

    @Test
    fun `filters load with the city at the current region and are handed on`() {
        val store = filters()
        val effects = app.run(store)
        val content = app.await(store) { it is FilterFeature.State.Content } as FilterFeature.State.Content
        assertEquals(listOf("Category", "Venue", "Price", "City"), content.filterGroups.map { it.title })
        assertTrue(content.visibleFilters.first { it.key == city } is Filter2.TextListFilter)
        assertEquals("Moscow", (content.stateHolder[city] as FilterEvent.ItemSelected).item.title)

        // Only the emitted effect is checked after the reset, not the state.
        app.send(store, FilterFeature.Intention.GroupReset(city, null))
        app.await(store) { effects.any { it is FilterFeature.UiEffect.ShowSelectedItem } }

        app.send(store, FilterFeature.Intention.Submit)
        app.await(store) { effects.any { it is FilterFeature.UiEffect.ShowResult } }
        val result = effects.filterIsInstance<FilterFeature.UiEffect.ShowResult>().single()
        assertEquals("jazz", result.query)
        // Compared with the holder of the first loaded content.
        assertEquals(content.stateHolder, result.stateHolder)
    }

    @Test
    fun `offline nothing loads`() {
        app.online = false
        val store = filters()
        app.run(store)
        app.await(store) { it is FilterFeature.State.Empty }
        app.send(store, FilterFeature.Intention.Refresh)
        // Read straight after send, without waiting.
        assertTrue(store.value is FilterFeature.State.Empty)
    }
}
