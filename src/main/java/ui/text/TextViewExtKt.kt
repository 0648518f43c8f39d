/*
 * Sets a TextView's text and hides the view when that text is null, empty or whitespace only.
 */
package ui.text

import android.view.View
import android.widget.TextView

internal fun TextView.setTextOrHide(text: String?) {
    // The text is assigned even when the view is hidden, so a blank string like two spaces is kept
    // but not shown.
    this.text = text
    this.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
