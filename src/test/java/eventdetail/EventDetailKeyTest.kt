package eventdetail

import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDetailKeyTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The deep-link and toast handlers open an announcement by its alias alone. */
    @Test
    fun announcementKeyOpensTheScreenForItsAliasUnderTheOneScreenKey() {
        // The screen's injections need a started Koin; nothing is resolved while it is built.
        startKoin { }
        val key = EventDetailKey(eventId = null, announcement = "jazz-night")

        val fragment = key.createFragment(FragmentFactory()) as ComposeBinderFragment

        assertNull(fragment.eventId)
        assertEquals("jazz-night", fragment.alias)
        assertEquals(EventDetailKey(eventId = 7L, title = "other").screenKey, key.screenKey)
    }
}
