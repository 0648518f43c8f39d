/*
 * Pairs an event's origin and name with its StoryList detail, visible only inside this module.
 */
package ru.telvolin.cashback_sdk.data.model.webViewEvents

internal data class WebViewStoryListEvent(
    val eventOrigin: String,
    val eventName: String,
    val detail: StoryList
)
