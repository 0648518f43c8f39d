/*
 * Checks that ReactionAnalyticsMapper maps a banner's show and click to an event only the first
 * time, and maps a city click to the CitySelector singleton.
 */
package feed2

import app.content.PromoBanner
import app.events2.CitySelector
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The feed's analytics mapping: each promo banner's show and click is reported once. */
class ReactionAnalyticsMapperTest {
    private val banner = PromoBanner(7, null, "https://img", "Banner", "https://promo")

    @Test
    fun promoBannerShowAndClickAreReportedOnceEach() {
        // One mapper serves every call, so what it has already reported carries from call to call.
        val mapper = ReactionAnalyticsMapper()
        assertNotNull(mapper(FeedAction.PromoBannerShowed(banner, 0)))
        // The same banner shown again at position 3 gives null, so repeats are found by banner and
        // not by position.
        assertNull(mapper(FeedAction.PromoBannerShowed(banner, 3)))
        assertNotNull(mapper(FeedAction.PromoBannerClicked(banner, 0)))
        assertNull(mapper(FeedAction.PromoBannerClicked(banner, 0)))
        // assertSame requires the very CitySelector.INSTANCE object, not merely an equal one.
        assertSame(CitySelector.INSTANCE, mapper(FeedAction.CityClicked))
    }
}
