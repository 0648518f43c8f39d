package ru.telvolin.profile.core.metrica

/**
 * Экран или попап события. value is what the analytics event carries.
 */
enum class EventDetails(val value: String) {
    MAIN("main"),
    WEBVIEW("webview")
}
