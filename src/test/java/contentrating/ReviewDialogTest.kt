package contentrating

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import app.domain.event.ReviewContentId
import app.ui.form.FormBinding
import contentrating2.ContentTagDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.startAppModules
import testing.themedActivity

/** The review sheet, as its dialog screen creates it, on the app's own Koin modules. */
@RunWith(RobolectricTestRunner::class)
class ReviewDialogTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun anEventReviewOpensItsSheetWithTheEventsTitle() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        startAppModules(context)
        val activity = themedActivity()
        val content = ContentTagDto(ReviewContentId("rc-1"), "Swan Lake", "https://img.example/swan.png")

        val dialog = ReviewDialogProvider(content).createDialog(FragmentFactory())
        dialog.show(activity.supportFragmentManager, "review")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Swan Lake", FormBinding.bind(dialog.requireView()).titleText.text.toString())
    }
}
