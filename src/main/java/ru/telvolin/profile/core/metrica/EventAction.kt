package ru.telvolin.profile.core.metrica

/**
 * Действие события. value is what the analytics event carries.
 */
enum class EventAction(val value: String) {
    ELEMENT_SHOW("element_show"),
    ELEMENT_CLICK("element_click"),
    BUTTON_CLICK("button_click"),
    CONFIRMED("confirmed"),
    REJECTED("rejected")
}
