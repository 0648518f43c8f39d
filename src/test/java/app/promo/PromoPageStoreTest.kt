/*
 * Checks the order in which the promo page store picks its primary command. The helper builds a
 * page model and a store, observes the store's news LiveData, sends PrimaryAction and expects
 * exactly one command. The test walks through the cases in priority order: customer event id,
 * wishlist event id, parsed in-app link, feed URL, any other URL, and finally close.
 */
package app.promo

import app.content.PromoPageModel
import app.deeplink.ApplyCodeLink
import app.deeplink.AppLink
import app.deeplink.LinkParser
import app.promo.PromoPageStore.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The promo page's primary button: an event id first, then an in-app link, a feed page, any page; nothing usable closes. */
@RunWith(RobolectricTestRunner::class)
class PromoPageStoreTest {
    private val parser = LinkParser<AppLink> { url -> url.removePrefix("app://code/").takeIf { it != url }?.let(::ApplyCodeLink) }

    /**
     * The event ids go into both the page model and the store state.
     */
    private fun primary(url: String?, customerEventId: String? = null, wishlistEventId: String? = null): Command {
        val page = object : PromoPageModel {
            override val id = "p1"
            override val title = "Акция"
            override val content = "Текст"
            override val imageUrl: String? = null
            override val imageEncoded: String? = null
            override val url = url
            override val customerEventId = customerEventId
            override val wishlistEventId = wishlistEventId
        }
        val store = PromoPageStore(PromoPageStore.State(page, customerEventId, wishlistEventId), parser)
        val commands = mutableListOf<Command>()
        store.news.observeForever { commands += it }
        store.onChanged(PromoPageStore.Action.PrimaryAction)
        // Delivers any news posted to the main looper before single() checks that exactly one
        // command arrived.
        ShadowLooper.idleMainLooper()
        return commands.single()
    }

    @Test
    fun primaryActionFollowsItsOrder() {
        // The customer id "42" wins even though a wishlist id and a URL are also set.
        assertEquals("42", (primary("https://shop.example/a", customerEventId = "42", wishlistEventId = "7") as Command.EventCommand).eventId)
        assertEquals("7", (primary("https://shop.example/a", wishlistEventId = "7") as Command.WishlistCommand).eventId)
        assertEquals("1234", ((primary("app://code/1234") as Command.DeeplinkCommand).deeplink as ApplyCodeLink).code)
        // The same URL shape gives FeedCommand on the feed host and UrlCommand on the shop host.
        assertEquals("https://feed.example/x", (primary("https://feed.example/x") as Command.FeedCommand).feedUrl)
        assertEquals("https://shop.example/a", (primary("https://shop.example/a") as Command.UrlCommand).url)
        // Text that is no URL, and a null URL, both give the CloseCommand object, compared by
        // identity.
        assertTrue(primary("not a url") === Command.CloseCommand)
        assertTrue(primary(null) === Command.CloseCommand)
    }
}
