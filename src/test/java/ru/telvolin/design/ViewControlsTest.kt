/*
 * Tests SecondaryTitle and RoundButton, with visibility, padding and accessibility checks, in one
 * class, and SwipeableButton's loading and saved state in a second class. Every view is built
 * under the app theme. Accessibility is checked by filling a fresh AccessibilityNodeInfo from a
 * view, which is what a screen reader would read.
 */
package ru.telvolin.design

import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class ViewControlsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * The node is filled by the view's own handler, so a delegate set on the view shows up in the
     * result.
     */
    private fun View.nodeInfo() = AccessibilityNodeInfo().also { onInitializeAccessibilityNodeInfo(it) }

    @Test
    fun secondaryTitleReadsANumericCounterAsAQuantityAndDropsItsMarginOnRequest() {
        val title = SecondaryTitle(context)
        title.title = "Отзывы"
        // A numeric counter such as "3" is read aloud as a quantity phrase rather than as the bare
        // digit.
        title.counterText = "3"
        val counter = title.findViewById<TextView>(R.id.secondary_title_counter)

        assertEquals(View.VISIBLE, counter.visibility)
        assertEquals("3 элемента", counter.nodeInfo().contentDescription)
        // The role description is read from the node's extras under its string key.
        assertEquals("Заголовок", title.findViewById<TextView>(R.id.secondary_title_text).nodeInfo().extras
            .getCharSequence("AccessibilityNodeInfo.roleDescription"))
        // The action view stays hidden when no action is set.
        assertEquals(View.GONE, title.findViewById<TextView>(R.id.secondary_title_action).visibility)
        // By default the start padding is the padding dimension resolved to whole pixels.
        assertEquals(context.resources.getDimensionPixelOffset(R.dimen.secondary_title_padding_horizontal), title.paddingStart)

        // Turning the default margin off zeroes both the start and the top padding.
        title.useDefaultMargin = false
        assertEquals(0, title.paddingStart)
        assertEquals(0, title.paddingTop)
    }

    @Test
    fun roundButtonShowsItsLabelAboveTheSmallSizeAndRoundsToItsDiameter() {
        // A height of "1" is a size above SMALL, so the label given here is shown.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.abRoundButtonHeight, "1")
            .addAttribute(R.attr.roundButtonLabelValue, "Поиск")
            .build()
        val button = RoundButton(context, attrs)
        val label = button.findViewById<TextView>(R.id.round_button_label)

        assertEquals(View.VISIBLE, label.visibility)
        // The label's parent carries the label text as its content description.
        assertEquals("Поиск", (label.parent as View).nodeInfo().contentDescription)

        // A diameter of 96 gives a card corner radius of 48, half the diameter, and sets the label
        // width to 96.
        button.buttonDiameter = 96
        assertEquals(48f, button.findViewById<CardView>(R.id.round_button_card).radius)
        assertEquals(96, label.layoutParams.width)

        // Switching to SMALL hides the label, even when the label text is set again afterwards.
        button.buttonSize = TextSize.SMALL
        button.buttonLabel = "Поиск"
        assertEquals(View.GONE, label.visibility)
    }
}

@RunWith(RobolectricTestRunner::class)
class SwipeableButtonTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun loadingShowsTheLoaderAndDisablesAndCheckedAndLoadingOutliveSavedState() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.swipeableButtonText, "Подтвердить").build()
        // The view id lets saveHierarchyState store its state, and the restored button gets the
        // same id so the state is found.
        val button = SwipeableButton(context, attrs).apply { id = 7 }
        assertEquals("Подтвердить", button.findViewById<TextView>(R.id.swipeable_button_message).text.toString())

        button.setLoading(true)
        button.isChecked = true
        // Idling the looper applies the posted loader and check updates before they are asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.swipeable_button_progress).visibility)
        assertEquals(View.GONE, button.findViewById<View>(R.id.swipeable_button_icon).visibility)
        // Loading is expected to disable the button.
        assertFalse(button.isEnabled)

        val saved = SparseArray<Parcelable>()
        button.saveHierarchyState(saved)
        // A fresh button is built from the same attributes and must regain both the checked and
        // the loading state from the saved array alone.
        val restored = SwipeableButton(context, attrs).apply { id = 7 }
        restored.restoreHierarchyState(saved)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(restored.isChecked)
        assertEquals(View.VISIBLE, restored.findViewById<View>(R.id.swipeable_button_progress).visibility)
        // The last child holds the accessible node, which must report checked and carry the button
        // text.
        val node = AccessibilityNodeInfo().also { restored.getChildAt(restored.childCount - 1).onInitializeAccessibilityNodeInfo(it) }
        assertTrue(node.isChecked)
        assertEquals("Подтвердить", node.text.toString())
    }
}
