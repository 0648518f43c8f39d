package ru.telvolin.sso.data

/** The login form's theme, sent as its query value. */
enum class FormTheme(val parameter: String) {
    LIGHT("light"),
    DARK("dark"),
}
