/*
 * Sets the view to VISIBLE for true and to GONE for false.
 */
package customerevent

import android.view.View

private class VisibilityUpdater(private val view: View) {
    suspend operator fun invoke(visible: Boolean) {
        view.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }
}
