/*
 * Writes each given address into the held TextView, replacing its current text.
 */
package venue

import android.widget.TextView

class AddressTextSetter(private val view: TextView) {

  suspend operator fun invoke(address: CharSequence) {
    view.text = address
  }
}
