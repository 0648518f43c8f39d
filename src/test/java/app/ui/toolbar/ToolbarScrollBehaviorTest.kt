/*
 * Drives the nested scroll connection of ToolbarScrollBehavior by hand. It checks how vertical
 * scroll is split between the toolbar and the list, reading the result from the offset and
 * collapsedFraction of ToolbarState.
 */
package app.ui.toolbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import org.junit.Assert.assertEquals
import org.junit.Test

class ToolbarScrollBehaviorTest {
    @Test
    fun upwardScrollCollapsesTheToolbarUpToItsLimitAndADownwardOneLeavesItToTheList() {
        // The assertions treat -200 as the offset limit and 0 as the starting offset, so consuming
        // -100 gives collapsedFraction 0.5.
        val behavior = ToolbarScrollBehavior(ToolbarState(-200f, 0f, 0f), null)
        val connection = behavior.nestedScrollConnection

        // Only the y part is consumed, and the x of 5 is left to the list; -100 of a -200 range
        // gives a fraction of 0.5.
        assertEquals(Offset(0f, -100f), connection.onPreScroll(Offset(5f, -100f), NestedScrollSource.UserInput))
        assertEquals(0.5f, behavior.state.collapsedFraction)

        // Another -300 would pass the limit, so the offset stops at -200 and the next pre-scroll
        // consumes nothing.
        connection.onPreScroll(Offset(0f, -300f), NestedScrollSource.UserInput)
        assertEquals(-200f, behavior.state.offset)
        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, -10f), NestedScrollSource.UserInput))

        // A downward scroll is not taken before the list. Only what the list leaves in
        // onPostScroll (here all 50) moves the toolbar, from -200 back to -150.
        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, 50f), NestedScrollSource.UserInput))
        assertEquals(Offset(0f, 50f), connection.onPostScroll(Offset.Zero, Offset(0f, 50f), NestedScrollSource.UserInput))
        assertEquals(-150f, behavior.state.offset)
    }
}
