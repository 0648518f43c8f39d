/*
 * Badge for a story item; both fields have defaults, so it can be built without arguments.
 */
package ru.telvolin.cashback_sdk.data.model.webViewEvents

data class StoryBadge(
    val icon: String = "",
    val text: String = ""
)
