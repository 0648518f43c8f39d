/*
 * Each call returns a new Russian-language Locale with no country set.
 */
package app.chat

import java.util.Locale

object RussianLocaleProvider : () -> Locale {
    override fun invoke(): Locale {
        return Locale("ru")
    }
}
