/*
 * Checks the app's bottom sheets inside a themed Robolectric activity: the confirmation sheet, the
 * link sheet and the cashback page sheet. Each show and each click is followed by idling the main
 * looper, because fragment transactions and dismissals take effect only when queued work runs. The
 * After step clears ActiveViewRegistry.activeViews, so views registered in one test cannot reach
 * the next.
 */
package app.dialog

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.cashback.core.ActiveViewRegistry
import app.webbridge.showLinkSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import testing.themedActivity
import testing.themedScreen

@RunWith(RobolectricTestRunner::class)
class CashbackDialogsTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own activity.
     */
    private val activity = themedActivity()

    @After
    fun tearDown() {
        ActiveViewRegistry.activeViews.clear()
    }

    @Test
    fun confirmationSheetRunsTheActionOnlyOnConfirm() {
        var opened = 0
        val sheet = ConfirmBottomSheet { opened++ }
        sheet.show(activity.supportFragmentManager, "roaming_dialog")
        ShadowLooper.idleMainLooper()
        // Cancel closes the sheet without running the action, so the counter stays 0.
        sheet.requireView().findViewById<View>(R.id.cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, opened)

        // A second sheet is shown under the same tag. Confirm runs its action once and removes the
        // sheet.
        val again = ConfirmBottomSheet { opened++ }
        again.show(activity.supportFragmentManager, "roaming_dialog")
        ShadowLooper.idleMainLooper()
        again.requireView().findViewById<View>(R.id.confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, opened)
        assertFalse(again.isAdded)
    }

    @Test
    fun confirmationSheetComesBackWhenTheActivityIsRecreated() {
        // The recreated host activity keeps the app's theme.
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = AppCompatActivity::class.java.name; packageName = context.packageName; theme = R.style.AppTheme })
        val screen = themedScreen().setup()
        ConfirmBottomSheet {}.show(screen.get().supportFragmentManager, "roaming_dialog")
        ShadowLooper.idleMainLooper()
        // After recreation, the sheet is looked up by its tag in the new activity's fragment
        // manager. Its confirm button still dismisses it.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("roaming_dialog") as ConfirmBottomSheet
        sheet.requireView().findViewById<View>(R.id.confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isAdded)
    }

    @Test
    fun linkSheetOpensOnceWithThePageHost() {
        showLinkSheet("https://www.partner.example/offer", activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Inner_browser_tag") as WebViewDialogFragment
        assertEquals("partner.example", sheet.requireView().findViewById<TextView>(R.id.webTitle).text.toString())

        // A second link while one is open is not shown on top of it.
        showLinkSheet("https://other.example", activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // Both calls share the same fragment manager, and only one WebViewDialogFragment ends up
        // added.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is WebViewDialogFragment })
    }

    @Test
    fun cashbackPageSheetShowsItsLoadingStateAndKeepsTheGiftFlag() {
        val sheet = AuthWebFragment.newInstance(hasGift = true)
        sheet.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertTrue(sheet.isAdded)
        // newInstance puts hasGift into the arguments under showGift.
        assertTrue(sheet.requireArguments().getBoolean("showGift"))
        // Without a built cashback component the sheet still opens, with its drag handle.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.dragView).visibility)
    }

    @Test
    fun cashbackPageSheetStaysOpenOnABrokenIntentLink() {
        val sheet = AuthWebFragment.newInstance()
        sheet.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // The client is read through the WebView's shadow. A true result from
        // shouldOverrideUrlLoading means the client handled the URL, so the WebView does not load
        // it.
        val web = sheet.requireView().findViewById<WebView>(R.id.webView)
        // The page's link lacks its closing "end": it opens nothing.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing"))
        // The sheet is still added after the malformed link.
        assertTrue(sheet.isAdded)
    }
}
