package app.auth2

import analytics.DebugLogger
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.abtest.AbTest
import app.auth2.SelectAccountFeature.SelectAccountState
import app.auth2.SelectAccountFeature.SelectAccountWish
import app.cashback.core.LogoutHandler
import app.data.api.ContentRepository
import app.data.api.SessionStore
import app.deeplink.Deeplink
import app.deeplink.DeeplinkDeferrer
import config.Environment2
import eventbus.LifecycleAwareEventBus
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.network.AuthFormListener
import stubs.signin.SsoStandIn

/** The app's sign-in jobs: the account picker's feature and seamless login with its authorized links. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = SsoStandIn.server
    private val errors = mutableListOf<Throwable>()
    private val logger = object : DebugLogger {
        override fun logMessage(tag: String?, message: String?) = Unit
        override val tag = "client-1"
        override fun formatMessage(tag: String, message: String) = message
        override fun logError(throwable: Throwable) { errors += throwable }
    }
    private val auth = MineZoAuthService(
        context.getSharedPreferences("auth", Context.MODE_PRIVATE),
        AuthEndpoints(Environment2.Staging), server.client(), Dispatchers.IO,
    ) { SDKSSOProvider.getRepository() }
    private val cookies = SessionCookieInitializer(
        "https://site.example",
        object : SessionStore {
            override fun saveCredentials(login: String, password: String) = Unit
            override fun clear() = Unit
        },
        logger.tag,
        object : ContentRepository {
            override suspend fun getAbTests(userId: String) = Result.success(emptyList<AbTest>())
            override val isEnabled = false
            override val count = 0
        },
    )

    /** The post-login services that other parts provide: each call fails, and login goes on. */
    private inline fun <reified T : Any> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("absent: ${m.name}") } as T

    private val authenticate = AuthenticateInteractor(
        auth, logger, absent(), absent(), absent(), UpdateUserInfoInteractor(absent(), logger), LogoutHandler, cookies,
    )
    private val settings = SSOSettings(clientId = "YOUR_CLIENT_ID", redirectUrl = "https://tvservice.example/login")

    @Before
    fun setUp() {
        SsoStandIn.initialize(context)
        System.setProperty("stubs.identity.url", server.identityApi)
    }

    private fun saveAccount(msisdn: String) = SSOAccount(server.identityToken(msisdn)).also {
        SDKSSOProvider.getRepository().addAccount(it, object : SSOCompletable {
            override fun onComplete() = Unit
            override fun onError(exc: Exception) = throw exc
        })
    }

    private fun feature() = SelectAccountFeature(
        object : DeeplinkDeferrer {
            override fun save(deeplink: Deeplink) = Unit
            override fun init() = Unit
            override fun get(): Deeplink? = null
        },
        logger, authenticate, orders.CheckOrderStatesInteractor(absent(), logger, Dispatchers.IO), auth, false,
    )

    private fun SelectAccountFeature.send(wish: SelectAccountWish): SelectAccountState {
        var state: SelectAccountState? = null
        val observer = androidx.lifecycle.Observer<SelectAccountState> { state = it }
        news.observeForever(observer)
        state = null
        onChanged(wish)
        SsoStandIn.awaitMain { state != null }
        news.removeObserver(observer)
        return requireNotNull(state)
    }

    @Test
    fun `the account picker shows the saved accounts and signs the chosen one in`() {
        saveAccount("79001234567")
        val feature = feature()

        assertEquals(SelectAccountState.Accounts, feature.send(SelectAccountWish.ChooseAccount))
        val state = feature.send(SelectAccountWish.Authenticate(codeFor("79001234567"))) as SelectAccountState.Authenticated

        assertTrue(auth.isAuthorized())
        assertEquals(auth.getUserId(), state.customerUserId)
        assertEquals(null, state.deeplink)
    }

    @Test
    fun `a refused code, an SDK error and adding an account lead the picker back`() {
        val feature = feature()

        assertEquals(SelectAccountState.ErrorAuth, feature.send(SelectAccountWish.Authenticate("nope")))
        assertFalse(auth.isAuthorized())
        assertEquals(SelectAccountState.ErrorAuth, feature.send(SelectAccountWish.ProcessErrorAuth(IllegalStateException("form"))))
        assertEquals("form", errors.last().message)
        assertEquals(SelectAccountState.Authenticate, feature.send(SelectAccountWish.AddAccount))
    }

    @Test
    fun `seamless login signs the saved account in and links open authorized`() {
        val page = "https://site.example/page"
        val getUrl = GetAuthorizedUrlInteractor(
            auth, RefreshJwtInteractor(auth, logger) { cookies },
            SeamlessAuthInteractor(settings, authenticate, LifecycleAwareEventBus(), "apollo-error"), logger,
        )
        assertEquals(page, onWorker { getUrl(page) })

        // The SDK signed this number in before; the app's own session is gone.
        val account = saveAccount("79001234568")
        var signedIn = false
        SDKSSOProvider.getSeamlessLoginRepository(settings, SDKSSOProvider.getRepository()).loginSeamless(account, object : AuthFormListener {
            override fun onAuthError(exc: Exception) = throw exc
            override fun onAuthSuccess(authResult: AuthResult) { signedIn = true }
        })
        SsoStandIn.awaitMain { signedIn }
        val accessToken = onWorker { SeamlessAuthInteractor(settings, authenticate, LifecycleAwareEventBus(), "apollo-error")() }

        assertEquals(auth.getAccessToken(), accessToken.getOrThrow())
        assertEquals("79001234568", auth.msisdn())
        val url = onWorker { getUrl(page) }
        assertTrue(url, url.contains("idToken=${auth.getIdToken()}&returnUri=$page"))
    }

    /** Runs a suspending job off the main thread while the main looper (the SDK's callbacks) runs. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        SsoStandIn.awaitMain { job.isCompleted }
        return runBlocking { job.await() }
    }

    /** What the SSO login form hands back for a number: the authorization code. */
    private fun codeFor(msisdn: String): String {
        val form = okhttp3.FormBody.Builder().add("msisdn", msisdn).add("redirect_uri", settings.redirectUrl).add("state", "s").build()
        val response = server.client().newCall(okhttp3.Request.Builder().url("${server.url}/amserver/oauth2/authorize").post(form).build()).execute()
        return requireNotNull(response.header("Location")).substringAfter("code=").substringBefore('&')
    }
}
