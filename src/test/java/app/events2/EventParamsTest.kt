package app.events2

import analytics.CyrillicTransliterator
import analytics.transliterate
import org.junit.Assert.assertEquals
import org.junit.Test

class EventParamsTest {
    @Test
    fun javaEventFillsItsSlotsThroughTheDefaultsConstructor() {
        assertEquals(
            mapOf(
                "screenName" to "/profil/servisy",
                "actionGroup" to "non_interactions",
                "eventCategory" to "servisy",
                "eventAction" to "curtain_show",
                "eventLabel" to "dobavit_sobytie",
                "buttonLocation" to "curtain",
            ),
            AddByEventCodeEvent.INSTANCE.params.toMap(),
        )
        assertEquals("vnt_sobytiy_curtain_sh_dobavit", AddByEventCodeEvent.INSTANCE.prefix)
    }

    @Test
    fun kotlinEventSendsTheTransliteratedCity() {
        val params = CityEvent("Щёлково").params
        assertEquals("Schelkovo", params["eventContent"])
        assertEquals("popup", params["buttonLocation"])
        assertEquals(7, params.size)
    }

    @Test
    fun everyTransliterationFormAgrees() {
        assertEquals("Ya sel", "Я съел".transliterate())
        assertEquals("Ya sel", CyrillicTransliterator.transliterate("Я съел"))
    }
}
