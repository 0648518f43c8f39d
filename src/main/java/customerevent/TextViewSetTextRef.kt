/*
 * Replaces the TextView's text with each value; a null value leaves it empty.
 */
package customerevent

import android.widget.TextView

internal class TextViewSetTextRef(private val view: TextView) : suspend (CharSequence?) -> Unit {
    override suspend fun invoke(seq: CharSequence?) {
        view.text = seq
    }
}
