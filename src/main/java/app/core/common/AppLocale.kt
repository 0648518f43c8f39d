package app.core.common

import java.util.Locale

/** The locale the app formats its dates in: Russian, the app's language. */
object AppLocale {
    fun current(): Locale = Locale("ru", "RU")
}
