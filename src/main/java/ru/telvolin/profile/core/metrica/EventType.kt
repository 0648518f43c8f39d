package ru.telvolin.profile.core.metrica

/**
 * Тип события. value is what the analytics event carries.
 */
enum class EventType(val value: String) {
    WIDGET("widget")
}
