/*
 * Builds a sheet with a title, a close icon and a content fragment, shows it, and checks its
 * header, its close icon and that the fragment is hosted as a child of the sheet. Clicking the
 * close icon must then remove the sheet from the fragment manager. The main looper is idled after
 * showing and after closing, because both are fragment transactions.
 */
package ru.telvolin.design

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class SheetDialogTest {

    @Test
    fun sheetShowsItsTitleAndHostsTheContentFragment() {
        val activity = themedActivity()
        val page = Fragment()
        // The title is passed to the builder's constructor, while the close icon and the content
        // fragment are added through with calls.
        val sheet = SheetDialog.SheetBuilder(title = "Фильтры")
            .withCloseIcon(true)
            .withFragment(page)
            .build()

        sheet.show(activity.supportFragmentManager, SheetDialog.tag)
        // Running the pending commit is what gives the sheet a view and attaches the page
        // fragment.
        ShadowLooper.idleMainLooper()

        val view = sheet.requireView()
        assertEquals("Фильтры", view.findViewById<TextView>(R.id.header).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.headersBlock).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.closeIcon).visibility)
        // The page must be added with the sheet as its parent fragment, which means the sheet adds
        // it through its child fragment manager.
        assertTrue(page.isAdded && page.parentFragment === sheet)

        view.findViewById<IconButton>(R.id.closeIcon).performClick()
        // The dismissal is also a transaction, so the looper has to run before the tag lookup
        // returns null.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(SheetDialog.tag) == null)
    }
}
