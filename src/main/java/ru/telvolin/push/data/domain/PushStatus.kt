package ru.telvolin.push.data.domain

/**
 * Status of a push sent back to the push server by the app callback.
 */
@Suppress("EnumEntryName")
enum class PushStatus {
    delivered,
    open
}
