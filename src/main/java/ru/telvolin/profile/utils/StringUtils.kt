/*
 * Null-safe emptiness test on text, true only for one or more characters.
 */
package ru.telvolin.profile.utils

internal object StringUtils {
    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()
}
