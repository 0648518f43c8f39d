package app.di7

import analytics5.SupportScreen
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.auth2.SelectAccountDialog
import app.bottomnav.MainFragment
import app.bottomnav.MoreTab
import app.chat.ChatDefaults
import app.chat.ChatFragment
import app.chat.await
import app.chat.ProductId
import app.identity.Guid
import app.model3.FaqUrl
import app.model3.SupportSdk
import auth.AuthService
import com.yandex.metrica.YandexMetrica
import kotlin.reflect.typeOf
import navigation.NavLevel
import navigation.NavRouter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import stubs.signin.SignInServer
import stubs.supportchat.SupportChatServer
import support.MenuItem2
import testing.all
import testing.LaunchedApp
import testing.launchSignedIn

/** The app's way into the support SDK: the launcher (from the app's Koin) builds it for the user's SSO GUID, with the FAQ or the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SupportChatLauncherTest {
    @get:Rule
    val app = LaunchedApp()

    private val server = SupportChatServer.start()

    /** The identity API, where the app refreshes its JWT for the chat's id token. */
    private val identity = SignInServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
        identity.stop()
    }

    private val locator get() = ChatDefaults.serviceLocator

    private fun signIn(claims: String) = GlobalContext.get().get<AuthService>()
        .saveToken(testing.jwt(claims))

    @Suppress("UNCHECKED_CAST")
    private fun token() = (locator.resolve(typeOf<() -> Result<String>>()) as () -> Result<String>)()

    @Test
    fun aCustomerGetsTheFaqOrTheChatAGuestTheUnauthorizedProductAndNoGuidNothing() {
        val launcher = GlobalContext.get().get<SupportChatLauncher>()
        assertFalse(launcher.startChat())
        assertTrue(locator.providers.isEmpty())

        signIn("""{"customer_role":"customer","customer_profile_id":"guid-7"}""")
        assertTrue(launcher.startChat("https://support.example/faq/orders"))
        assertEquals("guid-7", locator.resolve(Guid::class).guid)
        assertEquals(ProductId("live"), locator.resolve(ProductId::class))
        assertEquals(MenuItem2.Faq, locator.resolve(MenuItem2::class))
        assertEquals("https://support.example/faq/orders", locator.resolve(FaqUrl::class).value)

        assertTrue(launcher.startChat())
        assertNull(locator.resolveOrNull(MenuItem2::class))
        assertEquals("https://support.example/help?utm_medium=app", locator.resolve(FaqUrl::class).value)

        // A guest's chat is the unauthorized product, and its token request is refused.
        signIn("""{"customer_role":"guest","customer_profile_id":"guid-8"}""")
        assertTrue(launcher.startChat())
        assertEquals(ProductId("live_unauth"), locator.resolve(ProductId::class))
        assertTrue(token().isFailure)
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Taps the view that shows [text] in [root], once it shows: its nearest ancestor that takes clicks. */
    private fun tap(root: () -> View, text: String) =
        generateSequence(await { root().withText(text) }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * A customer's session as the identity API issues it: the subscriber's number and an unexpired SSO id token, which
     * the app refreshes at the identity API before it hands the new id token (its subject: 79001234567) to the chat.
     */
    private fun signInWithIdToken() {
        signIn("""{"sub":"guid-9","customer_role":"customer","customer_id":"guid-9","customer_profile_id":"guid-9","msisdn":"9001234567",""" +
            """"id_token":"${testing.jwt("{}")}"}""")
    }

    @Test
    fun aCustomersSupportChatLinkOpensSupportInTheMoreTabOnceTheChatIsAvailable() {
        app.launchSignedIn("guid-9")
        signInWithIdToken()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java).setData(Uri.parse("eventapp://support_chat/unread"))
        val activity = Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get()
        // The link's availability check built the SDK for the user; the stand-in's config offers the chat.
        await { activity.supportFragmentManager.all().filterIsInstance<SupportFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals("guid-9", locator.resolve(Guid::class).guid)
    }

    /** The More tab of the running app, its Поддержка tapped. */
    private fun openSupport(activity: MineZoActivity): Fragment {
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(MoreTab())
        app.idle()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.single { !it.isHidden }
        tap({ tab.requireView() }, activity.getString(ru.dortavo.mtsliveapp.R.string.mts_profile_support))
        return tab
    }

    @Test
    fun aGuestsSupportAsksToSignInFirst() {
        val activity = app.launchSignedIn("guid-9")
        signIn("""{"customer_role":"guest"}""")
        val tab = openSupport(activity)
        await { activity.supportFragmentManager.all().filterIsInstance<SelectAccountDialog>().singleOrNull() }
        assertTrue(tab.childFragmentManager.all().none { it is SupportFragment })
    }

    @Test
    fun backFromASupportScreenGoesBackOneScreenThenLeavesSupport() {
        val activity = app.launchSignedIn("guid-9")
        signInWithIdToken()
        val tab = openSupport(activity)
        tap({ tab.requireView() }, "Мои обращения")
        await { tab.requireView().withText("Обращений пока нет") }
        activity.onBackPressedDispatcher.onBackPressed()
        await { tab.requireView().takeIf { it.withText("Обращений пока нет") == null }?.withText("Чат с поддержкой") }
        activity.onBackPressedDispatcher.onBackPressed()
        await { tab.childFragmentManager.all().none { it is SupportFragment }.takeIf { it } }
    }

    @Test
    fun moreSupportOpensTheSupportHomeWhoseChatCellOpensTheConversationThatTalksToSupport() {
        val activity = app.launchSignedIn("guid-9")
        signInWithIdToken()
        YandexMetrica.events.clear()
        val tab = openSupport(activity)
        // The home's show reaches the app's analytics through the SDK's tracker.
        await { YandexMetrica.events.toList().any { (_, params) -> SupportScreen.ShowSupportScreen.toMap().all { (key, value) -> params[key] == value } }.takeIf { it } }
        tap({ tab.requireView() }, "Чат с поддержкой")
        await { tab.childFragmentManager.all().filterIsInstance<ChatFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals("guid-9", locator.resolve(Guid::class).guid)
        // The SDK that the app built trusts the stand-in's certificate, which the setting names.
        assertEquals(404, locator.resolve(OkHttpClient::class).newCall(Request.Builder().url(server.url + "/files/none").build()).execute().code)
        // The chat's user is the refreshed id token's subject.
        await { server.isConnected("79001234567").takeIf { it } }
        val chat = tab.childFragmentManager.all().filterIsInstance<ChatFragment>().single()
        chat.binding.messageInput.setText("Где мой билет?")
        await { chat.binding.sendBtn.takeIf { it.isEnabled } }.performClick()
        await { server.messages("79001234567").singleOrNull { it.has("text") && it["text"].asString == "Где мой билет?" } }
        server.operator("79001234567").text("Билет в разделе «Заказы»")
        await { chat.requireView().withText("Билет в разделе «Заказы»") }
    }
}
