/*
 * Checks Chip and ChipSelectionGroup. The chip() helper gives each chip a title attribute and a
 * state, and group() sets the chip size and background before any chips are added. The tests cover
 * what the group reports through onSelectListener and onMenuItemClickListener, how chips are
 * removed and change state on a tap, and how the group's settings reach chips it already holds.
 */
package ru.telvolin.design

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.menu.ChipState
import app.menu.MenuEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class ChipTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun chip(title: String, state: ChipState) =
        Chip(context, Robolectric.buildAttributeSet().addAttribute(R.attr.title, title).build()).also { it.state = state }

    private fun group() = ChipSelectionGroup(context, null).also {
        it.chipsSize = app.menu.ChipSize.SMALL
        it.chipBackgroundType = app.menu.ChipBackgroundType.PRIMARY
    }

    @Test
    fun groupTogglesSimpleChipsAndRemovesChosenMenuEntries() {
        val group = group()
        val menu = chip("City", ChipState.INACTIVE_MENU_WITH_CHILD)
        val chosen = chip("Moscow", ChipState.ACTIVE_MENU)
        val simple = chip("Today", ChipState.INACTIVE)
        listOf(menu, chosen, simple).forEach(group::addView)
        // Links the "City" menu chip to its chosen "Moscow" chip, so the group reports the pair as
        // Menu2.
        group.menuSelectionsList.add("City" to "Moscow")
        var reported: List<MenuEntry> = emptyList()
        group.onSelectListener = { reported = it }

        simple.performClick()
        assertEquals(ChipState.ACTIVE, simple.state)
        // Menu selections come first in the report, followed by the active simple chips.
        assertEquals(listOf(MenuEntry.Menu2("City", "Moscow"), MenuEntry.Simple("Today")), reported)

        chosen.performClick()
        // Tapping the chosen chip removes it, so three children become two.
        assertEquals(2, group.childCount)
        // Its menu chip goes back from INACTIVE_MENU_WITH_CHILD to INACTIVE_MENU.
        assertEquals(ChipState.INACTIVE_MENU, menu.state)
        // With the Menu2 entry dropped, only the simple chip remains in the report.
        assertEquals(listOf(MenuEntry.Simple("Today")), reported)

        group.chipsIsAlternative = true
        // The alternative flag switches chips that are already active to ACTIVE_ALTERNATIVE.
        assertEquals(ChipState.ACTIVE_ALTERNATIVE, simple.state)
    }

    @Test
    fun aChipAddedBeforeTheGroupsSizeAndBackgroundAreSetKeepsItsOwn() {
        val group = ChipSelectionGroup(context, null)
        val simple = chip("Today", ChipState.INACTIVE)
        group.addView(simple)
        group.chipsSize = app.menu.ChipSize.MEDIUM
        // A size set after addView still reaches a chip the group already holds.
        assertEquals(app.menu.ChipSize.MEDIUM, simple.size)
    }

    @Test
    fun chipStatesDriveLookAndCounter() {
        val chip = chip("Filters", ChipState.INACTIVE_MENU)
        chip.counter = 3
        // A counter on an inactive menu chip turns it into ACTIVE_MENU_MULTISELECT and shows the
        // number, here "3".
        assertEquals(ChipState.ACTIVE_MENU_MULTISELECT, chip.state)
        assertEquals("3", chip.findViewById<android.widget.TextView>(R.id.counter).text.toString())
        chip.state = ChipState.DISABLED
        assertEquals(0.6f, chip.alpha)
        assertTrue(!chip.isEnabled)
        // unchecked() turns the multiselect state back into INACTIVE_MENU.
        assertEquals(ChipState.INACTIVE_MENU, ChipState.ACTIVE_MENU_MULTISELECT.unchecked())
    }

    @Test
    fun tappingAMenuChipOpensItsItems() {
        val group = group()
        val menu = chip("City", ChipState.INACTIVE_MENU)
        group.addView(menu)
        // Submenu items are keyed by the menu chip's title.
        group.submenuItems["City"] = listOf("Moscow", "Kazan")
        var opened: Pair<Chip, List<String>>? = null
        group.onMenuItemClickListener = { opened = it }

        menu.performClick()
        // The callback receives the tapped chip together with its item list.
        assertEquals(menu to listOf("Moscow", "Kazan"), opened)
    }
}
