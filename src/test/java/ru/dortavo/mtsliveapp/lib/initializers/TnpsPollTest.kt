package ru.dortavo.mtsliveapp.lib.initializers

import android.os.Looper
import app.models.TnpsEvent
import navigation.DialogScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import poll.UrlBottomSheetFragment
import ru.dortavo.mtsliveapp.lib.MineZoApp
import stubs.tnps.SurveyServer
import testing.LaunchedApp
import testing.launchSignedIn
import tnps.TnpsRepository

/** The app's TNPS start: a poll that the SDK reports while the app is in front reaches the bus and opens as the poll sheet for a signed-in customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class TnpsPollTest {
    @get:Rule
    val app = LaunchedApp()
    private val survey = SurveyServer.start()

    @After
    fun tearDown() {
        survey.stop()
        System.clearProperty("stubs.tnps.url")
    }

    @Test
    fun `a poll the survey host answers opens over the screen in front`() {
        val activity = app.launchSignedIn("poll-user")
        survey.poll("event_review", "https://survey.example/poll/9")

        GlobalContext.get().get<TnpsRepository>().registerEvent(TnpsEvent("event_review", mapOf()), true)

        val deadline = System.currentTimeMillis() + 10_000
        fun sheet() = activity.supportFragmentManager.findFragmentByTag(DialogScreen.DIALOG_TAG)
        // One task at a time: the sheet's loading indicator animates for as long as the page loads.
        val looper = shadowOf(Looper.getMainLooper())
        while (sheet() == null && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertTrue("${activity.supportFragmentManager.fragments}", sheet() is UrlBottomSheetFragment)
    }
}
