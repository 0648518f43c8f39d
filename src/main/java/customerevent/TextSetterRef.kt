/*
 * Sets the TextView's text to each value received; null clears it.
 */
package customerevent

import android.widget.TextView

internal class TextSetterRef(private val view: TextView) : suspend (CharSequence?) -> Unit {
    override suspend fun invoke(text: CharSequence?) {
        view.text = text
    }
}
