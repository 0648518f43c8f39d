/*
 * Checks how CompositeLinkParser hands link strings to its member parsers. Each string should come
 * back as the link type that its scheme and path match, and text that no parser accepts should
 * give null. A second test shows that a DLC list parser built with strict set to true refuses a
 * link that the lenient one reads.
 */
package app.deeplink

import deeplinks.CompositeLinkParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkParserTest {
    /**
     * The test name says the first parser that accepts a string wins. UrlLink.Parser is listed
     * last.
     */
    private val parser = CompositeLinkParser(
        DlcListLink.Parser(strict = false),
        LiveLink.LiveParser(),
        LiveHomeLink.LiveHomeParser(),
        PromoLink.Parser(),
        FavouritesLink.FavouritesParser(),
        UrlLink.Parser(),
    )

    @Test
    fun eachLinkKindIsReadByTheFirstParserThatKnowsIt() {
        assertEquals("123", (parser.parse("tixapp://af/deeplink/live/123") as LiveLink).liveId)
        assertSame(LiveHomeLink, parser.parse("tixapp://af/deeplink/afisha"))
        assertEquals("p1", (parser.parse("eventapp://af/deeplink/promo?promo_page_id=p1") as PromoLink).promoPageId)
        assertSame(FavouritesLink, parser.parse("eventapp://af/deeplink/favourites"))
        assertSame(DlcListLink, parser.parse("eventapp://af/deeplink/dlcs"))
        assertEquals("https://site.example/a", (parser.parse("https://site.example/a") as UrlLink).url)
        // A path made only of digits still comes back as a plain UrlLink and not as a LiveLink.
        assertEquals("https://site.example/2024", (parser.parse("https://site.example/2024") as UrlLink).url)
        assertNull(parser.parse("not a link"))
    }

    @Test
    fun strictDlcParserTakesNothing() {
        assertNull(DlcListLink.Parser(strict = true).parse("eventapp://af/deeplink/dlcs"))
    }
}
