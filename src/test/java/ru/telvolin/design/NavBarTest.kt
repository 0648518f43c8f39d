/*
 * Tests NavBar, built both from attribute sets and through setters, by checking which of the back
 * button, the labels, the title, the title action and the search row are visible. Each bar is made
 * by navBar, which turns pairs into a Robolectric attribute set under the app theme. The last test
 * also checks the standalone Search widget's cancel button.
 */
package ru.telvolin.design

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.model.TitleLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class NavBarTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun navBar(vararg attrs: Pair<Int, String>) = NavBar(
        context,
        Robolectric.buildAttributeSet().apply { attrs.forEach { (id, value) -> addAttribute(id, value) } }.build()
    )

    @Test
    fun attributesFillTitleLabelsAndSearch() {
        // A searchViewState of "1" turns the search row on, and giving only a right label is
        // expected to leave the back button visible.
        val bar = navBar(R.attr.title to "Афиша", R.attr.rightLabel to "Готово", R.attr.searchViewState to "1")

        assertEquals("Афиша", bar.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.rightLabel).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.backButton).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.searchView).visibility)
        // The search hint comes from the widget itself, because no hint attribute is given.
        assertEquals("Поиск", bar.findViewById<EditText>(R.id.searchEditText).hint.toString())
    }

    @Test
    fun leftLabelAndTitleActionReplaceTheBackButton() {
        val bar = navBar()
        // Setting a left label puts it in the back button's place, so the back button goes GONE.
        bar.setLeftLabel("Закрыть")
        assertEquals(View.GONE, bar.findViewById<View>(R.id.backButton).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.leftLabel).visibility)

        val plain = navBar(R.attr.title to "Профиль")
        // In TITLE_ACTION mode the title from the attributes moves into the titleAction view and
        // the back button is hidden.
        plain.setTitlePositionState(TitleLayout.TITLE_ACTION)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.backButton).visibility)
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.titleAction).visibility)
        assertEquals("Профиль", plain.findViewById<TextView>(R.id.titleAction).text.toString())
    }

    @Test
    fun titlePropertyShowsTheTitleAndSearchCancelClearsThenReports() {
        val bar = navBar()
        // Assigning the title property must also make the title view visible, since no title
        // attribute was given.
        bar.title = "Избранное"
        assertEquals("Избранное", bar.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.title).visibility)

        // Search is built on its own with the themed context and no attributes.
        val search = Search(context)
        var cancelled = 0
        search.setCancelButtonClickListener { cancelled++ }
        search.editText.setText("джаз")
        // The cancel click is expected both to clear the typed text and to call the listener
        // exactly once.
        search.cancelButton.performClick()
        assertEquals("", search.editText.text.toString())
        assertEquals(1, cancelled)
    }
}
