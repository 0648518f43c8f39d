/*
 * Launches the real activity under Robolectric through the LaunchedApp rule and drives the Feed
 * tab end to end. openFeed or launchSignedIn brings the tab up on its renderer screen. route
 * pushes NavigationActions through the navigation consumer held in Koin. await polls the main
 * looper until a condition on fragment stacks, store state or on-screen texts holds. Screens are
 * found by walking fragment managers and Compose semantics trees, and clicks go to semantics nodes
 * through clickNearest. The cashback tests wrap the launch in a cashback server that is stopped
 * even when the check fails.
 */
package feed2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.bottomnav.MainFragment
import app.cashback.core.StreamerHolder
import app.dialog.AuthWebFragment
import app.data.api.PlayerController
import auth.AuthService
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.deeplink.FeedLink
import app.di2.ViewerFragment
import app.domain.event.ReviewContentId
import app.ui.form.FormBinding
import contentrating.ReviewDialogFragment
import contentrating2.ContentTagDto
import contentrating2.ReviewFragment
import android.content.SharedPreferences
import app.experiments.NewReviewsExperiment
import app.experiments.NewReviewsExperiment.NewReviewsBranch
import app.toggles.ToggleManager
import app.ui.bindings.FeedbackFormBinding
import items.ItemSource
import testing.all
import eventdetail.ComposeBinderFragment
import feeddetail.FeedDetailFragment
import poll.UrlBottomSheetFragment
import settings.AppConfig
import androidx.lifecycle.ViewModelProvider
import feedsearch2.SearchResultsFragment
import filter2.FilterFeature
import filter2.FilterFragment
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.closeScreen
import navigation.SuspendingConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import ru.telvolin.design.Search
import stubs.cashback.CashbackServer
import testing.LaunchedApp
import testing.clickNearest
import testing.composeNodes
import app.recommendations.RecommendationsRepository
import app.feed.ToggleEventLikeInteractor
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import testing.launchSignedIn
import testing.goOnline

/** The Feed tab as the app opens it, against the GraphQL stand-in: the feed with its collections, and its search and filters screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class FeedTabTest {
    @get:Rule
    val app = LaunchedApp()

    /**
     * Builds a fresh MineZoActivity and runs it through setup, optionally with a deep-link URI as
     * the intent data. It then idles the app so that work posted during setup has run before the
     * caller inspects anything.
     */
    private fun launch(url: String? = null): ActivityController<MineZoActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        if (url != null) intent.data = Uri.parse(url)
        return Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().also { app.idle() }
    }

    /** The fragments the Feed tab's own stack holds. */
    private fun MineZoActivity.feedTabScreens(): List<Fragment> {
        // single() fails unless the activity holds exactly one MainFragment. The tab's stack is
        // the child manager of the fragment with the feed tag, and !! fails if that tag is not
        // found.
        val bar = supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        return bar.childFragmentManager.findFragmentByTag("_minezo_bi_feed")!!.childFragmentManager.fragments
    }

    /** A later launch of a signed-in, online user in Moscow: the Feed tab opens on the feed. */
    private fun openFeed(): ActivityController<MineZoActivity> {
        // A first launch is opened and closed, so the next launch is a later one. Only then are
        // sign-in announced, the region set, the player stopped and the network marked online.
        launch().closeScreen()
        GlobalContext.get().get<AuthService>().notifyAuthenticated()
        // The region the feed is for (without one the feed asks for the city first).
        GlobalContext.get().get<PlayerController>().run { seekTo(1, "Moscow"); stop() }
        goOnline(ApplicationProvider.getApplicationContext())
        val running = launch()
        // The Feed tab must hold only its renderer. The stack's list is the failure message.
        assertTrue(running.get().feedTabScreens().toString(), running.get().feedTabScreens().single() is RendererFragment)
        return running
    }

    /** The texts the activity's Compose views show. */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.texts()
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Starts from the unmerged root, so each node keeps its own texts instead of having them
     * folded into a merged parent. The node's own Text values come first, then its children's,
     * depth first.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** Lets the app run (the stand-in's answers, frames) until [done] holds. */
    private fun await(what: () -> Any?, done: () -> Boolean) {
        // Polls for up to 30 s of wall time. Each round advances the paused main looper by 50 ms
        // of its clock and sleeps 20 ms, so that background threads such as network calls can make
        // progress.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // done is checked once more after the loop. A timeout therefore fails with the current
        // value of what as its message.
        assertTrue(what().toString(), done())
    }

    /**
     * Reads texts from the whole decor view, so any Compose root in the window counts, not only
     * the feed's.
     */
    private fun ActivityController<MineZoActivity>.awaitText(text: String) =
        await({ composeTexts(get().window.decorView) }) { text in composeTexts(get().window.decorView) }

    /** The state of the store a screen keeps in its view model. */
    private fun Fragment.storeState(): Any? = ViewModelProvider(this).get(FlowerViewModel::class.java).value

    /** The feed's own coordinator (FeedCoordinator, joined while the feed shows) takes the feed's routes. */
    private fun route(action: NavigationAction) {
        // The consumer is the one Koin holds under the NavEvent qualifier. The idle that follows
        // lets the resulting fragment transactions commit before any assertion runs.
        GlobalContext.get().get<SuspendingConsumer>(named<NavEvent>()).process(action)
        app.idle()
    }

    @Test
    fun `the feed tab opens the feed, which shows the collections`() {
        val activity = openFeed().get()
        val feed = activity.feedTabScreens().single()
        // Maps the feed store's items to the titles of the events collections among them. The cast
        // fails if the store holds any other state type.
        fun collections() = ((feed.storeState() as FeedViewModel.State).feedItems).filterIsInstance<EventsCollection>().map { it.title }
        await(::collections) { "This week" in collections() }
        // A card's cashback badge shows the event's rate, as the event's page does (Symphony Night: 5%).
        await({ composeTexts(activity.window.decorView) }) { "5%" in composeTexts(activity.window.decorView) }
    }

    @Test
    fun `the feed's search lists the stand-in's events for the typed text, and back from one's page returns to it`() {
        val running = openFeed()
        val activity = running.get()
        // The search screen is added at the activity level, not inside the Feed tab's stack, so it
        // is looked up in the activity's fragment manager.
        route(NavigationAction.OpenSearch)
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        // Typing into the search bar's edit text starts the query. awaitText then waits for the
        // matching result's title.
        search.requireView().findViewById<Search>(R.id.feed_search_bar).editText.setText("symph")
        running.awaitText("Symphony Night")
        // The found event's page opens in the Feed tab, the search screen left with its stack saved.
        clickNearest(composeNodes(search.requireView()).first { SemanticsActions.OnClick in it.config && "Symphony Night" in it.texts() })
        // Waits until search has left the activity and the tab's top screen is the event page.
        // runCatching covers moments when reading the tab's stack throws, such as while
        // MainFragment or the feed tag is missing.
        await({ activity.supportFragmentManager.fragments }) {
            activity.supportFragmentManager.fragments.none { it is SearchResultsFragment } &&
                runCatching { activity.feedTabScreens().last() }.getOrNull() is ComposeBinderFragment
        }
        // Its back (the page was opened from search) brings the same search back, with the typed text.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until a SearchResultsFragment is visible again. Then exactly one must exist, and
        // its restored bar must still hold the typed text.
        await({ activity.supportFragmentManager.fragments }) { activity.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().any { it.isVisible } }
        val back = activity.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        assertEquals("symph", back.requireView().findViewById<Search>(R.id.feed_search_bar).editText.text.toString())
    }

    @Test
    fun `a search with no match shows the error page, without the show-all button`() {
        val running = openFeed()
        route(NavigationAction.OpenSearch)
        val search = running.get().supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        search.requireView().findViewById<Search>(R.id.feed_search_bar).editText.setText("zzzq")
        // With a query that matches no event, the test waits for the no-results text.
        running.awaitText("Ничего не найдено")
        // isShown is false when the view or any of its ancestors is not visible. It fails the test
        // if the view is missing from the layout.
        assertFalse(search.requireView().findViewById<View>(R.id.feed_search_button).isShown)
    }

    @Test
    fun `a composite filter chip on the search screen opens that filter's search results`() {
        val running = openFeed()
        val activity = running.get()
        route(NavigationAction.OpenSearch)
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        // Finds the first clickable node whose texts include Category. It stays null until the
        // filter chips load, which is why there is a wait before the click.
        fun chip() = composeNodes(search.requireView()).firstOrNull { SemanticsActions.OnClick in it.config && "Category" in it.texts() }
        await(::chip) { chip() != null }
        clickNearest(chip()!!)
        // The search screen leaves (its stack saved), the results show in the Feed tab.
        await({ activity.supportFragmentManager.fragments }) {
            // Success needs three things: search gone, MainFragment still present, and the tab's
            // top screen a FeedFragment from the feedsearch package.
            activity.supportFragmentManager.fragments.none { it is SearchResultsFragment } &&
                activity.supportFragmentManager.fragments.any { it is MainFragment } && activity.feedTabScreens().last() is feedsearch.FeedFragment
        }
    }

    @Test
    fun `the feed's filters screen loads the stand-in's filters`() {
        val running = openFeed()
        route(NavigationAction.OpenFilter)
        val filters = running.get().supportFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        fun groups() = (filters.storeState() as? FilterFeature.State.Content)?.filterGroups?.map { it.title }
        // The filter store must reach Content with these four group titles, in this order. Any
        // other state maps to null, and the wait goes on.
        await(::groups) { groups() == listOf("Category", "Venue", "Price", "City") }
    }

    @Test
    fun `the feed's routes open a collection, an event, a web page, a filter chip's search, the city selector, the review sheet, the store and a poll`() {
        val running = openFeed()
        val activity = running.get()
        val feed = activity.feedTabScreens().single()
        fun collections() = (feed.storeState() as FeedViewModel.State).feedItems.filterIsInstance<Collection2>()
        // Waits for both collections and filter chips, because the routes below use the first
        // collection and the first chip.
        await(::collections) { collections().isNotEmpty() && (feed.storeState() as FeedViewModel.State).filters.isNotEmpty() }

        // Each opens on the feed's tab, and back returns to the feed, whose coordinator takes the next.
        fun opensInTab(action: NavigationAction, screen: Class<out Fragment>) {
            route(action)
            assertTrue(activity.feedTabScreens().toString(), screen.isInstance(activity.feedTabScreens().last()))
            GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).exit()
            app.idle()
            assertTrue(activity.feedTabScreens().toString(), activity.feedTabScreens().last() is RendererFragment)
        }
        // The first collection is turned into a DTO for the collection route, which opens
        // FeedDetailFragment. The event id route opens the Compose event page, and the link route
        // opens the viewer.
        opensInTab(NavigationAction.OpenCollection(collections().first().toCollectionDto()), FeedDetailFragment::class.java)
        opensInTab(NavigationAction.OpenCollectionRef(1002L), ComposeBinderFragment::class.java)
        opensInTab(NavigationAction.ShowUrl(FeedLink("https://tickets.example/help")), ViewerFragment::class.java)
        val chip = (feed.storeState() as FeedViewModel.State).filters.first()
        opensInTab(NavigationAction.OpenSearchWithCompositeFilter(chip, emptyList()), feedsearch.FeedFragment::class.java)

        // The city selector opens at the activity level, outside the tab. So it is counted in the
        // activity's fragment manager and closed with the root router.
        route(NavigationAction.OpenCitySelector)
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<app.di6.SelectorFragment>().size)
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).exit()
        app.idle()

        // The review sheet takes its title from the content tag. It is dismissed synchronously, so
        // it cannot cover the steps that follow.
        route(NavigationAction.ShowContentRating(ContentTagDto(ReviewContentId("rc-1"), "Swan Lake", null)))
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ReviewDialogFragment>().single()
        assertEquals("Swan Lake", FormBinding.bind(sheet.requireView()).titleText.text.toString())
        sheet.dismissNow()

        // The store-rating route starts an activity, and Robolectric records it instead of
        // launching it. Its data must equal the store URL in the config.
        route(NavigationAction.ShowAppStoreRating)
        assertEquals(GlobalContext.get().get<AppConfig>().playStoreUrl, shadowOf(activity).nextStartedActivity.data.toString())

        // The poll sheet's loader animates without end: the looper runs a bounded number of its tasks.
        GlobalContext.get().get<SuspendingConsumer>(named<NavEvent>()).process(NavigationAction.ShowEventPurchase("https://tickets.example/poll"))
        // The test cannot idle until quiet, so it runs main-looper tasks one at a time. tasks++ <
        // 500 compares before it increments, so at most 500 tasks run, and the loop stops as soon
        // as a poll sheet exists. Exactly one sheet is then required.
        fun polls() = activity.supportFragmentManager.fragments.filterIsInstance<UrlBottomSheetFragment>()
        var tasks = 0
        while (polls().isEmpty() && tasks++ < 500) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(1, polls().size)
        polls().single().dismissNow()
    }

    @Test
    fun `a like on a feed card marks the event liked on every card, and the stand-in keeps it for the next query`() {
        goOnline(ApplicationProvider.getApplicationContext())
        // Launches straight into a signed-in session for this subject, already online, so no first
        // launch is closed beforehand.
        val activity = app.launchSignedIn("feed-liker")
        val feed = activity.feedTabScreens().single()
        fun events() = (feed.storeState() as FeedViewModel.State).feedItems.filterIsInstance<EventsCollection>().flatMap { it.events }
        await(::events) { events().isNotEmpty() }
        val liked = events().first()
        // Precondition: no event is liked yet, so every liked flag seen later comes from this tap.
        assertTrue(events().none { it.isLiked })
        await({ composeTexts(activity.window.decorView) }) { liked.title in composeTexts(activity.window.decorView) }
        // The card is the nearest clickable over its title; its like button, the other clickable in it.
        val card = composeNodes(activity.window.decorView).first { liked.title in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // drop(1) skips the card itself. The click goes to the first clickable descendant in
        // depth-first order.
        clickNearest(card.all().drop(1).first { SemanticsActions.OnClick in it.config })
        // The same event can appear in several collections, and every copy must become liked while
        // no other event does. For example, if the liked event appears on two cards, exactly two
        // liked flags are expected.
        await({ events().map { it.title to it.isLiked } }) { events().filter { it.id == liked.id }.all { it.isLiked } && events().count { it.isLiked } == events().count { it.id == liked.id } }
        // The bar's snackbar tells of it.
        fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())
        await({ activity.window.decorView.texts() }) { "Событие добавлено в избранное" in activity.window.decorView.texts() }
        // Queries the recommendations repository afresh. It is the server's answer, not the
        // screen's state, that must mark only the liked event as liked.
        val again = runBlocking { GlobalContext.get().get<RecommendationsRepository>().fetchCollectionsPage(1, 10, 0).first().getOrThrow() }
        assertEquals(setOf(liked.id), again.items.flatMap { it.events }.filter { it.isLiked }.map { it.id }.toSet())
    }

    @Test
    fun `a like given on the event page opened from the feed shows on the feed's cards on return`() {
        goOnline(ApplicationProvider.getApplicationContext())
        val activity = app.launchSignedIn("feed-returner")
        val feed = activity.feedTabScreens().single()
        // The event is picked by id 1002, the same id the event page route below uses.
        fun hamlet() = (feed.storeState() as FeedViewModel.State).feedItems.filterIsInstance<EventsCollection>().flatMap { it.events }.filter { it.id.value == 1002L }
        await(::hamlet) { hamlet().isNotEmpty() }
        route(NavigationAction.OpenCollectionRef(1002L))
        // The page's like (EventDetailFeature hands it to the same interactor).
        runBlocking { GlobalContext.get().get<ToggleEventLikeInteractor>().toggleLike(1002, false).first() }
        GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).exit()
        app.idle()
        // Every copy of event 1002 in the feed must be liked after return. The test itself
        // triggers no reload.
        await({ hamlet().map { it.isLiked } }) { hamlet().all { it.isLiked } }
    }

    @Test
    fun `the review sheet shows over the feed though the new reviews branch came after the feed was built, and a review sent there gives way to the thanks sheet`() {
        goOnline(ApplicationProvider.getApplicationContext())
        // The install's A-B answer (its split set by hand, as QA does): the branch without the new review sheet.
        GlobalContext.get().get<SharedPreferences>().edit().putBoolean("pref_key:should_override_split_value", true)
            .putInt("pref_key:override\u0442_split_value", 0).commit()
        val activity = app.launchSignedIn("feed-reviewer")
        val feed = activity.feedTabScreens().single()
        fun state() = (feed.storeState() as FeedViewModel.State).feedItems.size to
            GlobalContext.get().get<ItemSource>().items().filterIsInstance<NewReviewsExperiment>().map { it.branch }
        // Waits until the feed has items and the experiment source reports only the Disabled
        // branch. This proves the feed was built under the old branch.
        await(::state) { state().first > 0 && state().second == listOf(NewReviewsBranch.Disabled) }
        // A later answer puts the user in the new reviews branch; the feed asks again when it shows again.
        GlobalContext.get().get<ToggleManager>().updateToggle(NewReviewsExperiment(NewReviewsBranch.Enabled))
        route(NavigationAction.OpenCollectionRef(1002L))
        GlobalContext.get().get<NavRouter>(named(NavLevel.Tab)).exit()
        // Searches every fragment manager recursively, because the review form may sit in a child
        // manager.
        fun forms() = activity.supportFragmentManager.all().filterIsInstance<ReviewFragment>()
        await(::forms) { forms().isNotEmpty() }
        val form = FeedbackFormBinding.bind(forms().single().requireView())
        // On this form, the errorText view carries the event's title.
        assertEquals("Symphony Night", form.errorText.text.toString())

        // Checks the fifth radio button in each of the four option blocks and fills in the
        // comment. Idling before submit lets the form take in these inputs.
        listOf(form.fourthOptionBlock, form.firstOptionBlock, form.secondOptionBlock, form.thirdOptionBlock).forEach { it.radioButton5.isChecked = true }
        form.commentField.text = "Fan"
        app.idle()
        form.submitButton.performClick()
        // Lists each fragment by the text of its root TextView, or else by its class name, so the
        // thanks text can be matched among them.
        fun sheets() = activity.supportFragmentManager.all().map { (it.view as? TextView)?.text?.toString() ?: it.javaClass.simpleName }
        // Success needs the thanks text to be present and the review form to be gone.
        await(::sheets) { "Спасибо за ваш отзыв!" in sheets() && forms().isEmpty() }
    }

    /** What each cashback badge in the activity's views shows: its balance text while its balance shows, else null. */
    private fun View.cashbackBadges(): List<String?> = when (this) {
        is MtsCashBackBadge -> listOf(findViewById<TextView>(R.id.cashbackBalanceText).text.toString()
            .takeIf { findViewById<View>(R.id.cashbackContentBadge).visibility == View.VISIBLE })
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).cashbackBadges() }
        else -> emptyList()
    }

    /** The feed of a customer signed in as [subject], with the cashback API stand-in running; [check] runs on it. */
    private fun withCashback(subject: String, check: (MineZoActivity) -> Unit) {
        // The cashback server starts before launch, so the badge's first request can reach it.
        val cashback = CashbackServer.start()
        try {
            // Online from the start: the feed (and its toolbar with the badge) shows instead of the offline notice.
            goOnline(ApplicationProvider.getApplicationContext())
            check(app.launchSignedIn(subject, withAccessToken = true))
        } finally {
            // The finally block stops the server and clears its URL property even when the check
            // fails, so later tests do not point at a stopped server.
            cashback.stop()
            System.clearProperty("stubs.cashback.url")
        }
    }

    @Test
    fun `the feed's cashback badge shows the customer's balance from the cashback API`() = withCashback("79001234567") { activity ->
        fun badges() = activity.window.decorView.cashbackBadges()
        // Exactly one visible badge is expected, and its balance is grouped in threes with
        // non-breaking spaces between the groups.
        await(::badges) { badges() == listOf("1\u00a0234\u00a0567") }
    }

    @Test
    fun `the badge of a customer with a streamer gift today opens the cashback page with the gift`() = withCashback("79001234567") { activity ->
        // The badge asks the streamer service (StreamerQuery) for the gift whose window holds the phone's time.
        fun gift() = StreamerHolder.provideViewModel(activity)?.streamer?.value
        // The holder may provide no view model at first, so the wait covers both the model and its
        // value. The gift must then have id 7.
        await(::gift) { gift() != null }
        assertEquals(7, gift()!!.id)
        fun badges() = activity.window.decorView.cashbackBadges()
        await(::badges) { badges() == listOf("1\u00a0234\u00a0567") }

        // A local walk over nested child managers, because the cashback page may be added inside a
        // child manager.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        fun View.badge(): MtsCashBackBadge? = this as? MtsCashBackBadge
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).badge() } }
        // Clicks the first badge found depth first. The page it opens must carry showGift set to
        // true in its arguments.
        activity.window.decorView.badge()!!.performClick()
        app.idle()
        val page = activity.supportFragmentManager.all().filterIsInstance<AuthWebFragment>().single()
        assertTrue(page.requireArguments().getBoolean("showGift"))
    }

    @Test
    fun `a blocked cashback account (the API's hidden error) shows the badge with a zero balance`() = withCashback("79001234569") { activity ->
        fun badges() = activity.window.decorView.cashbackBadges()
        // For this subject, the single badge must still show, visible, with 0 as its balance text.
        await(::badges) { badges() == listOf("0") }
    }
}
