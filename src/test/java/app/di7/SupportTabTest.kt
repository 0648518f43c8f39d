/*
 * Checks that mounting the support tab's fragment calls openChat on the Preferences binding with
 * the signed-in user's customer_profile_id. It also checks that the tab then shows the support
 * home's chat and requests entries. Koin is started with getModule() plus test bindings for auth,
 * logging, Preferences and the tab router, and the Preferences binding builds the SDK against a
 * local support-chat server. The After step stops Koin and shuts the SDK down before it stops that
 * server.
 */
package app.di7

import analytics.DebugLogger
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentFactory
import app.chat.await
import app.chat.buildSdk
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.model3.SupportSdk
import auth.AuthService
import java.util.Base64
import navigation.NavLevel
import navigation.NavRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer
import testing.addContent
import testing.themedActivity

/** The support tab: it builds the SDK for the signed-in user and hosts its screens, opening on the support home. */
@RunWith(RobolectricTestRunner::class)
class SupportTabTest {
    private val server = SupportChatServer.start()
    /**
     * Holds each id passed to openChat, in call order; the test expects exactly one, user-1.
     */
    private val opened = mutableListOf<String>()

    @After
    fun stop() {
        stopKoin()
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Collects the text of every TextView in the view tree, depth first and in child order.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theSupportTabBuildsTheSdkAndOpensTheSupportHome() {
        val claims = """{"customer_role":"customer","customer_profile_id":"user-1"}"""
        // A three-part token whose middle part is the Base64 of claims, between fixed first and
        // last parts. Its customer_profile_id, user-1, is what openChat must receive.
        val jwt = "e30." + Base64.getEncoder().encodeToString(claims.toByteArray()) + ".sig"
        startKoin {
            modules(getModule(), module {
                single<AuthService> { TestAuth { jwt } }
                single<DebugLogger> {
                    object : DebugLogger {
                        override val tag = "test"
                        override fun logMessage(tag: String?, message: String?) = Unit
                        override fun formatMessage(tag: String, message: String) = message
                        /**
                         * Rethrows any logged error, so a failure inside the tab fails the test
                         * rather than being swallowed.
                         */
                        override fun logError(throwable: Throwable) = throw throwable
                    }
                }
                // The app's SDK service builds the SDK against the stand-in server for the user.
                factory<Preferences> {
                    // Only openChat does work here: it records the id and builds the SDK. clear
                    // shuts the SDK down, and the other calls do nothing.
                    object : Preferences {
                        override fun openFaq(ssoGuid: String, faqUrl: String) = Unit
                        override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
                        override fun openChat(ssoGuid: String) {
                            opened += ssoGuid
                            buildSdk(server, ssoGuid)
                        }
                        override fun clear() = SupportSdk.shutdown()
                        override fun authorize(token: String) = Unit
                    }
                }
                single(named(NavLevel.Tab)) { NavRouter() }
            })
        }
        val activity = themedActivity()
        activity.addContent(SupportFeature.createFragment(FragmentFactory()), SupportFeature.key)

        // Waits until both home entries appear anywhere under the content view.
        await { activity.findViewById<View>(android.R.id.content).texts().takeIf { it.containsAll(listOf("Чат с поддержкой", "Мои обращения")) } }
        assertEquals(listOf("user-1"), opened)
    }
}
