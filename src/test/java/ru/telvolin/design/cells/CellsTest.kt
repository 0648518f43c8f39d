/*
 * Tests the base cell and the accessory cells under the app theme, built from Robolectric
 * attribute sets. The first test checks titles, subtitle, minimum height and avatar, then the
 * inverted-title mode and the editing mode. The second drives each accessory cell's control,
 * whether stepper buttons, switch, badge text or counter arrow, and checks what the cell shows and
 * reports.
 */
package ru.telvolin.design.cells

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.icons.IconType
import cells.BadgeCell
import cells.StepperCell
import cells.SwitchCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class CellsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun cellShowsItsTitlesContentAndEditingMode() {
        // The left content type is given as the IconType ordinal written as a string, here
        // selecting the avatar.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cellTitle, "Title")
            .addAttribute(R.attr.cellSubtitle, "Subtitle")
            .addAttribute(R.attr.cellLeftContentType, IconType.AVATAR.ordinal.toString())
            .build()
        val cell = MTSCell(context, attrs)

        assertEquals("Title", cell.binding.titleView.text.toString())
        // isShown is false for a view not attached to a window, so visibility is accepted as the
        // fallback.
        assertTrue(cell.binding.subtitleView.isShown || cell.binding.subtitleView.visibility == View.VISIBLE)
        // Having a subtitle switches the cell's minimum height to the subtitle dimension.
        assertEquals(context.resources.getDimension(R.dimen.cellMinHeightWithSubtitle).toInt(), cell.minHeight)
        assertEquals(View.VISIBLE, cell.avatar.visibility)

        // Inverted mode hides the normal title and shows the inverted one.
        cell.titlesInvertedMode = true
        assertEquals(View.GONE, cell.binding.titleView.visibility)
        assertEquals(View.VISIBLE, cell.binding.titleViewInverted.visibility)

        // Editing mode hides the right block and shows the add/remove icon in its place.
        cell.editingMode = true
        assertEquals(View.GONE, cell.rightBlock.visibility)
        assertEquals(View.VISIBLE, cell.binding.addRemoveIcon.visibility)
        // With added set to false, the icon's description becomes the add text.
        cell.added = false
        assertEquals("Добавить", cell.binding.addRemoveIcon.contentDescription)
    }

    @Test
    fun accessoryCellsReactToTheirControls() {
        // The stepper starts at 2, so one increase reports and shows 3, and one decrease brings
        // the value back to 2.
        val stepper = StepperCell(context, Robolectric.buildAttributeSet().addAttribute(R.attr.stepperCellValue, "2").build())
        var reported = -1
        stepper.setOnValueChangeListener { reported = it }
        stepper.findViewById<View>(R.id.stepperIncrease).performClick()
        assertEquals(3, reported)
        assertEquals("3", stepper.findViewById<TextView>(R.id.stepperValue).text.toString())
        stepper.findViewById<View>(R.id.stepperDecrease).performClick()
        assertEquals(2, stepper.value)

        val switchCell = SwitchCell(context, Robolectric.buildAttributeSet().addAttribute(R.attr.switchCellChecked, "true").build())
        // The checked attribute is expected to take effect only after the looper runs.
        ShadowLooper.idleMainLooper()
        assertTrue(switchCell.switchView.isChecked)
        // A click toggles the switch from checked to unchecked.
        switchCell.switchView.performClick()
        assertFalse(switchCell.switchView.isChecked)

        val badgeCell = BadgeCell(context, Robolectric.buildAttributeSet().addAttribute(R.attr.badgeCellText, "New").build())
        assertEquals("New", badgeCell.badgeView!!.text.toString())
        // Clearing the text hides the badge view but keeps it, so the !! still holds.
        badgeCell.badgeText = null
        assertEquals(View.GONE, badgeCell.badgeView!!.visibility)

        // The counter attribute fills the counter text, and the arrow appears once arrowVisible is
        // set.
        val counter = MTSCellCounterWithData(context, Robolectric.buildAttributeSet().addAttribute(R.attr.counter, "5").build())
        assertEquals("5", counter.findViewById<TextView>(R.id.counter).text.toString())
        counter.arrowVisible = true
        assertEquals(View.VISIBLE, counter.findViewById<View>(R.id.arrow).visibility)
    }
}
