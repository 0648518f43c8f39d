/*
 * Checks that CityEvent's params carry the transliterated city, the popup button location and
 * seven entries in all.
 */
package app.events2

import org.junit.Assert.assertEquals
import org.junit.Test

class EventParamsTest {
    @Test
    fun kotlinEventSendsTheTransliteratedCity() {
        val params = CityEvent("Щёлково").params
        assertEquals("Schelkovo", params["eventContent"])
        assertEquals("popup", params["buttonLocation"])
        assertEquals(7, params.size)
    }
}
