package ru.telvolin.cashback_sdk.data.model.webViewEvents

/**
 * Stories sent by the web page, and the one to open first.
 */
class StoryList(
    val items: List<BaseStory>,
    val index: Int,
)
