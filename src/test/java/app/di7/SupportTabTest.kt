package app.di7

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import app.chat.await
import app.chat.buildSdk
import app.model3.SupportSdk
import navigation.NavLevel
import navigation.NavRouter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import stubs.supportchat.SupportChatServer

/** The support tab: its fragment hosts the SDK's screens and opens on the support home. */
@RunWith(RobolectricTestRunner::class)
class SupportTabTest {
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        stopKoin()
        SupportSdk.shutdown()
        server.stop()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theSupportTabOpensTheSupportHome() {
        // The SDK is built for the signed-in user, as the app's launcher does before the tab opens.
        buildSdk(server)
        startKoin {
            modules(module {
                single<Preferences> {
                    object : Preferences {
                        override fun openFaq(ssoGuid: String, faqUrl: String) = Unit
                        override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
                        override fun openChat(ssoGuid: String) = Unit
                        override fun clear() = SupportSdk.shutdown()
                        override fun authorize(token: String) = Unit
                    }
                }
                single(named(NavLevel.Tab)) { NavRouter() }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SupportFeature.createFragment(FragmentFactory()), SupportFeature.key).commitNow()

        await { activity.findViewById<View>(android.R.id.content).texts().takeIf { it.containsAll(listOf("Чат с поддержкой", "Мои обращения")) } }
    }
}
