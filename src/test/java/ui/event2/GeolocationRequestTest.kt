/*
 * Shows the geolocation request on a DateRangePickerHost built from a themed activity's fragment
 * manager and decor view. The test then finds the card by ModalDialog's tag, checks its subtitle
 * and primary button text, and presses yes. It asserts that only the yes callback ran and that the
 * card is gone.
 */
package ui.event2

import android.widget.TextView
import feed2.DateRangePickerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.ModalDialog
import testing.themedActivity

/** The feed's geolocation request: a confirm card on the screen's host, set up through its set* steps. */
@RunWith(RobolectricTestRunner::class)
class GeolocationRequestTest {

    @Test
    fun theCardAsksAndItsYesEnablesThenCloses() {
        val activity = themedActivity()
        val host = DateRangePickerHost(activity.supportFragmentManager, activity.window.decorView)
        val answers = mutableListOf<String>()

        // Each callback appends its own word, so the list shows which answers ran and how often.
        AskToEnableGeolocationUiEvent.showGeolocationRequest(host, { answers += "yes" }, { answers += "no" })
        // Idling the main looper runs the pending work that adds the card before it is looked up.
        ShadowLooper.idleMainLooper()

        val card = activity.supportFragmentManager.findFragmentByTag(ModalDialog.tag)!!
        assertEquals("Геолокация", card.requireView().findViewById<TextView>(R.id.subtitle).text.toString())
        val yes = card.requireView().findViewById<Button>(R.id.mtsModalCardPrimaryButton)
        assertEquals("Да", yes.text)
        yes.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("yes"), answers)
        // Pressing yes also removes the card from the fragment manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ModalDialog.tag))
    }
}
