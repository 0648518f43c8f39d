package app.promo

import android.content.Context
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import app.deeplink.PromoLink
import auth.AuthService
import com.github.terrakok.cicerone.Command
import commands.OpenDialogCommand
import navigation.NavEvent
import navigation.NavLevel
import navigation.SuspendingConsumer
import navigation.recordingRouter
import navigation.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import testing.LaunchedApp
import testing.startAppModules

/** A promo link, taken by the app's coordinator chain for a signed-in user, opens its promo page as a dialog. */
@RunWith(RobolectricTestRunner::class)
class PromoDeepLinkTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun aPromoLinkOpensItsPage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val commands = mutableListOf<Command>()
        val koin = startAppModules(context)
        koin.loadModules(listOf(module {
            NavLevel.values().forEach { level -> single(named(level)) { recordingRouter(commands) } }
        }))
        val payload = """{"sub":"u-promo","customer_role":"customer","customer_profile_id":"u-promo"}"""
        koin.get<AuthService>().saveToken(testing.jwt(payload))

        koin.get<SuspendingConsumer>(named<NavEvent>()).process(PromoLink("6f1c2a52-1d4b-4a57-9a4e-2d1f0c9b7a01"))

        settle({ "commands: $commands" }) { commands.any { it is OpenDialogCommand } }
        val page = commands.filterIsInstance<OpenDialogCommand>().single().screen.createDialog(FragmentFactory()) as PromoPageFragment
        assertEquals("6f1c2a52-1d4b-4a57-9a4e-2d1f0c9b7a01", page.promoId)
    }
}
