/*
 * Sets the given string as the text view's text, unchanged.
 */
package dlc2

import android.widget.TextView

internal class EventTitleTextUpdater(
        private val textView: TextView
) {
        suspend operator fun invoke(text: String) {
                textView.text = text
        }
}
