/*
 * Models one story event payload as nested types: the event wraps a Detail holding the story item,
 * its Meta, a balance and flags. The outer classes need every field, while Action and its nested
 * types are data classes whose properties all have defaults, so they can be built without
 * arguments.
 */
package ru.telvolin.cashback_sdk.data.model.webViewEvents

class WebViewStoryEvent(
    val detail: Detail
) {

    class Detail(
        val storyItem: StoryItem,
        val id: Int?,
        val balance: Int,
        val meta: Meta,
        val showRoamingWarning: Boolean
    ) {

        class Meta(
            val spendingValue: Int?,
            val storyType: String,
        )

        class StoryItem(
            val title: String,
            val description: String,
            val detailedDescription: String,
            val imageUrl: String,
            val style: String,
            val action: Action,
            val badge: StoryBadge
        ) {

            data class Action(
                val data: Data = Data(),
                val kind: String = ""
            ) {
                /**
                 * Its showRoamingWarning is a separate field from the one on Detail.
                 */
                data class Data(
                    val linkEco: String = "",
                    val linkOpenModeEco: String = "",
                    val name: String = "",
                    val showRoamingWarning: Boolean = false,
                    val appearance: Appearance? = Appearance()
                ) {
                    data class Appearance(
                        val kind: String? = "",
                        val color: String? = "",
                        val textColor: String? = "",
                    ) {
                        /**
                         * Matching is exact and case-sensitive: "PREMIUM" gives KindType.PREMIUM,
                         * while "premium", null or any other text gives null.
                         */
                        fun kindType() = when (kind) {
                            "SINGLE" -> KindType.SINGLE
                            "PREMIUM" -> KindType.PREMIUM
                            else -> null
                        }
                    }
                }
            }
        }
    }
}
