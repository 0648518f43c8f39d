package ru.telvolin.cashback_sdk.data.model.webViewEvents

/**
 * Class describes item of story from web.
 */
data class BaseStoryItem(
    val title: String = "",
    val description: String = "",
    val detailedDescription: String = "",
    val id: Int? = null,
    val imageUrl: String = "",
    val style: String = "",
    val action: WebViewStoryEvent.Detail.StoryItem.Action = WebViewStoryEvent.Detail.StoryItem.Action(),
    val badge: StoryBadge = StoryBadge(),
    val showRoamingWarning: Boolean = false
)
