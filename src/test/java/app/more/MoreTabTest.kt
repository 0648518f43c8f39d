/*
 * Signs a customer in through a SignInServer and the shared TestSdk profile server, then inflates
 * the profile layout in a themed activity. MoreFeature runs in a FlowerViewModel. MoreRenderer
 * draws it and observes the lifecycle, MoreViewBinder records reported events, and MoreBinder
 * records navigation events. Each test drives the main looper with idle() and inspects the view
 * tree.
 */
package app.more

import analytics.ParamsProvider
import analytics.ProfileReporter
import android.content.Context
import android.net.ConnectivityManager
import app.device.NetworkStatusChecker
import android.os.Looper
import android.net.Uri
import android.webkit.WebView
import ru.telvolin.profile.view.premium.MtsProfilePremiumWidget
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthEndpoints
import app.auth2.MineZoAuthService
import app.binding.profile.ProfileBinding
import app.eventbus.RepositoryImpl
import app.events2.AuthenticationEvent
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavEvent
import navigation.SuspendingConsumer
import ru.telvolin.design.ModalDialog
import app.unused
import app.events2.ScreenEvent
import config.Environment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.FlowerViewModel
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.TestSdk
import stubs.signin.SignInServer
import testing.loginCode
import testing.themedActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    /**
     * A new sign-in server per test instance, stopped in tearDown.
     */
    private val signIn = SignInServer.start()

    @After
    fun tearDown() {
        signIn.stop()
    }

    /**
     * The trailing lambda throws if the service ever calls it.
     */
    private val auth = MineZoAuthService(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE),
        AuthEndpoints(Environment2.Staging), signIn.client(), Dispatchers.IO,
    ) { error("unused") }

    /** The customer's token as the sign-in server hands it over after a login with [msisdn]. */
    private fun customerToken(msisdn: String): String = runBlocking { auth.exchangeToken(signIn.loginCode(msisdn)) }

    private val reported = mutableListOf<ParamsProvider>()
    private val navigation = mutableListOf<NavEvent>()
    /**
     * Set by openTab, so any test that touches activity must open the tab first.
     */
    private lateinit var activity: AppCompatActivity

    /** The tab of a signed-in user, joined as its module joins it: the feature in its view model, the renderer on the view. */
    private fun openTab(): ProfileBinding {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val server = TestSdk.server
        // The run's one profile server keeps its subscribers: an earlier test may have renamed this one.
        val subscriber = server.subscriber("79161234567").also { it.description = "Иван" }
        TestSdk.init(app, server.url, server.issue(subscriber))
        // The token is saved before the feature is built, so the feature starts with a signed-in
        // user.
        auth.saveAccessToken(customerToken("79161234567"))
        val network = NetworkStatusChecker(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val reporter = object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) { reported += event }
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }

        activity = themedActivity()
        // Inflated with no parent, then set as the activity's content.
        val root = LayoutInflater.from(activity).inflate(R.layout.profile, null)
        activity.setContentView(root)
        val binding = ProfileBinding.bind(root)
        // unused() fills the dependencies these tests never reach.
        val feature = FlowerViewModel(MoreFeature("https://premium.example", auth, unused(), unused(), network, unused()))
        val renderer = MoreRenderer(activity, binding, activity.supportFragmentManager, false)
        MoreViewBinder(renderer, feature, reporter).bind(activity)
        // Navigation events are recorded and reported as handled by returning true.
        MoreBinder(feature, SuspendingConsumer { navigation += it; true }, RepositoryImpl(), FlowCollector { }).bind(activity)
        activity.lifecycle.addObserver(renderer)
        // Lets the first state reach the views before the tab is returned.
        idle()
        return binding
    }

    @Test
    fun `a signed-in user's More tab shows the profile, the full menu and logout`() {
        val binding = openTab()

        // For a signed-in user the title is hidden and logout is shown.
        assertEquals(View.GONE, binding.titleView.visibility)
        assertTrue(binding.logoutView.visibility == View.VISIBLE)
        // Only texts of visible views are collected.
        val texts = texts(binding.root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Сервисы", "Избранное", "Возможности приложения")))
        assertTrue(texts.toString(), texts.contains("Иван"))
        // The number "79161234567" is shown as "+7 916 123-45-67".
        assertTrue(texts.toString(), texts.contains("+7 916 123-45-67"))
        // Opening the tab reports the Resumed screen event.
        assertTrue(reported.contains(ScreenEvent.Resumed))
    }

    @Test
    fun `logout is confirmed in a dialog and then leads to the welcome screen, also when logging out fails`() {
        val binding = openTab()

        binding.logoutView.findViewById<View>(R.id.logout_button).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ModalDialog.TAG) as DialogFragment
        // Nothing navigates before the logout is confirmed.
        assertTrue(navigation.isEmpty())
        // The logout interactor here fails at once: the tab still leaves.
        dialog.requireView().findViewById<View>(R.id.mtsModalCardPrimaryButton).performClick()
        idle()

        // Exactly one event: the welcome screen.
        assertEquals(listOf<NavEvent>(PremiumNavigationCommand.ShowWelcome), navigation)
        assertTrue(reported.contains(AuthenticationEvent.INSTANCE))
        // After confirming, the dialog is gone.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ModalDialog.TAG))
    }

    @Test
    fun `the premium widget opens the premium page in a sheet, signed in through the profile's sign-on`() {
        val binding = openTab()

        // The first premium widget found depth-first in the profile's tree.
        find(binding.root, MtsProfilePremiumWidget::class.java)!!.performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetContainer")!!
        val page = Uri.parse(shadowOf(find(sheet.requireView(), WebView::class.java)!!).lastLoadedUrl)
        // The sheet's WebView loads the sign-on path, not the premium URL directly.
        assertEquals("/amserver/oauth2/sso", page.path)
        // The redirect target's host is the premium page's operator host.
        assertEquals("premium.operator.example", Uri.parse(page.getQueryParameter("redirect_uri")).host)
    }

    /**
     * Depth-first in child order: the view itself if it matches, otherwise the first match among
     * its descendants.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun idle() {
        // Twenty rounds of 100 ms of looper time each, so 2 s in all. The 50 ms real sleeps give
        // IO threads and the servers time to post their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        // Skips INVISIBLE and GONE views together with their whole subtrees.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
