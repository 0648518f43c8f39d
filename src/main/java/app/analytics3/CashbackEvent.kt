/*
 * Turns cashback user actions and failures into analytics Bundles. Each subclass fills
 * createBaseBundle's output with a fixed set of string keys, and some keys depend on the event's
 * constructor values. The common keys are eventCategory, eventAction, eventLabel, buttonLocation,
 * actionGroup, touchPoint and eco. Failure events mark actionGroup as non_interactions, and user
 * actions mark it as interactions. The eco value is read from EcoModuleConfig each time toBundle
 * runs, so a bundle reflects the platform configured at that moment, not when the event object was
 * created.
 */
package app.analytics3

import android.os.Bundle
import app.cashback.core.EcoModuleConfig

/**
 * Sealed, so a when over CashbackEvent can list every subclass without an else branch. Objects
 * carry no data, and data classes carry the values a bundle needs.
 */
sealed class CashbackEvent: AnalyticsEvent() {

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   element_open
     * eventLabel          -   badge_cashback
     * eco                 -   eco-{platformName}
     * Событие при открытии бейджа кешбэка
     */
    object ElementOpened: CashbackEvent() {

        /**
         * Most events share this source value. The two story events below use a different one, so
         * consumers routing on source will split them.
         */
        override val source = "vntSdkCash"
        /**
         * ElementOpened is a single shared object, yet every call builds a new Bundle, so each
         * call gets a fresh timeStamp and hitId.
         */
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "element_open")
            putString("eventLabel", "badge_cashback")
            // buttonLocation is popup for dialog-related events and screen for badge, story and
            // most error events.
            putString("buttonLocation", "popup")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            // Example: if platformName is "x", eco becomes "eco-x". The same expression closes
            // every event in this class.
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   element_hide
     * eventLabel          -   badge_cashback
     * eco                 -   eco-{platformName}
     * Событие при закрытии диалога кэшбэка
     */
    object ElementHidden: CashbackEvent() {

        override val source = "vntSdkCash"
        /**
         * Differs from ElementOpened only in eventAction, so both share label and location and
         * pair up as open/close of the same badge dialog.
         */
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "element_hide")
            putString("eventLabel", "badge_cashback")
            putString("buttonLocation", "popup")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }


    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   element_tap
     * eventLabel          -   badge_cashback
     * eventValue          -   {cashbackValue?}
     * eco                 -   eco-{platformName}
     * Событие при клике на бэйдж кэшбэка
     */
    data class BadgeClicked(
            val cashbackValue: Int?,
            val text: String
    ): CashbackEvent() {

        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "element_tap")
            putString("eventLabel", "badge_cashback")
            // eventValue is written only when cashbackValue is non-null. For null the key is
            // absent rather than empty, and 150 becomes "150".
            cashbackValue?.let { putString("eventValue", it.toString()) }
            putString("buttonLocation", "screen")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   swipe
     * eventLabel          -   sleduuschaya_stories
     * eventContent          -   {classNumber}_{cardName}
     * eco                 -   eco-{platformName}
     * Событие при свайпе по сториз
     */
    data class StorySwiped(
            val classNumber: Int,
            val cardName: String
    ): CashbackEvent() {

        /**
         * Uses the story-specific source shared with StoryButtonClicked, not the one used by the
         * badge and error events.
         */
        override val source = "mtsCard"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "swipe")
            putString("eventLabel", "sleduuschaya_stories")
            // Joins the two values with an underscore. For example, classNumber 2 and cardName
            // "promo" give "2_promo".
            putString("eventContent", "${classNumber}_${cardName}")
            putString("buttonLocation", "screen")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   button_tap
     * eventLabel          -   {text}
     * eventContent          -   {classNumber}_{cardName}
     * ProductID                 -   {productId?}      -   не обязательный параметр
     * ProductName                 -   {productName?}      -   не обязательный параметр
     * eco                 -   eco-{platformName}
     * Событие при нажатии кнопки в карточке текущей акции
     */
    data class StoryButtonClicked(
            val text: String,

            val classNumber: Int,
            val cardName: String,

            val productId: String? = null,
            val productName: String? = null
    ): CashbackEvent() {

        override val source = "mtsCard"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "button_tap")
            // Here eventLabel is the caller's text as given, unlike the other events, whose labels
            // are fixed strings.
            putString("eventLabel", text)
            putString("eventContent", "${classNumber}_${cardName}")
            putString("buttonLocation", "screen")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
            // ProductID and ProductName default to null and are added only when set, so a bundle
            // may hold neither, one, or both. Unlike the other keys, they start with capitals.
            productId?.let { putString("ProductID", it) }
            productName?.let { putString("ProductName", it) }
        }

    }



    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   confirmed / rejected
     * eventLabel          -   access_to_contacts
     * eco                 -   eco-{platformName}
     * Событие при подтверждении или отклонении доступа к контактам
     */
    data class AccessToContacts(
            val confirmed: Boolean
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            // A when over a Boolean covers both branches, so no else is needed: true gives
            // "confirmed" and false gives "rejected".
            putString("eventAction", when (confirmed) {
                true -> "confirmed"
                false -> "rejected"
            })
            putString("eventLabel", "access_to_contacts")
            putString("buttonLocation", "popup")
            putString("actionGroup", "interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   failed
     * eventLabel          -   open_outer_browser                      -   для ошибок внешнего открытия браузера
     * eventLabel          -   open_inner_browser                      -   для ошибок внутреннего открытия браузера
     * eco                 -   eco-{platformName}
     * Ошибка при открытие браузера
     */
    data class OpenBrowserErrorOccurred(
            val errorText: String?,
            val isInnerBrowser: Boolean
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "failed")
            // The flag picks the label: true gives open_inner_browser and false gives
            // open_outer_browser. The event action stays "failed" either way.
            putString("eventLabel", if (isInnerBrowser) "open_inner_browser" else "open_outer_browser")
            // The error text becomes eventContent only when non-null, and a null error leaves the
            // key out. The other error events below follow the same rule.
            errorText?.let { putString("eventContent", it) }
            putString("buttonLocation", "popup")
            // Errors are tagged non_interactions, which separates them from the user-driven events
            // above, which use interactions.
            putString("actionGroup", "non_interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   failed
     * eventLabel          -   badge_cashback
     * eco                 -   eco-{platformName}
     * Ошибка при показе баланса
     */
    data class BalanceErrorOccurred(
            val errorText: String?
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        /**
         * The balance, inner token, access token and web view error events build the same bundle
         * shape. They differ only in eventLabel, and all use buttonLocation screen.
         */
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "failed")
            putString("eventLabel", "badge_cashback")
            errorText?.let { putString("eventContent", it) }
            putString("buttonLocation", "screen")
            putString("actionGroup", "non_interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   failed
     * eventLabel          -   inner_token
     * eco                 -   eco-{platformName}
     * Ошибка при получении внутреннего токена
     */
    data class InnerTokenErrorOccurred(
            val errorText: String?
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "failed")
            // inner_token separates this token failure from AccessTokenErrorOccurred, whose label
            // is access_token, since both have the same action and content rules.
            putString("eventLabel", "inner_token")
            errorText?.let { putString("eventContent", it) }
            putString("buttonLocation", "screen")
            putString("actionGroup", "non_interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }


    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   failed
     * eventLabel          -   access_token
     * eco                 -   eco-{platformName}
     * Ошибка при получения коннект токена
     */
    data class AccessTokenErrorOccurred(
            val errorText: String?
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "failed")
            putString("eventLabel", "access_token")
            errorText?.let { putString("eventContent", it) }
            putString("buttonLocation", "screen")
            putString("actionGroup", "non_interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

    /**
     * eventCategory       -   sdk_cashback
     * eventAction         -   failed
     * eventLabel          -   web_view
     * eco                 -   eco-{platformName}
     * Ошибка при открытие внутреннего Веб Вью
     */
    data class WebViewOpeningErrorOccurred(
            val errorText: String?
    ): CashbackEvent() {
        override val source = "vntSdkCash"
        override fun toBundle(): Bundle = createBaseBundle().apply {
            putString("eventCategory", "sdk_cashback")
            putString("eventAction", "failed")
            // web_view is the label for failures opening the internal web view, while browser
            // failures use OpenBrowserErrorOccurred with its own labels.
            putString("eventLabel", "web_view")
            errorText?.let { putString("eventContent", it) }
            putString("buttonLocation", "screen")
            putString("actionGroup", "non_interactions")
            putString("touchPoint", "sdk")
            putString("eco", "eco-${EcoModuleConfig.platform.platformName}")
        }
    }

}
