/*
 * Tests the profile SDK against a stub profile server reached through TestSdk. Each test first
 * calls init with a current token and a supplier of the next token, then calls getUser or
 * showAllServices. The tests cover reading user info and the cached copy used offline, a single
 * token refresh and retry, the failure message for a refused token, and the services sheet with
 * its tabs and search.
 */
package ru.telvolin.profile

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.Search
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.view.BottomSheetContainer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.profile.ProfileServer
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class MtsProfileTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server comes from TestSdk rather than being made per test; its request log is cleared
     * where a test counts requests.
     */
    private val server = TestSdk.server
    private lateinit var subscriber: ProfileServer.Subscriber

    @Before
    fun setUp() {
        // A subscriber with a description is created before every test, and its issued token is
        // what the tests pass to init.
        subscriber = server.subscriber("79161234567").also { it.description = "Иван" }
    }

    /**
     * next is called when a refresh is needed, and by default it returns null.
     */
    private fun init(current: String?, next: () -> String? = { null }) = TestSdk.init(context, server.url, current, next)

    @Test
    fun userInfoIsLoadedWithTheTokenAndKeptForOfflineUse() {
        init(server.issue(subscriber))

        val user = MtsProfile.getUser().getOrThrow()
        assertEquals("Иван", user.getUserName())
        assertEquals("+7 916 123-45-67", user.getPhoneNumber())

        // The server copy is changed and the device is taken offline, so the earlier name can only
        // come from the stored copy.
        subscriber.description = "Пётр"
        val connectivity = ProfileSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // Null network info makes the device look offline; the finally block restores it so later
        // tests run online.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            assertEquals("Иван", MtsProfile.getUser().getOrThrow().getUserName())
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online)
        }
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheRequestRepeated() {
        // The token is issued and then expired on the server before init receives it.
        val expired = server.issue(subscriber).also(server::expire)
        val tokens = init(expired) { server.issue(subscriber) }
        // Clearing the log leaves only the requests made by this getUser call.
        server.requests.clear()

        assertEquals("Иван", MtsProfile.getUser().getOrThrow().getUserName())
        assertEquals(1, tokens.refreshes)
        // Two userinfo requests are expected: the first is rejected, and the second follows the
        // single refresh.
        assertEquals(2, server.requests.count { it == "GET /amserver/oauth2/userinfo" })
    }

    @Test
    fun aRefusedTokenGivesTheServersReason() {
        init(null)

        val failure = MtsProfile.getUser().exceptionOrNull()
        // The failure message is also the assertion message, so a mismatch shows what the server
        // answered.
        assertTrue(failure?.message.orEmpty(), failure?.message.orEmpty().contains("Unauthorized"))
    }

    @Test
    fun allServicesOpenInASheetWithPersonalAndBusinessTabs() {
        init(server.issue(subscriber))
        val activity = themedActivity()

        MtsProfile.showAllServices(activity.supportFragmentManager, activity)
        // Idling the looper runs the fragment transaction that shows the sheet.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetContainer") as BottomSheetContainer
        val root = sheet.requireView()
        assertEquals("Все сервисы", root.findViewById<TextView>(R.id.tvPageTitle).text)
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        // Tab titles are read in order through getTabAt for each index below tabCount.
        assertEquals(listOf("Для себя", "Для бизнеса"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text })
        assertTrue(texts(root).contains("Мобильная связь"))

        // A query shows the apps with a word that contains it, in place of the catalogue.
        val personal = root.findViewById<Search>(R.id.searchView)
        personal.editText.setText("бан")
        // Idling the looper runs any search work posted after the text change.
        shadowOf(Looper.getMainLooper()).idle()
        val results = root.findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        // The results list's parent is the container that becomes visible in place of the
        // catalogue.
        assertEquals(View.VISIBLE, (results.parent as View).visibility)
        assertEquals(listOf("Банк"), texts(results))
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
