package app.bottomnav

import app.dlcs.VenueDlcFragment
import app.events2.ScreenViewEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tab tap reports its screen view under the route of the screen that the user leaves. */
@RunWith(RobolectricTestRunner::class)
class InteractionMapperTest {
    @Test
    fun `leaving the audio guides list for More reports the Online route`() {
        val event = InteractionMapper()(BottomNavUi.UiAction.ShowMore(VenueDlcFragment.newInstance(null)))
        assertTrue(event is ScreenViewEvent.ProfileScreenView)
        assertEquals("/onlain", event!!.params["screenName"])
    }
}
