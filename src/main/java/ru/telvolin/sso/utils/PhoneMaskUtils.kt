/*
 * Formats a string of digits as a phone number through a mask, where each underscore takes the
 * next digit and any other character is copied unchanged.
 */
package ru.telvolin.sso.utils

internal object PhoneMaskUtils {

    fun applyMask(digits: String, mask: String): String {
        return buildString {
            var index = 0
            // The loop stops right after the last digit is placed, so literals after it are not
            // added and digits beyond the underscores are dropped; "9001234567" with the default
            // mask gives "+7 900 123-45-67". At least one digit is required, since the first
            // underscore reads digits[0].
            for (char in mask) {
                if (char != '_') {
                    append(char)
                } else {
                    append(digits[index])
                    index++
                    if (index >= digits.length) break
                }
            }
        }
    }

    /**
     * Keys are country-code prefixes; the empty key holds the default mask, which adds +7 itself
     * in front of a ten-digit number.
     */
    val countryMasks = mapOf(
        "" to "+7 ___ ___-__-__",
        "7" to "+_ ___ ___-__-__",
        "994" to "+___ __ ___-__-__",
        "374" to "+___ __ __-__-__",
        "375" to "+___ __ ___-__-__",
        "995" to "+___ __ ___-__-__",
        "996" to "+___ __ ___-__-__",
        "992" to "+___ __ ___-__-__",
        "380" to "+___ __ ___-__-__",
        "998" to "+___ __ ___-__-__",
        "373" to "+___ __ __-__-__",
        "993" to "+___ ___ ___-__"
    )
}

/**
 * Formats a number under its country's mask, the longest matching country code first; a
 * ten-digit number takes the default mask. Anything else is returned as it is.
 */
internal fun String.applyMaskToPhoneIfExists(): String {
    if (isEmpty() || any { !it.isDigit() }) return this
    // The empty key is excluded here, so it can only be chosen by the length check below;
    // "994501234567" matches 994 and fills all twelve underscores of its mask.
    val code = PhoneMaskUtils.countryMasks.keys.filter { it.isNotEmpty() && startsWith(it) }.maxByOrNull { it.length }
    return when {
        code != null -> PhoneMaskUtils.applyMask(this, PhoneMaskUtils.countryMasks.getValue(code))
        length == 10 -> PhoneMaskUtils.applyMask(this, PhoneMaskUtils.countryMasks.getValue(""))
        else -> this
    }
}
