/*
 * Checks that a ZoomImageView scaled to 2 pans with a dragged finger, when the touches are
 * dispatched through its 400 by 400 parent.
 */
package ru.dortavo.mtsliveapp.features.documentsviewer

import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZoomImageViewTest {

    @Test
    fun aZoomedPageMovesWithTheFinger() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val page = ZoomImageView(context)
        val pager = FrameLayout(context).apply { addView(page, 400, 400) }
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        pager.layout(0, 0, 400, 400)
        // Zoom comes first: the finger is meant to move a page that is already scaled.
        page.scaleTo(2f, 0f, 0f)

        // The touches reach the page through its parent, as a finger's do.
        fun touch(action: Int, x: Float) = pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        touch(MotionEvent.ACTION_DOWN, 100f)
        listOf(130f, 140f, 150f, 160f).forEach { touch(MotionEvent.ACTION_MOVE, it) }

        // The finger goes from 100 to 160, so the page must follow it by 60 px, one to one.
        assertEquals(60f, page.translationX, 0.01f)
    }
}
