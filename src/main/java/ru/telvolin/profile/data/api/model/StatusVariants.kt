package ru.telvolin.profile.data.api.model

/**
 * The "status" values of a personal data record.
 */
enum class StatusVariants(val value: String) {
    CONFIRMED("confirmed"),
    NOT_CONFIRMED("not_confirmed")
}
