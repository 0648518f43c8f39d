/*
 * Builds a confirm dialog with its builder, shows it through the activity's fragment manager, and
 * idles the main looper so the fragment reaches its view. It then checks where the texts land, the
 * primary button's type, that the cancel button is hidden and that the primary click callback
 * runs.
 */
package ru.telvolin.design

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class ModalDialogTest {

    @Test
    fun confirmCardShowsItsTextsAndReportsTheChosenButton() {
        val activity = themedActivity()
        var primaryClicks = 0
        // The with methods return the base builder type, so the chain is cast back to
        // ConfirmBuilder before build.
        val card = ModalDialog.ConfirmBuilder()
            .withSecondaryButtonText("Отмена")
            .withTitle("Авторизация")
            .withMessage("Войдите со своим номером")
            .withPrimaryButtonText("Войти")
            .withPrimaryButtonClickListener { primaryClicks++ }
            .let { (it as ModalDialog.ConfirmBuilder).build() }

        card.show(activity.supportFragmentManager, ModalDialog.tag)
        // show commits its transaction asynchronously, and idling the looper runs that commit so
        // requireView succeeds.
        ShadowLooper.idleMainLooper()

        val view = card.requireView()
        // The builder's title is expected in the subtitle view and its message in the title view.
        assertEquals("Авторизация", view.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals("Войдите со своим номером", view.findViewById<TextView>(R.id.title).text.toString())
        val primary = view.findViewById<Button>(R.id.mtsModalCardPrimaryButton)
        assertEquals("Войти", primary.text)
        assertEquals(ButtonType.PRIMARY, primary.typeState)
        // The cancel button is expected to be GONE even though a secondary button text was given.
        assertEquals(View.GONE, view.findViewById<View>(R.id.mtsModalCardCancelButton).visibility)

        primary.performClick()
        assertEquals(1, primaryClicks)
        // After the primary click the dialog is still found under its tag, so that click does not
        // dismiss it.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ModalDialog.tag) === card)
    }
}
