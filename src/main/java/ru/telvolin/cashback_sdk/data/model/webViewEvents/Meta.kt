/*
 * BaseStory compares storyType against StoryType.ONBOARDING.name to detect onboarding stories.
 */
package ru.telvolin.cashback_sdk.data.model.webViewEvents

class Meta(val storyType: String) {
    enum class StoryType {
        ONBOARDING
    }
}
