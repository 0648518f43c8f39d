package app.di7

import app.chat.ChatDefaults
import app.chat.ProductId
import app.identity.Guid
import app.model3.FaqUrl
import app.model3.SupportSdk
import auth.AuthService
import kotlin.reflect.typeOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dortavo.mtsliveapp.lib.MineZoApp
import support.MenuItem2
import testing.LaunchedApp

/** The app's way into the support SDK: the launcher (from the app's Koin) builds it for the user's SSO GUID, with the FAQ or the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class SupportChatLauncherTest {
    @get:Rule
    val app = LaunchedApp()

    @After
    fun stop() = SupportSdk.shutdown()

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
}
