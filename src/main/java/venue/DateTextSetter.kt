/*
 * Writes each given date into the held TextView, replacing its current text.
 */
package venue

import android.widget.TextView

class DateTextSetter(private val view: TextView) {

  suspend operator fun invoke(date: CharSequence) {
    view.text = date
  }
}
