package ru.telvolin.sso.data

/** The SDK's own preferences: the current account's token and the chosen master app. */
interface Storage {
    var localAccount: String?
    var masterSha: String?
}
