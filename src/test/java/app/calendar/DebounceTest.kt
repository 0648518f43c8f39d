/*
 * Checks that launchDebounced passes on only the last value of a burst: 1 and 2 sent together give
 * 2, then 3 after a 400 ms pause gives 3.
 */
package app.calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DebounceTest {
    @Test
    fun onlyTheLastValueOfABurstIsEmitted() = runBlocking {
        val emitted = mutableListOf<Int>()
        val tap = launchDebounced<Int>(coroutineScope = this, onClickAction = { emitted += it })

        tap(1)
        tap(2)
        delay(400)
        tap(3)
        delay(400)

        assertEquals(listOf(2, 3), emitted)
    }
}
