/*
 * Page transformer for the stories pager: a page leaving to the left fades and shrinks in place,
 * the page to its right shows unchanged, and pages further away are hidden.
 */
package app.stories

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CardPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width
        when {
            position < -1f -> {
                page.alpha = 0f
            }

            position <= 0f -> {
                page.alpha = 1f - abs(position)
                // The translation cancels the pager's scroll so the page stays put; at position
                // -0.5, alpha is 0.5 and scale is 0.875.
                page.translationX = width * -position
                val scale = 0.75f + 0.25f * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }

            position <= 1f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }

            else -> {
                page.alpha = 0f
            }
        }
    }
}
