/*
 * Sets the text view's line limit: unlimited when the flag is true, otherwise four lines.
 */
package dlc2

import android.widget.TextView

internal class DescriptionMaxLinesUpdater(
        private val view: TextView
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(arg: Boolean) {
        view.maxLines = if (arg) Integer.MAX_VALUE else 4
    }
}
