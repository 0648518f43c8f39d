/*
 * Pins the parsing rules of single link types. A link turned back into text must parse to an equal
 * value, and entity codes and part numbers are range-checked. Web links are matched on host and
 * path shape, and strict parsers refuse links that the lenient ones accept.
 */
package app.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {

    /** DeeplinkManager keeps a deferred link as its text and reads it back with the parsers. */
    @Test
    fun deferredLinksReadBackAsTheyWereSaved() {
        // The text says part 3 but the parsed part is 2, because the text counts from one and the
        // value counts from zero. Re-parsing toString() gives 2 again, so toString must write the
        // part back as 3.
        val dlc = ApplyDlcLink.Parser(strict = false).parse("eventapp://af/deeplink/applycode/AB12/dlc/part/3")!!
        assertEquals(2, dlc.part)
        val again = ApplyDlcLink.Parser(strict = false).parse(dlc.toString())!!
        assertEquals("AB12" to 2, again.code to again.part)
        assertEquals("AB12", ApplyCodeLink.Parser().parse(ApplyCodeLink("AB12").toString())?.code)
        assertEquals("AB12", ApplyCodeDeeplink.ApplyCodeParser().parse(ApplyCodeDeeplink("AB12").toString())?.code)
        assertEquals("42", LiveLink.LiveParser().parse(LiveLink("42").toString())?.liveId)
        assertEquals("p1", PromoLink.Parser().parse(PromoLink("p1").toString())?.promoPageId)
        assertEquals(FavouritesLink, FavouritesLink.FavouritesParser().parse(FavouritesLink.toString()))
    }

    @Test
    fun entityCodesAreFourCharactersAndPartsCountFromOne() {
        val code = ApplyCodeLink.Parser()
        // A three-character code fails, and so does a four-character code with nothing after it.
        assertNull(code.parse("eventapp://af/deeplink/applycode/ABC/photozone"))
        assertNull(code.parse("eventapp://af/deeplink/applycode/AB12"))
        val dlc = ApplyDlcLink.Parser(strict = false)
        // Part 0 has no zero-based value, and a part that is not a number is refused. Both give
        // null and do not throw.
        assertNull(dlc.parse("eventapp://af/deeplink/applycode/AB12/dlc/part/0"))
        assertNull(dlc.parse("eventapp://af/deeplink/applycode/AB12/dlc/part/x"))
        assertNull(ApplyDlcLink.Parser(strict = true).parse("eventapp://af/deeplink/applycode/AB12/dlc/part/1"))
        // DlcPartLink counts the same way, so part 1 reads as 0.
        assertEquals(0, DlcPartLink.Parser(strict = false).parse("eventapp://af/dlc/x1/part/1")?.part)
        assertNull(ApplyCodeDeeplink.ApplyCodeParser().parse("tixapp://af/deeplink/applycode/AB123"))
    }

    @Test
    fun webLinksAreTakenByHostAndPath() {
        val feed = "https://live.example"
        // The parser takes the feed's base URL. The host must match, and a segment must come
        // before announcements. The id, here 17, is what the link prints.
        assertEquals("17", AnnouncementLink.AnnouncementParser(feed).parse("https://live.example/ru/announcements/17/")?.toString())
        assertNull(AnnouncementLink.AnnouncementParser(feed).parse("https://live.example/announcements/17"))
        assertNull(AnnouncementLink.AnnouncementParser(feed).parse("https://other.example/ru/announcements/17"))
        assertNull(GiftCardLink.GiftCardParser(feed).parse("https://live.example/giftcard/"))
        // The help host and its m. subdomain are accepted. A host that only ends with the same
        // text, such as badhelp, is rejected.
        assertTrue(SupportUrl.Parser().parse("https://m.help.operator.example/faq")!!.isMobileHost)
        assertFalse(SupportUrl.Parser().parse("https://help.operator.example/faq")!!.isMobileHost)
        assertNull(SupportUrl.Parser().parse("https://badhelp.operator.example/faq"))
        // The number after tel: is percent-decoded, so %2B becomes +.
        assertEquals("+123", PhoneNumber.Parser().parse("tel:%2B123")?.phoneNumber)
        assertNull(BankLink.Parser().parse("/pay"))
        assertEquals(SupportChatLink, SupportChatLink.Parser().parse("eventapp://support_chat/unread"))
    }
}
