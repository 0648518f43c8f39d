/*
 * Checks on an in-memory Room database that insertEventWithLimit trims the table to its limit and
 * keeps the newest rows.
 */
package app.analytics.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.emitter2.CommonEventEntity
import app.meta.Event
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

@RunWith(AndroidJUnit4::class)
class CommonEventDaoTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AnalyticsDatabase::class.java).build()
    private val dao = database.eventDao()

    @After
    fun tearDown() = database.close()

    @Test
    fun theStoreKeepsTheNewestEventsUpToItsLimit() = runBlocking {
        // Seven inserts with limit 5: the asserts expect the first two ids to be dropped, leaving
        // count 5 and ids 3 to 7 in ascending order.
        repeat(7) { dao.insertEventWithLimit(CommonEventEntity(Event(), 0, 0, false), limit = 5) }

        assertEquals(5, dao.count())
        assertEquals((3L..7L).toList(), dao.getLatest(10).map { it.eventId })
    }
}
