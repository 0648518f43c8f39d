/*
 * Suspend callback showing the wrapped View on true and setting it GONE on false, so it frees its
 * layout space.
 */
package eventcode

import android.view.View

class ViewVisibilityUpdater(
    private val view: View
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(
        checked: Boolean
    ) {

        val state = if (checked) {
            View.VISIBLE
        } else {
            View.GONE
        }

        view.visibility = state

    }

}
