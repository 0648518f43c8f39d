package app.auth2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.callback.BroadcastEvent
import app.eventbus.RepositoryImpl
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import commands.OpenDialogCommand
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.CoordinatorList
import navigation.NavRouter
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
import testing.RecordingLogger

/** The app's sign-in jobs: the account picker's feature and seamless login with its authorized links. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = SsoStandIn.server
    /**
     * Filled by logger with the throwables it records; tests read its last or only entry.
     */
    private val errors = mutableListOf<Throwable>()
    /**
     * Its tag is also handed to the cookie initializer below.
     */
    private val logger = RecordingLogger(errors, tag = "client-1")
    private val auth = MineZoAuthService(
        context.getSharedPreferences("auth", Context.MODE_PRIVATE),
        AuthEndpoints(Environment2.Staging), server.client(), Dispatchers.IO,
    ) { SDKSSOProvider.getRepository() }
    /**
     * Given a session store that discards everything and a content repository that is off and
     * returns no A/B tests, so nothing is stored and no experiments load.
     */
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
        app.toggles.ToggleManager(),
        auth,
    )

    /** The post-login services that other parts provide: each call fails, and login goes on. */
    private inline fun <reified T : Any> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("absent: ${m.name}") } as T

    /**
     * One instance serves the picker feature and every SeamlessAuthInteractor built in this class.
     */
    private val authenticate = AuthenticateInteractor(
        auth, logger, absent(), absent(), absent(), UpdateUserInfoInteractor(absent(), logger), LogoutHandler, cookies,
    )
    /**
     * The same redirectUrl is posted as redirect_uri by codeFor; these settings also open the
     * SDK's seamless repository and the picker's bindings.
     */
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

    /**
     * A fresh picker feature per call: the deeplink deferrer stores nothing and get() gives null,
     * order checks go to an absent() service, and the last flag is false.
     */
    private fun feature() = SelectAccountFeature(
        object : DeeplinkDeferrer {
            override fun save(deeplink: Deeplink) = Unit
            override fun init() = Unit
            override fun get(): Deeplink? = null
        },
        logger, authenticate, orders.CheckOrderStatesInteractor(absent(), logger, Dispatchers.IO), auth, false,
    )

    /**
     * Sends one wish and returns the first state that news emits after it.
     */
    private fun SelectAccountFeature.send(wish: SelectAccountWish): SelectAccountState {
        var state: SelectAccountState? = null
        val observer = androidx.lifecycle.Observer<SelectAccountState> { state = it }
        news.observeForever(observer)
        // observeForever hands a new observer the current value at once if news already holds one,
        // so state is cleared after subscribing; otherwise the previous wish's state would end the
        // wait immediately.
        state = null
        onChanged(wish)
        SsoStandIn.awaitMain { state != null }
        // Detaching stops observers from earlier sends piling up on the shared news.
        news.removeObserver(observer)
        return requireNotNull(state)
    }

    /**
     * Saving an account first gives the picker something to list, so ChooseAccount ends in
     * Accounts.
     */
    @Test
    fun `with a saved account the picker shows the accounts`() {
        saveAccount("79001234567")

        assertEquals(SelectAccountState.Accounts, feature().send(SelectAccountWish.ChooseAccount))
    }

    @Test
    fun `a refused code, an SDK error and adding an account lead the picker back`() {
        val feature = feature()

        assertEquals(SelectAccountState.ErrorAuth, feature.send(SelectAccountWish.Authenticate("nope")))
        // The refused code must leave no session behind.
        assertFalse(auth.isAuthorized())
        assertEquals(SelectAccountState.ErrorAuth, feature.send(SelectAccountWish.ProcessErrorAuth(IllegalStateException("form"))))
        // ProcessErrorAuth logs the exception it carries, so it is the latest entry in errors.
        assertEquals("form", errors.last().message)
        assertEquals(SelectAccountState.Authenticate, feature.send(SelectAccountWish.AddAccount))
    }

    @Test
    fun `seamless login signs the saved account in and links open authorized`() {
        val page = "https://site.example/page"
        // Combines the auth service, a JWT refresher that gets the cookie initializer through a
        // lambda, and a seamless interactor with its own event bus.
        val getUrl = GetAuthorizedUrlInteractor(
            auth, RefreshJwtInteractor(auth, logger) { cookies },
            SeamlessAuthInteractor(settings, authenticate, LifecycleAwareEventBus(), "apollo-error"), logger,
        )
        // With no session yet the page comes back exactly as given.
        assertEquals(page, onWorker { getUrl(page) })

        // The SDK signed this number in before; the app's own session is gone.
        val account = saveAccount("79001234568")
        var signedIn = false
        // The SDK signs the saved account in; an auth error is rethrown, and success only sets the
        // flag that awaitMain waits for.
        SDKSSOProvider.getSeamlessLoginRepository(settings, SDKSSOProvider.getRepository()).loginSeamless(account, object : AuthFormListener {
            override fun onAuthError(exc: Exception) = throw exc
            override fun onAuthSuccess(authResult: AuthResult) { signedIn = true }
        })
        SsoStandIn.awaitMain { signedIn }
        // A new SeamlessAuthInteractor, built like the one inside getUrl, turns the SDK's
        // signed-in account into an app session and returns a Result.
        val accessToken = onWorker { SeamlessAuthInteractor(settings, authenticate, LifecycleAwareEventBus(), "apollo-error")() }

        // getOrThrow rethrows a failed Result, so a failure shows its own cause rather than a
        // token mismatch.
        assertEquals(auth.getAccessToken(), accessToken.getOrThrow())
        assertEquals("79001234568", auth.msisdn())
        val url = onWorker { getUrl(page) }
        // The URL is the assertion message, so a failure prints it; the link must carry the new id
        // token and the original page as returnUri.
        assertTrue(url, url.contains("idToken=${auth.getIdToken()}&returnUri=$page"))
    }

    /** A service of another part that does what it is told and notes each call. */
    private val calls = mutableListOf<String>()
    /**
     * Every proxy appends "SimpleName.method" to the one calls list, for example
     * "TnpsService.clear".
     */
    private inline fun <reified T : Any> noting(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            calls += "${T::class.simpleName}.${m.name}"
            // A method returning a primitive boolean gets false; every other method gets null.
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun logout(tnps: tnps.TnpsService = noting()) = ru.telvolin.profile.TestSdk.init(context, server.url, null).let { LogoutInteractor(
        auth, noting(), noting(), noting(), tnps, noting(), logger,
        GetSaveGuestJwtInteractor(auth, logger, cookies), LogoutHandler, noting(),
        SDKSSOProvider.getRepository(), noting(), noting(), noting(),
    ) }

    @Test
    fun `logout forgets the customer, tells each service and leaves a guest session`() {
        saveAccount("79001234569")
        runBlocking { auth.saveAccessToken(auth.exchangeToken(codeFor("79001234569"))) }
        // Remembered so the check below can see that logout replaced the session token.
        val session = auth.getOrCreateSessionToken()

        onWorker { logout()() }

        assertFalse(auth.isAuthorized())
        assertTrue(auth.isGuest())
        assertFalse(session == auth.getOrCreateSessionToken())
        // Logout also signs the SDK out, leaving no current account.
        assertEquals(null, SDKSSOProvider.getRepository().currentAccount)
        // containsAll checks only that each listed call happened; order and extra calls are not
        // checked.
        assertTrue(calls.containsAll(listOf("SyncWorker.syncData", "UmsService.logout", "SessionStore.clear", "AccountApi.clearUserInfo",
            "CacheScheduler.clear", "LibraryApi.clear", "TnpsService.clear", "NetworkService.setOnline", "OrdersRepository2.clearOrders", "OrdersRepository2.refresh")))
    }

    @Test
    fun `a failing logout step is logged, the others still run, and logout reports the error`() {
        // onWorker's await rethrows the logout's exception, and runCatching turns it into the
        // value checked below.
        val failure = runCatching { onWorker { logout(tnps = absent())() } }.exceptionOrNull()

        assertEquals("Logout error", failure?.message)
        // single() also requires the failing clear to be the only error logged.
        assertEquals("absent: clear", errors.single().message)
        assertTrue(auth.isGuest())
        // Steps on UmsService and the orders repository still run despite the TnpsService failure.
        assertTrue(calls.containsAll(listOf("UmsService.logout", "OrdersRepository2.refresh")))
    }

    @Test
    fun `with no saved account the picker opens the sign-in dialog, and its code logs the user in`() {
        val repository = SDKSSOProvider.getRepository()
        // Signs the SDK out and removes every saved account, so the picker finds none.
        repository.logout()
        repository.getAccounts().forEach { repository.removeByMsisdn(it.msisdn) }
        val owner = object : LifecycleOwner {
            // Resumed from the start, so anything observing LiveData with this owner is active and
            // receives inEvents' values.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val root = NavRouter()
        val opened = mutableListOf<Command>()
        // The navigator only records commands, so the test sees what the router was told to open.
        Cicerone.create(root).getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { opened += commands }
        })
        val bus = RepositoryImpl<BroadcastEvent>()
        val broadcast = mutableListOf<BroadcastEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collected on the main dispatcher, so broadcasts arrive while awaitMain runs the main
        // looper.
        scope.launch { bus.events.collect { broadcast += it } }
        val inEvents = MutableLiveData<BroadcastEvent>()
        // No reference is kept; from here on the test acts through inEvents and reads the
        // navigator, the bus and calls.
        SelectAccountBindings(owner, feature(), CoordinatorList(LoginResultHandler(root)), bus, "picker", inEvents, noting(), noting(), noting(), settings)

        inEvents.value = AuthState.Show
        SsoStandIn.awaitMain { opened.isNotEmpty() }
        assertTrue((opened.single() as OpenDialogCommand).screen is SelectAccountScreen)

        inEvents.value = AuthCodeInput(codeFor("79001234570"))
        SsoStandIn.awaitMain { broadcast.isNotEmpty() }
        assertEquals(listOf<BroadcastEvent>(AuthState.LoggedIn), broadcast)
        assertTrue(auth.isAuthorized())
        assertTrue(calls.containsAll(listOf("AnalyticsProvider.trackSsoState", "ProfileReporter.onChanged", "InAppEventsTracker.trackEvent")))
        // Stops the bus collector so it does not outlive the test.
        scope.cancel()
    }

    /** Runs a suspending job off the main thread while the main looper (the SDK's callbacks) runs. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        SsoStandIn.awaitMain { job.isCompleted }
        // await rethrows an exception thrown by block, which is how a failing logout reaches the
        // caller.
        return runBlocking { job.await() }
    }

    /** What the SSO login form hands back for a number: the authorization code. */
    private fun codeFor(msisdn: String): String {
        val form = okhttp3.FormBody.Builder().add("msisdn", msisdn).add("redirect_uri", settings.redirectUrl).add("state", "s").build()
        val response = server.client().newCall(okhttp3.Request.Builder().url("${server.url}/amserver/oauth2/authorize").post(form).build()).execute()
        // Cuts the code out of the Location header: a header ending in "?code=abc&state=s" gives
        // "abc"; a response without Location fails requireNotNull.
        return requireNotNull(response.header("Location")).substringAfter("code=").substringBefore('&')
    }
}
