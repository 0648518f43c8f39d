package ru.telvolin.profile.utils

/**
 * Shows an 11-digit number as "+7 916 123-45-67"; other numbers stay as they are.
 */
internal object PhoneFormatter {
    fun formatPhone(raw: String): String {
        val digits = raw.filter(Char::isDigit)
        if (digits.length != 11) return raw
        val national = digits.substring(1)
        return "+7 ${national.substring(0, 3)} ${national.substring(3, 6)}-${national.substring(6, 8)}-${national.substring(8)}"
    }
}
