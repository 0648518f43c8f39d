/*
 * Creates Banner views from attribute sets, passing enum attributes as their ordinals in string
 * form. It checks which buttons show, how taps and touches reach mainActionClickListener, how
 * texts survive saved state, and how the text is coloured on an inverted background. Every banner
 * gets id 11, because Android saves and restores view state by id and a view without one saves
 * nothing.
 */
package ru.telvolin.design

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.os.Parcelable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.ui.BackgroundState
import app.ui.model.ActionMode
import app.ui.model.BannerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerViewTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun banner(vararg attrs: Pair<Int, String>) = Banner(
        context,
        Robolectric.buildAttributeSet().apply { attrs.forEach { (attr, value) -> addAttribute(attr, value) } }.build(),
    ).apply { id = 11 }

    @Test
    fun primaryBannerShowsItsYesNoButtonsFiresItsActionAndKeepsItsTextsThroughSavedState() {
        val banner = banner(
            R.attr.bannerTitle to "Уведомления",
            R.attr.bannerText to "Включите, чтобы не пропустить",
            R.attr.bannerButtons to ActionMode.YES_NO.ordinal.toString(),
            R.attr.bannerPositiveButtonText to "Включить",
            R.attr.bannerNegativeButtonText to "Позже",
        )
        val positive = banner.findViewById<Button>(R.id.positiveButton)
        assertEquals(View.VISIBLE, positive.visibility)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.negativeButton).visibility)
        // In YES_NO mode the positive and negative buttons show and the cancel button stays
        // hidden.
        assertEquals(View.GONE, banner.findViewById<View>(R.id.cancelButton).visibility)
        assertEquals("Включить", positive.text)

        var taps = 0
        banner.mainActionClickListener = { taps++ }
        // The tap comes only after the main looper has run a second of queued work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        positive.performClick()
        assertEquals(1, taps)

        val saved = SparseArray<Parcelable>()
        banner.saveHierarchyState(saved)
        // A banner with no attributes but the same id takes in the saved state, so title, buttons
        // and negative text can only come from what was saved.
        val restored = banner().apply { restoreHierarchyState(saved) }
        assertEquals("Уведомления", restored.title)
        assertEquals(ActionMode.YES_NO, restored.buttons)
        assertEquals("Позже", restored.negativeButtonText)
    }

    @Test
    fun secondaryBannerFiresItsActionOnReleaseAndColoursItsSuffixForTheInvertedBackground() {
        val banner = banner(
            R.attr.backgroundState to BackgroundState.INVERTED.ordinal.toString(),
            R.attr.bannerType to BannerType.SECONDARY.ordinal.toString(),
            R.attr.bannerText to "Билеты в продаже",
            R.attr.bannerEllipsizeText to "Подробнее",
        )
        val text = banner.findViewById<TextView>(R.id.text)
        // The ellipsis text is appended after the body text, with a single space between them.
        assertEquals("Билеты в продаже Подробнее", text.text.toString())
        // single() requires exactly one colour span in the text.
        val span = (text.text as Spanned).getSpans(0, text.length(), ForegroundColorSpan::class.java).single()
        // On the INVERTED background the span takes InvertedText, while the title takes
        // banner_text_inverted.
        assertEquals(ContextCompat.getColor(context, R.color.InvertedText), span.foregroundColor)
        assertEquals(ContextCompat.getColor(context, R.color.banner_text_inverted),
            banner.findViewById<TextView>(R.id.title).currentTextColor)
        // A SECONDARY banner hides the whole buttons container, so the banner itself is the tap
        // target.
        assertEquals(View.GONE, banner.findViewById<View>(R.id.buttonsContainer).visibility)

        var taps = 0
        banner.mainActionClickListener = { taps++ }
        val now = SystemClock.uptimeMillis()
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // ACTION_DOWN alone does not fire the action.
        assertEquals(0, taps)
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The action fires on ACTION_UP, once for the press.
        assertEquals(1, taps)
    }
}
