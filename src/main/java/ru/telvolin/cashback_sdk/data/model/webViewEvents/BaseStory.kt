package ru.telvolin.cashback_sdk.data.model.webViewEvents

/**
 * Class describes story from web.
 */
class BaseStory(
    val title: String,
    val id: Int,
    val description: String,
    val imageUrl: String,
    var isWatched: Boolean,
    val style: String,
    val linkEco: String,
    val items: List<BaseStoryItem>,
    val meta: Meta?
) {
    /**
     * Функция, которая возвращает true, если это онбординг
     */
    fun isOnboardingStory(): Boolean = meta?.storyType == Meta.StoryType.ONBOARDING.name
}
