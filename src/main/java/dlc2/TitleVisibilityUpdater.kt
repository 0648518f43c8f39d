/*
 * Shows the text view when given true and sets it GONE otherwise, so hidden text frees its layout
 * space.
 */
package dlc2

import android.view.View
import android.widget.TextView

internal class TitleVisibilityUpdater(
        private val titleText: TextView
) {
        suspend operator fun invoke(visible: Boolean) {
                titleText.visibility = if (visible) View.VISIBLE else View.GONE
        }
}
