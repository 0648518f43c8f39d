/*
 * Shows the description view only for non-empty text, and sets its content through the UI's
 * formatHtml extension.
 */
package dlc2

import android.view.View
import android.widget.TextView

internal class DescriptionTextUpdater(
        private val view: TextView,
        private val ui: DlcUi
) : suspend (String) -> Unit {

    override suspend fun invoke(text: String) {
        // An empty string hides the view with GONE, so it takes no layout space.
        view.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        view.text = with(ui) { text.formatHtml() }
    }
}
