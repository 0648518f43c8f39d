/*
 * Shows SelectAccountDialog with its dependencies resolved from Koin, using authModule and
 * getModule plus a module for the bindings that come from the app's other modules. It checks that
 * closing the sign-in form sends EmptyState to the picker's item channel, issues exactly one Back
 * command and sets the split cookie. Commands are captured by a Navigator attached to the root
 * router's Cicerone. Item broadcasts are captured by collecting the shared CompositeEventBus under
 * the key "picker". Koin is started before each test and stopped after it, so no module state
 * carries over.
 */
package app.auth2

import analytics.DebugLogger
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.abtest.AbTest
import app.callback.BroadcastEvent
import app.data.api.ContentRepository
import app.data.api.SessionStore
import app.eventbus2.CompositeEventBus
import app.eventbus2.ItemStore
import app.session.EnvironmentEndpoints
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import config.AppEnvSource
import config.Environment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.SuspendingConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import settings.AppConfig
import stubs.signin.SsoStandIn
import testing.RecordingLogger
import testing.themedActivity

/** The sign-in dialog as the app's auth module builds it: the SSO form, and closing it. */
@RunWith(RobolectricTestRunner::class)
class SelectAccountDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same router is registered in Koin under NavLevel.Root and wrapped by Cicerone, so the
     * dialog's back command reaches the capturing navigator.
     */
    private val root = NavRouter()
    private val commands = mutableListOf<Command>()
    private val items = CompositeEventBus()
    private val cookies = mutableListOf<String>()

    @Before
    fun setUp() {
        SsoStandIn.initialize(context)
        // Every command batch is appended, so commands keeps the order the router sent them in.
        Cicerone.create(root).getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { this@SelectAccountDialogTest.commands += commands }
        })
        startKoin {
            androidContext(context)
            modules(getModule(), authModule, module {
                // What the app's other modules provide.
                single<AppEnvSource> { Environment2.Staging }
                single<AppConfig> { EnvironmentEndpoints(get()) }
                single<DebugLogger> {
                    // The tag becomes the split user id in the cookie checked at the end.
                    RecordingLogger(tag = "client-1")
                }
                single<SessionStore> {
                    object : SessionStore {
                        override fun saveCredentials(login: String, password: String) { cookies += password }
                        override fun clear() = cookies.clear()
                    }
                }
                single<ContentRepository> {
                    object : ContentRepository {
                        override suspend fun getAbTests(userId: String) = Result.success(emptyList<AbTest>())
                        override val isEnabled = false
                        override val count = 0
                    }
                }
                single { app.toggles.ToggleManager() }
                single { context.getSharedPreferences("auth", Context.MODE_PRIVATE) }
                single { okhttp3.OkHttpClient() }
                single(named(NavLevel.Root)) { root }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
                single<ItemStore> { items }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `closing the sign-in form tells the picker and goes back`() {
        val activity = themedActivity()
        val told = mutableListOf<BroadcastEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collection is launched before the dialog is shown, so it can be running by the time
        // close is tapped.
        scope.launch { items.observeItems("picker").collect { told += it } }

        val dialog = SelectAccountDialog.newInstance("picker")
        dialog.show(activity.supportFragmentManager, "d_auth")
        // Waits on the main thread until the dialog is resumed, so that its view exists.
        SsoStandIn.awaitMain { dialog.isResumed }
        assertTrue(dialog.requireView().findViewById<View>(R.id.authForm).isShown)

        dialog.requireView().findViewById<View>(R.id.closeButton).performClick()
        // Both the broadcast and the Back command arrive asynchronously, so the wait covers both
        // before anything is asserted.
        SsoStandIn.awaitMain { told.isNotEmpty() && commands.isNotEmpty() }

        assertEquals(listOf<BroadcastEvent>(EmptyState.instance), told)
        // single also checks that exactly one command was sent.
        assertTrue(commands.single() is Back)
        // The split cookie is set while the dialog runs, built from the logger's tag client-1.
        assertTrue(cookies.contains("splitUserId=client-1"))
        scope.cancel()
    }
}
