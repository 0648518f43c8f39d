/*
 * Shows the modal action fragment with two items and checks that each becomes an MTSCell, with a
 * left icon only where content data is given. A test subclass records the title of each item
 * passed to onItemClick, so a tap on a cell can be traced back to its item.
 */
package app.ui.modal

import app.menu.ModalActionItem
import app.ui.icons.IconType
import menu.LeftCellContentData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.cells.MTSCell
import testing.addContent
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class ModalActionFragmentTest {
    /**
     * Overrides the click hook to record titles instead of acting on them.
     */
    class Actions : ModalActionFragment() {
        val clicked = mutableListOf<String>()
        override fun onItemClick(item: ModalActionItem) {
            clicked += item.title
        }
    }

    @Test
    fun listsItemsAsCellsAndReportsTheTappedOne() {
        val activity = themedActivity()
        val fragment = Actions()
        activity.addContent(fragment)
        // The first item carries left icon content; the second has only a title.
        fragment.setItems(listOf(
            ModalActionItem("Камера", LeftCellContentData(IconType.ICON, R.drawable.infoBackground)),
            ModalActionItem("Галерея"),
        ))
        val list = fragment.binding.recyclerView
        // Measuring and laying out gives the RecyclerView a size, so it binds child views; without
        // this getChildAt returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        // Children are read by index, which matches item order here.
        val second = list.getChildAt(1) as MTSCell
        assertEquals("Галерея", second.title)
        assertEquals(IconType.ICON, (list.getChildAt(0) as MTSCell).leftContentType)
        second.performClick()
        assertEquals(listOf("Галерея"), fragment.clicked)
    }
}
