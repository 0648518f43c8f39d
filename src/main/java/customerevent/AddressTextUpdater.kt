/*
 * Writes each string into the TextView; it touches a view, so it needs the main thread.
 */
package customerevent

import android.widget.TextView

internal class AddressTextUpdater(private val view: TextView) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        view.text = value
    }
}
