/*
 * The closed set of support menu entries; only Calls carries data.
 */
package support

import app.model3.Phone

sealed interface MenuItem2 {
    data object Appeals : MenuItem2
    data object Chat : MenuItem2
    data object Faq : MenuItem2
    data class Calls(
        val phones: List<Phone>,
    ) : MenuItem2
}
