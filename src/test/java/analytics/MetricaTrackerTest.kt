/*
 * Checks MetricaTracker against the AppMetrica entry point, whose recorded events and profile are
 * read back in each test and cleared afterwards. The tests cover an action event merged with
 * session params, a screen event routed through analyticsSink, and profile edits.
 */
package analytics

import app.events2.CityEvent
import app.events2.ScreenEvent5
import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.coroutines.runBlocking

class MetricaTrackerTest {
    @After
    fun tearDown() {
        YandexMetrica.events.clear()
        YandexMetrica.profile.clear()
    }

    @Test
    fun anActionEventGoesToAppMetricaNamedByItsParamsWithTheSessionParams() {
        // The lambda supplies session params. The event's own eventContent wins over the
        // session's: the asserts expect sessionId s1 from the session and eventContent Schelkovo,
        // transliterated from Щёлково.
        val reporter: ProfileReporter = MetricaTracker { mapOf("sessionId" to "s1", "eventContent" to "session") }
        reporter.reportEvent(CityEvent("Щёлково"))

        val (name, attributes) = YandexMetrica.events.single()
        assertEquals("vybor_goroda-tap-gorod-Schelkovo", name)
        assertEquals("s1", attributes["sessionId"])
        assertEquals("Schelkovo", attributes["eventContent"])
    }

    @Test
    fun theEventPagesScreenViewReachesAppMetricaThroughTheSinkOnTheDefaultProductCardRoute() = runBlocking {
        // The session lambda adds nothing here, so the attributes hold only the screen event's
        // screenName and actionGroup.
        analyticsSink(MetricaTracker { emptyMap() }).emit(ScreenEvent5.Default)

        val (name, attributes) = YandexMetrica.events.single()
        assertEquals(TrackingEvent.Screen.code, name)
        assertEquals(mapOf("screenName" to "/afisha/product_card", "actionGroup" to "non_interactions"), attributes)
    }

    @Test
    fun profileAttributesAreSetAndReset() {
        MetricaTracker { emptyMap() }.editProfile {
            setProfileId("user-1")
            setAttribute("tariff", "premium")
            // A null value is expected to stay in the profile map as an entry, not to be dropped.
            setAttribute("region", null)
        }
        assertEquals("user-1", YandexMetrica.userProfileId)
        assertEquals(mapOf("tariff" to "premium", "region" to null), YandexMetrica.profile.toMap())
    }
}
