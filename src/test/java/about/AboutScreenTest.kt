/*
 * Drives the About screen end to end inside a launched, signed-in app under Robolectric. It
 * switches the bottom navigation to the More tab, finds the About entry by its visible text and
 * clicks it, then taps the rating, store and user-agreement buttons in turn on that one screen.
 * Each click is followed by app.idle(), so posted navigation and fragment transactions settle
 * before the fragment managers are inspected. The last step polls the PDF feature's state until a
 * downloaded file appears, then checks the file's name and header.
 */
package about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.bottomnav.MainFragment
import app.bottomnav.MoreTab
import navigation.DialogScreen
import navigation.NavLevel
import navigation.NavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdf.PdfFeature
import pdf.PdfFragment
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp
import testing.launchSignedIn

/** The About screen as the More tab opens it in the running app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class AboutScreenTest {
    @get:Rule
    val app = LaunchedApp()

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text exactly. It
     * returns null when nothing matches, so the caller's !! fails on a missing label.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun `About opens from the More tab, the rating asks in a dialog, the store button opens the store, a legal document opens in the PDF viewer`() {
        val activity = app.launchSignedIn("u-about")
        // Switches tabs through the bottom-level router registered in Koin under NavLevel.Bottom,
        // then idles so the tab switch is applied.
        GlobalContext.get().get<NavRouter>(named(NavLevel.Bottom)).backToScreen(MoreTab())
        app.idle()
        // The visible tab is the only non-hidden child of the single MainFragment. Both calls to
        // single throw if there are none or more than one.
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.single { !it.isHidden }
        var about = withText(tab.requireView(), "О приложении")!!
        // The matched label may not carry the click listener itself, so this walks up through its
        // parents to the first view that does. The cast fails if it reaches the top without
        // finding one.
        while (!about.hasOnClickListeners()) about = about.parent as View
        about.performClick()
        app.idle()
        // The About screen is expected to be the newest child of the tab's fragment manager. The
        // fragment list goes into the failure message.
        val screen = tab.childFragmentManager.fragments.last()
        assertTrue(tab.childFragmentManager.fragments.toString(), screen is HostFragment)

        screen.requireView().findViewById<View>(R.id.aboutRateAppButton).performClick()
        app.idle()
        // The rating dialog is shown at activity level under DialogScreen.DIALOG_TAG, not inside
        // the tab.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(DialogScreen.DIALOG_TAG) is app.rating.RatingDialogFragment)

        screen.requireView().findViewById<View>(R.id.aboutStoreButton).performClick()
        app.idle()
        // Robolectric records the started intent instead of running it, so its data string shows
        // the store link that was asked for.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.showcase", shadowOf(activity).nextStartedActivity.dataString)

        screen.requireView().findViewById<View>(R.id.aboutUserAgreementLink).performClick()
        app.idle()
        val pdf = activity.supportFragmentManager.fragments.last()
        assertTrue(activity.supportFragmentManager.fragments.toString(), pdf is PdfFragment)
        // The viewer downloads the document from the backend the app is pointed at (the GraphQL stand-in's files).
        fun state() = ViewModelProvider(pdf).get(PdfFeature::class.java).states().value
        // Polls up to 200 times, idling and then sleeping 20 ms each round. That gives the
        // download about 4 s of sleep in total, plus the time spent idling.
        repeat(200) { if (state()?.pdfFile == null) { app.idle(); Thread.sleep(20) } }
        assertEquals("agreement.pdf", state()?.getFileName())
        // PDF files begin with the %PDF header, so this shows that actual document bytes were
        // saved.
        assertTrue(state()?.pdfFile?.readText().orEmpty().startsWith("%PDF"))
    }
}
