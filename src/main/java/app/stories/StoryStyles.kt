/*
 * Picks story button styling by KindType: a background drawable and a colour resource id.
 */
package app.stories

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.webbridge.parseColorOrDefault
import compat.DimensionUtils
import ru.dortavo.mtsliveapp.R.color as Colors
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import ru.telvolin.cashback_sdk.data.model.webViewEvents.KindType

object StoryStyles {
    fun createBackground(ctx: Context, storyType: KindType, storyButtonColor: String?) =
        when (storyType) {
            // PREMIUM uses a fixed drawable resource and ignores storyButtonColor.
            KindType.PREMIUM -> ContextCompat.getDrawable(ctx, Drawables.premiumStoryButtonBackground)
            // SINGLE builds a rounded rectangle whose radius comes from a dimen converted to
            // pixels and whose colour is parsed from storyButtonColor, falling back to the
            // premiumStory colour.
            KindType.SINGLE -> GradientDrawable().apply {
                cornerRadius = DimensionUtils.toPixels(ctx.resources, Dimens.storyButtonCornerRadius)
                setColor(ctx.parseColorOrDefault(storyButtonColor, Colors.premiumStory))
            }
        }

    /**
     * Returns a colour resource id, not a resolved colour, so callers still resolve it with a
     * Context.
     */
    fun getStoryColor(storyType: KindType): Int {
        return when (storyType) {
            KindType.PREMIUM -> Colors.premiumStory
            KindType.SINGLE -> Colors.singleStory
        }
    }
}
