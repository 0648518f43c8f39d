package ru.telvolin.profile.core.metrica

/**
 * Контент события. value is what the analytics event carries.
 */
enum class EventContent(val value: String) {
    APP("app")
}
