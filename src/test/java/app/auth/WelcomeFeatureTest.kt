/*
 * Runs WelcomeFeature against a local sign-in server, wired as the app wires it. It uses the real
 * auth service, a guest-JWT interactor whose session-cookie initializer writes cookie values into
 * cookies, and a deeplink deferrer that never holds a link. The first test skips sign-in and
 * checks for a guest token, trial mode and the split cookie built from the logger's tag. The
 * second binds the feature to a resumed lifecycle through WelcomeBinder and follows the picker
 * request and a logged-in broadcast into navigation.
 */
package app.auth

import android.content.Context
import app.auth2.AuthEndpoints
import app.auth2.GetSaveGuestJwtInteractor
import app.auth2.MineZoAuthService
import app.auth2.SessionCookieInitializer
import app.abtest.AbTest
import app.data.api.ContentRepository
import app.data.api.SessionStore
import app.deeplink.Deeplink
import app.deeplink.DeeplinkDeferrer
import androidx.test.core.app.ApplicationProvider
import config.Environment2
import deeplink.DeeplinkStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.RepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.robolectric.Shadows.shadowOf
import stubs.signin.SsoStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.signin.SignInServer
import testing.RecordingLogger

@RunWith(RobolectricTestRunner::class)
class WelcomeFeatureTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own server, and tearDown
     * stops it.
     */
    private val server = SignInServer.start()
    private val auth = MineZoAuthService(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth", Context.MODE_PRIVATE),
        AuthEndpoints(Environment2.Staging), server.client(), Dispatchers.IO,
    ) { error("unused") }
    private val cookies = mutableListOf<String>()
    /**
     * The tag becomes the split user id, and it shows up as splitUserId=client-1 in cookies.
     */
    private val logger = RecordingLogger(tag = "client-1")
    private val deferrer = object : DeeplinkDeferrer {
        override fun save(deeplink: Deeplink) = Unit
        override fun init() = Unit
        override fun get(): Deeplink? = null
    }
    private val feature = WelcomeFeature(
        auth,
        deferrer,
        GetSaveGuestJwtInteractor(
            auth,
            logger,
            SessionCookieInitializer(
                "https://site.example",
                object : SessionStore {
                    // Only the password argument is kept, and that is the cookie value the
                    // assertions read.
                    override fun saveCredentials(login: String, password: String) { cookies += password }
                    override fun clear() = cookies.clear()
                },
                logger.tag,
                object : ContentRepository {
                    override suspend fun getAbTests(userId: String) = Result.success(emptyList<AbTest>())
                    override val isEnabled = false
                    override val count = 0
                },
                app.toggles.ToggleManager(),
                auth,
            ),
        ),
        DeeplinkStarter(deferrer),
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun `skipping sign-in gets a guest token and lets the user in on trial`() = runBlocking {
        feature.start(this)
        // Collection starts before the intent is sent, so the first effect other than
        // AuthenticationShown is not missed. The 10 s timeout makes a lost effect fail the test
        // instead of hanging it.
        val news = async { withTimeout(10_000) { feature.sideEffects.first { it !is WelcomeFeature.News.AuthenticationShown } } }
        // The store drops intentions sent before it listens.
        kotlinx.coroutines.delay(200)
        feature.emit(WelcomeFeature.Intent2.SkipAuthentication)

        assertTrue(news.await() is WelcomeFeature.News.ResultReceived)
        assertTrue(auth.isGuest())
        assertTrue(auth.isTrial())
        assertEquals("splitUserId=client-1", cookies.last())
        // runBlocking waits for its children, and the feature was started in this scope, so its
        // coroutines must be cancelled for the test to return.
        coroutineContext.cancelChildren()
    }

    @Test
    fun `a login in the account picker leads from the welcome screen into the app`() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // The owner goes straight to RESUMED, so whatever the binder ties to the lifecycle is
        // active right away.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val bus = RepositoryImpl<BroadcastEvent>()
        val navigation = mutableListOf<NavEvent>()
        val toPicker = mutableListOf<BroadcastEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        feature.start(scope)
        // The consumer records every navigation event and reports it as handled. The collector
        // records each broadcast sent to the picker.
        WelcomeBinder(feature, SuspendingConsumer { navigation += it; true }, bus, FlowCollector { toPicker += it }).bind(owner)
        // Runs the main looper so the binder's collectors are started before the first intent.
        shadowOf(Looper.getMainLooper()).idle()

        scope.launch { feature.emit(WelcomeFeature.Intent2.Authenticate) }
        SsoStandIn.awaitMain { toPicker.isNotEmpty() }
        // The logged-in broadcast on the bus answers the picker request, and the binder turns it
        // into navigation.
        scope.launch { bus.send(AuthState.LoggedIn) }
        SsoStandIn.awaitMain { navigation.isNotEmpty() }

        // Exactly one picker request and exactly one navigation event are expected.
        assertEquals(listOf(AuthState.Show), toPicker)
        assertEquals(listOf(WelcomeNavEvent.Authenticated), navigation)
        assertTrue(auth.isTrial())
        scope.cancel()
    }
}
