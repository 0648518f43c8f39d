package ru.dortavo.mtsliveapp.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.auth.NavigationFragment
import app.auth2.SelectAccountDialog
import app.dlcs.VenueDlcFragment
import app.deeplink.DeeplinkDeferrer
import app.deeplink.SupportChatLink
import app.promo.PromoPageFragment
import app.update.UpdateBottomSheet
import app.bottomnav.MainFragment
import app.bottomnav.MyOrdersTab
import auth.AuthService
import com.appsflyer.AppsFlyerLib
import eventdetail.ComposeBinderFragment
import feedevent.FilteredSearchFragment
import navigation.DialogScreen
import onboarding.FullScreenDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import orders.OrdersFragment
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.TabBar
import java.time.Duration
import app.data.api.PlayerController
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.SheetDialogFragment
import testing.goOnline
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp
import testing.launchSignedIn
import testing.tapWord
import app.bottomnav.OnlineTab
import dlc2.DlcFragment
import dlc2.DlcScreenKey
import navigation.NavLevel
import navigation.NavRouter
import org.koin.core.qualifier.named
import customerevent.CustomerEventFragment
import venue.VenueFragment
import stubs.signin.SignInServer

/** The launcher as a phone starts it: the app's start picks the first screen, links open their tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class MineZoActivityTest {
    @get:Rule
    val app = LaunchedApp()

    private fun launch(url: String? = null): ActivityController<MineZoActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        if (url != null) intent.data = Uri.parse(url)
        return Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { idle() }
    }

    private fun idle() = app.idle()

    // A modal card the Feed tab opens over the bar aside.
    private fun MineZoActivity.shown(): List<Fragment> = supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && it !is ModalCardFragment }

    /** The link, opened by a new start, shows [tab] with a [screen] on top of it. */
    private fun assertLinkOpens(link: String, tab: String, screen: Class<out Fragment>) = launch(link).also {
        assertEquals(tab, it.get().visibleTab())
        val shownTab = (it.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag(tab)!!
        assertTrue(shownTab.childFragmentManager.fragments.toString(), screen.isInstance(shownTab.childFragmentManager.fragments.last()))
    }.close()

    /** The tab the bottom bar shows: the visible child of its host. */
    private fun MineZoActivity.visibleTab(): String? =
        (shown().single() as MainFragment).childFragmentManager.fragments.single { !it.isHidden }.tag

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `a first launch opens the onboarding, a later one without sign-in the welcome screen`() {
        // A new install holds no JWT: nothing the start asks of the GraphQL client signs it out over the story.
        GlobalContext.get().get<AuthService>().saveToken(null)
        launch().also {
            awaitMain(3_000) { it.get().shown().none { shown -> shown is FullScreenDialogFragment } }
            assertTrue(it.get().shown().single() is FullScreenDialogFragment)
        }.close()
        launch().also { assertTrue(it.get().shown().single() is NavigationFragment) }.close()
        // A link of AppsFlyer's host is handed to AppsFlyer to resolve.
        launch("https://links.example/x1").close()
        assertEquals("https://links.example/x1", AppsFlyerLib.getInstance().deepLinks.last().dataString)
    }

    /** Idles the main looper until [done] holds, [timeoutMillis] at most (the app's requests run on other threads). */
    private fun awaitMain(timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun `the server's 410 Gone to a request opens the update sheet over the screen`() {
        app.launchSignedIn("u-old-app")
        app.server!!.status = 410
        // Each start asks the server for the session's A/B tests.
        launch().also {
            awaitMain { it.get().supportFragmentManager.findFragmentByTag(DialogScreen.DIALOG_TAG) is UpdateBottomSheet }
            assertTrue(it.get().supportFragmentManager.fragments.toString(), it.get().supportFragmentManager.findFragmentByTag(DialogScreen.DIALOG_TAG) is UpdateBottomSheet)
        }.close()
    }

    @Test
    fun `a customer whose JWT has expired is signed out to the welcome screen by the app's next request`() {
        launch().close()
        val auth = GlobalContext.get().get<AuthService>()
        auth.apply { saveToken(testing.jwt("""{"sub":"c-old","customer_role":"customer"}""", expiresIn = -60)); notifyAuthenticated() }
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        // The start's request goes unsent: the client answers it 401 and puts the sign-out on the bus.
        launch().also {
            // The sign-out leaves no customer's JWT (a guest one where the identity API answers).
            awaitMain { !auth.isAuthorized() && it.get().shown().singleOrNull() is NavigationFragment }
            assertFalse(auth.isAuthorized())
            assertTrue(it.get().shown().toString(), it.get().shown().single() is NavigationFragment)
        }.close()
    }

    @Test
    fun `skip on the welcome screen gets a guest token and opens the bottom bar`() {
        val signIn = SignInServer.start()
        try {
            launch().close()
            GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
            launch().also {
                val welcome = it.get().shown().single() as NavigationFragment
                fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { i -> views(view.getChildAt(i)) } else emptyList()
                views(welcome.requireView()).filterIsInstance<TextView>().single { v -> v.text.toString() == "Пропустить" }.performClick()
                // The guest token comes from the sign-in stand-in on OkHttp's thread.
                awaitMain(10_000) { it.get().shown().singleOrNull() is MainFragment }
                assertEquals("_minezo_bi_feed", it.get().visibleTab())
                assertTrue(GlobalContext.get().get<AuthService>().isGuest())
            }.close()
        } finally {
            signIn.stop()
        }
    }

    @Test
    fun `a user who skipped sign-in starts on the bottom bar, and a link opens its tab`() {
        launch().close()
        GlobalContext.get().get<AuthService>().notifyAuthenticated()
        // The user's city: without one the Feed tab asks for it first, over the bar.
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        val running = launch()
        assertEquals("_minezo_bi_feed", running.get().visibleTab())
        val bar = texts(running.get().shown().single().requireView())
        assertTrue(bar.toString(), bar.containsAll(listOf("Афиша", "Онлайн", "Мои заказы", "Ещё")))
        // A link tapped while the bar runs reaches the running activity and opens its tab.
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://af/deeplink/dlcs")))
        idle()
        assertEquals("_minezo_bi_online", running.get().visibleTab())
        // The afisha link brings the feed back.
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://af/deeplink/afisha")))
        idle()
        assertEquals("_minezo_bi_feed", running.get().visibleTab())
        running.close()

        // A tap on My orders opens the orders screen in its tab.
        launch().also {
            val bar = find((it.get().shown().single() as MainFragment).requireView(), TabBar::class.java)!!
            // Each tab shows by its icon: the bar shows an unselected tab's icon alone.
            assertTrue((0 until bar.menu.size()).all { i -> bar.menu.getItem(i).icon != null })
            // The bar takes taps a second after it shows (TabBar sets its listener late).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            bar.selectedItemId = R.id.tab_my_orders
            idle()
            assertEquals(MyOrdersTab.screenKey, it.get().visibleTab())
            val tab = (it.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag(MyOrdersTab.screenKey)!!
            assertTrue(tab.childFragmentManager.fragments.single() is OrdersFragment)
        }.close()

        // A tap on More opens the profile and menu screen in its tab.
        launch().also {
            val bar = find((it.get().shown().single() as MainFragment).requireView(), TabBar::class.java)!!
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            bar.selectedItemId = R.id.tab_more
            idle()
            val tab = (it.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag(it.get().visibleTab())!!
            assertTrue(tab.childFragmentManager.fragments.single() is app.more.ShellFragment)
            assertTrue(texts(tab.requireView()).toString(), texts(tab.requireView()).contains("О приложении"))
            // The header's Войти, reached by its word, opens sign-in.
            tab.requireView().tapWord("Войти")
            idle()
            assertTrue(it.get().supportFragmentManager.fragments.toString(), it.get().supportFragmentManager.fragments.any { f -> f is SelectAccountDialog })
        }.close()

        // A tapped link starts the app on the link's tab, which opens its first screen.
        launch("eventapp://af/deeplink/dlcs").also {
            assertEquals("_minezo_bi_online", it.get().visibleTab())
            val tab = (it.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag("_minezo_bi_online")!!
            assertTrue(tab.childFragmentManager.fragments.single() is VenueDlcFragment)
        }.close()

        // The favourites link waits for sign-in: the bar opens on the feed tab a moment later.
        launch("eventapp://af/deeplink/favourites").also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals("_minezo_bi_feed", it.get().visibleTab())
        }.close()
    }

    @Test
    fun `a live link opens its event in the feed tab, a link of the web site its page there and in the browser`() {
        launch().close()
        GlobalContext.get().get<AuthService>().notifyAuthenticated()
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        fun MineZoActivity.feedTab() = (shown().single() as MainFragment).childFragmentManager.findFragmentByTag("_minezo_bi_feed")!!
        launch("tixapp://af/deeplink/live/1").also {
            assertEquals("_minezo_bi_feed", it.get().visibleTab())
            assertTrue(it.get().feedTab().childFragmentManager.fragments.last() is ComposeBinderFragment)
        }.close()
        // An announcement on the web site opens its event page in the feed tab too.
        launch("https://www.showcase.example/moscow/announcements/symphony-night").also {
            // The page opens 300 ms after the tab.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            idle()
            assertEquals("_minezo_bi_feed", it.get().visibleTab())
            assertTrue(it.get().feedTab().childFragmentManager.fragments.toString(), it.get().feedTab().childFragmentManager.fragments.last() is ComposeBinderFragment)
        }.close()

        val running = launch()
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/events/5")))
        idle()
        assertEquals("_minezo_bi_feed", running.get().visibleTab())
        assertTrue(running.get().feedTab().childFragmentManager.fragments.last() is FilteredSearchFragment)
        assertEquals("https://site.example/events/5", shadowOf(running.get()).nextStartedActivity.dataString)
        running.close()
    }

    @Test
    fun `a signed-in customer's promo link opens its promo page over the bar`() {
        launch().close()
        val payload = """{"sub":"c-1","customer_role":"customer"}"""
        GlobalContext.get().get<AuthService>().apply { saveToken(testing.jwt(payload)); notifyAuthenticated() }
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        launch("eventapp://deeplink/promo?promo_page_id=6f1c2a52-1d4b-4a57-9a4e-2d1f0c9b7a01").also {
            // The page is fetched from the GraphQL stand-in before the dialog opens.
            fun page() = it.get().supportFragmentManager.findFragmentByTag(DialogScreen.DIALOG_TAG)
            awaitMain(10_000) { "Spring season" in page()?.view?.let(::texts).orEmpty() }
            assertTrue("${page()}", page() is PromoPageFragment)
            assertTrue(texts(page()!!.requireView()).toString(), "Spring season" in texts(page()!!.requireView()))
            val bar = it.get().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            assertEquals("_minezo_bi_feed", bar.childFragmentManager.fragments.single { tab -> !tab.isHidden }.tag)
        }.close()
    }

    @Test
    fun `a promo link reaching the running bar opens its page over the feed's review sheet, on the same bar`() {
        goOnline(ApplicationProvider.getApplicationContext())
        // The install's A-B answer set by hand (as QA does): the new reviews branch, whose sheet shows over the feed.
        GlobalContext.get().get<SharedPreferences>().edit().putBoolean("pref_key:should_override_split_value", true)
            .putInt("pref_key:override\u0442_split_value", 99).commit()
        launch().close()
        GlobalContext.get().get<AuthService>().apply { saveToken(testing.jwt("""{"sub":"c-47","customer_role":"customer"}""")); notifyAuthenticated() }
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        val running = launch()
        // All the added fragments, dialogs and sheets too (the class's shown() leaves hidden ones and modal cards out).
        fun added() = running.get().supportFragmentManager.fragments
        awaitMain { added().any { it is SheetDialogFragment } }
        val bar = added().filterIsInstance<MainFragment>().single()
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://af/deeplink/promo?promo_page_id=6f1c2a52-1d4b-4a57-9a4e-2d1f0c9b7a01")))
        awaitMain(10_000) { added().any { it is PromoPageFragment } }
        // A new bar's feed would ask for the review again, over the page.
        awaitMain(2_000) { false }
        assertTrue(added().toString(), added().last() is PromoPageFragment && "Spring season" in texts(added().last().requireView()))
        assertSame(bar, added().filterIsInstance<MainFragment>().single())
        running.close()
    }

    @Test
    fun `a screen opened together with its tab's first showing stays on top of the tab, back shows the tab's first screen`() {
        val activity = app.launchSignedIn("u-tabs")
        // As the entity-code links open a guide: the Online tab, shown for the first time, and the guide on it at once.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(OnlineTab)
        GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).navigateTo(DlcScreenKey.fromId("0c6d9f4e-5b1a-4c1e-8f00-000000000002", null))
        idle()
        val tab = (activity.shown().single() as MainFragment).childFragmentManager.findFragmentByTag(OnlineTab.screenKey)!!
        assertTrue(tab.childFragmentManager.fragments.toString(), tab.childFragmentManager.fragments.last() is DlcFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(tab.childFragmentManager.fragments.toString(), tab.childFragmentManager.fragments.single() is VenueDlcFragment)
    }

    @Test
    fun `an invitation code's link opens its customer event in the More tab`() {
        app.launchSignedIn("u-links")
        // The stand-in applies the code HM24 for the user: its customer event opens in the More tab.
        assertLinkOpens("eventapp://af/deeplink/applycode/HM24", "_minezo_bi_more", CustomerEventFragment::class.java)
    }

    @Test
    fun `an audio guide's code link opens its card with the guide that the code gave the customer`() {
        app.launchSignedIn("u-guide")
        // The stand-in applies the code KZ01 for the user: the link names the customer's copy of the walk's guide.
        launch("eventapp://af/deeplink/applycode/KZ01").also {
            val tab = (it.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag(OnlineTab.screenKey)!!
            val card = tab.childFragmentManager.fragments.last() as DlcFragment
            awaitMain { texts(card.requireView()).contains("City History") }
            assertTrue(texts(card.requireView()).toString(), texts(card.requireView()).contains("City History"))
        }.close()
    }

    @Test
    fun `a bank link on a web page opens the bank's app, and without the app the page says so`() {
        app.launchSignedIn("u-bank")
        val running = launch()
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/events/5")))
        idle()
        val page = (running.get().shown().single() as MainFragment).childFragmentManager.findFragmentByTag("_minezo_bi_feed")!!
            .childFragmentManager.fragments.last() as FilteredSearchFragment
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        started.nextStartedActivity
        // The page follows a link as a tap in it does: the page's client decides where it goes.
        val web = find(page.requireView(), WebView::class.java)!!
        fun follow(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(follow("bankapp://pay/order/77"))
        idle()
        assertEquals("bankapp://pay/order/77", started.nextStartedActivity?.dataString)
        // No installed app takes the link: the page tells the user so.
        started.checkActivities(true)
        assertTrue(follow("bankapp://pay/order/78"))
        idle()
        assertTrue(texts(running.get().window.decorView).toString(), "Приложение этого банка не найдено" in texts(running.get().window.decorView))
        running.close()
    }

    @Test
    fun `a DLC code's link opens its audio guide in the Online tab`() {
        app.launchSignedIn("u-dlc")
        // The stand-in applies the code KZ01 for the user: it gives the audio guide.
        assertLinkOpens("eventapp://af/deeplink/applycode/KZ01/dlc/part/1", "_minezo_bi_online", DlcFragment::class.java)
    }

    @Test
    fun `a venue code's photozone link opens its venue in the More tab`() {
        app.launchSignedIn("u-photozone")
        // The stand-in applies the code PZ30 for the user: it gives only the venue.
        assertLinkOpens("eventapp://af/deeplink/applycode/PZ30/photozone", "_minezo_bi_more", VenueFragment::class.java)
    }

    @Test
    fun `the favourites and support chat links of a user who skipped sign-in wait for the sign-in the feed asks for`() {
        launch().close()
        val auth = GlobalContext.get().get<AuthService>()
        // Skipping sign-in leaves a guest token.
        auth.saveToken(testing.jwt("""{"sub":"guest-1"}"""))
        auth.notifyAuthenticated()
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        for (link in listOf("eventapp://af/deeplink/favourites", "eventapp://support_chat/unread")) launch(link).also {
            settle()
            val bar = it.get().shown().single()
            assertEquals("_minezo_bi_feed", it.get().visibleTab())
            val card = it.get().supportFragmentManager.fragments.single { f -> f is ModalCardFragment }
            assertTrue(texts(card.requireView()).toString(), "Войти" in texts(card.requireView()))
            // Back in the app later: the feed doesn't replay the waiting link, the bar stays.
            it.pause().stop().start().resume()
            settle()
            assertTrue(link, bar === it.get().shown().single())
        }.close()
        // Once signed in, the waiting link is handed on.
        auth.saveToken(testing.jwt("""{"sub":"c-1","customer_role":"customer"}"""))
        assertEquals(SupportChatLink, GlobalContext.get().get<DeeplinkDeferrer>().get())
    }
}
