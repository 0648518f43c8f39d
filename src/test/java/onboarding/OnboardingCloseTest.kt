/*
 * Builds Koin from the onboarding MODULE plus a recording root router registered under
 * NavLevel.Root. It then resolves the dialog scope's Navigator qualified by OnboardingFeature.
 * ShowPage(false) must produce only Back, while ShowPage(true) produces Back followed by a Forward
 * to WelcomeFeatureEntry.
 */
package onboarding

import app.auth.WelcomeFeatureEntry
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The onboarding dialog's navigator, as its Koin module builds it, closes the story and on the first launch opens the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingCloseTest {

    @After
    fun tearDown() {
        // Stops global Koin, since startKoin in the next test fails while an instance is still
        // running.
        stopKoin()
    }

    @Test
    fun closingTheStoryExitsAndOnlyTheFirstLaunchGoesOnToWelcome() {
        // The router that the module reaches through named(NavLevel.Root).
        val root = Cicerone.create(NavRouter())
        val commands = mutableListOf<Command>()
        root.getNavigatorHolder().setNavigator(recordingInto(commands))
        val koin = startKoin {
            modules(MODULE, module { single(named(NavLevel.Root)) { root.router } })
        }.koin
        // A scope tied to FullScreenDialogFragment, from which the navigator is resolved.
        val navigator = koin.createScope("dialog", named<FullScreenDialogFragment>())
            .get<Navigator>(named<OnboardingFeature>())

        assertTrue(navigator.process(ChipContainerResolver.ShowPage(false)))
        // Commands are read only after the main looper has run.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Back::class), commands.map { it::class })

        // Cleared so that the second check sees only its own commands.
        commands.clear()
        assertTrue(navigator.process(ChipContainerResolver.ShowPage(true)))
        ShadowLooper.idleMainLooper()
        assertTrue(commands[0] is Back)
        // The Forward's screen must be the WelcomeFeatureEntry object itself.
        assertSame(WelcomeFeatureEntry, (commands[1] as Forward).screen)
    }

    private fun recordingInto(seen: MutableList<Command>) = object : com.github.terrakok.cicerone.Navigator {
        override fun applyCommands(commands: Array<out Command>) {
            seen += commands
        }
    }
}
