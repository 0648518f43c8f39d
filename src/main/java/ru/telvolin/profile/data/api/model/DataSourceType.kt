package ru.telvolin.profile.data.api.model

/**
 * Where a personal data record comes from: the state services portal (GS), a biometric check, or
 * anything else.
 */
enum class DataSourceType(val value: String) {
    GS("gs"),
    BIOMETRIC("biometric"),
    OTHER("other");

    companion object {
        fun of(value: String?): DataSourceType = entries.find { it.value.equals(value, ignoreCase = true) } ?: OTHER
    }
}
