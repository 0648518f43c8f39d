/*
 * Launches the app's activity as a first launch and finds its one full-screen onboarding dialog.
 * It binds the dialog's progress layout and polls the centre-left pixel of its image until it has
 * the expected colour, then asserts that colour.
 */
package onboarding

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import app.binding.progress.ProgressLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.dortavo.mtsliveapp.lib.MineZoApp
import ru.dortavo.mtsliveapp.ui.MineZoActivity
import testing.LaunchedApp

/** The onboarding story as a first launch opens it shows its page's picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingStoryTest {
    @get:Rule
    val app = LaunchedApp()

    @Test
    fun `the first page shows its picture`() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MineZoActivity::class.java)
        // setup() takes the activity through create, start and resume, and app.idle then runs the
        // pending work.
        val activity = Robolectric.buildActivity(MineZoActivity::class.java, intent).setup().get().also { app.idle() }
        val story = activity.supportFragmentManager.fragments.filterIsInstance<FullScreenDialogFragment>().single()
        val image = ProgressLayoutBinding.bind(story.requireView()).imageView
        // onboarding_first is red.
        fun colour() = (image.drawable as? BitmapDrawable)?.bitmap?.getPixel(16, 16)
        // Up to 250 polls with 20 ms sleeps, about 5 s; after a match the remaining turns do
        // nothing.
        repeat(250) { if (colour() != 0xFFE30611.toInt()) { app.idle(); Thread.sleep(20) } }
        assertEquals(0xFFE30611.toInt(), colour())
    }
}
