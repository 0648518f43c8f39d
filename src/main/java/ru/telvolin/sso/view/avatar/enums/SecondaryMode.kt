package ru.telvolin.sso.view.avatar.enums

/** What an avatar without a photo shows: the gender figure or the text. */
enum class SecondaryMode {
    GENDER,
    TEXT,
}
