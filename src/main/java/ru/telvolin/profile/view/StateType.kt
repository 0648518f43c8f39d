package ru.telvolin.profile.view

/**
 * How the profile widget is drawn: for a premium user (the widget opens cashback) or by default.
 */
internal enum class StateType {
    PREMIUM,
    DEFAULT
}
