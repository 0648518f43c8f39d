/*
 * Shows a banner TextView only when the badge text is non-blank, then sets that text and the badge
 * icon; a null view is skipped.
 */
package app.stories

import android.widget.TextView
import app.webbridge.loadIconInto
import app.webbridge.setVisibleIf
import ru.telvolin.cashback_sdk.data.model.webViewEvents.StoryBadge

object BannerStoryBinder {
    fun bindBadge(bannerStoryText: TextView?, storyBadge: StoryBadge?) {
        bannerStoryText ?: return
        bannerStoryText.setVisibleIf { !storyBadge?.text.isNullOrBlank() }
        bannerStoryText.text = storyBadge?.text
        bannerStoryText.loadIconInto(storyBadge?.icon)
    }
}
