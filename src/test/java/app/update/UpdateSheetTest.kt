/*
 * Shows the dialog of the update screen in a Robolectric activity and follows its two buttons into
 * navigation. Koin gets the update module plus a root NavRouter from a Cicerone instance whose
 * navigator only records commands, so each click can be checked as the command it produces. The
 * secondary button should give a Forward to a screen whose intent views the given URI, and the
 * primary button a Back. The main looper is idled after each step so the fragment transaction and
 * router calls have run before the checks.
 */
package app.update

import androidx.test.core.app.ApplicationProvider
import app.ui.binding4.ContentBinding
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import app.navigation.intent.AppUriIntent
import android.content.Intent
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.SuspendingConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.themedActivity

@RunWith(RobolectricTestRunner::class)
class UpdateSheetTest {
    /**
     * The router here is also the one Koin hands out through the factory below, so the sheet's
     * navigation reaches the recording navigator.
     */
    private val root = Cicerone.create(NavRouter())
    /**
     * Filled by the navigator set in the test; each applyCommands call appends its commands in
     * order.
     */
    private val commands = mutableListOf<Command>()

    /**
     * Koin is started inside each test, so it has to be stopped after each one or the next
     * startKoin would fail on an already started context.
     */
    @After
    fun tearDown() = stopKoin()

    /** The forced-update sheet: "Обновить" opens the store page, "Позже" closes the sheet. */
    @Test
    fun updateOpensTheStoreAndLaterCloses() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            // The root router and the coordinator list, as the app's navigation module binds them.
            modules(updateModule, module {
                factory<NavRouter>(named(NavLevel.Root)) { root.router }
                single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
            })
        }
        // Without a navigator Cicerone keeps commands pending; this one applies them by recording,
        // so they land in commands as soon as they are sent.
        root.getNavigatorHolder().setNavigator(object : com.github.terrakok.cicerone.Navigator {
            override fun applyCommands(commands: Array<out Command>) { this@UpdateSheetTest.commands += commands }
        })
        val activity = themedActivity()
        val uri = "market://details?id=ru.dortavo.mtsliveapp"
        val sheet = GooglePlayUpdateScreen(uri).createDialog(activity.supportFragmentManager.fragmentFactory)
        sheet.show(activity.supportFragmentManager, "d_update_app")
        // Lets the show transaction run so the sheet has a view before requireView is called.
        ShadowLooper.idleMainLooper()
        val binding = ContentBinding.bind(sheet.requireView())
        assertEquals("Обновить", binding.secondaryButton.text.toString())

        binding.secondaryButton.performClick()
        ShadowLooper.idleMainLooper()
        // single() also checks that the click produced exactly one command.
        val open = commands.single() as Forward
        val intent = (open.screen as AppUriIntent).createIntent(activity)
        assertEquals(Intent.ACTION_VIEW to uri, intent.action to intent.dataString)

        binding.primaryButton.performClick()
        ShadowLooper.idleMainLooper()
        // The Back follows the earlier Forward, so it is checked as the last command rather than
        // the only one.
        assertTrue(commands.last() is Back)
    }
}
