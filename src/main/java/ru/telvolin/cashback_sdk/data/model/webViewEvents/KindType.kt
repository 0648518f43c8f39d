/*
 * Two story kinds, SINGLE and PREMIUM, carrying no extra data.
 */
package ru.telvolin.cashback_sdk.data.model.webViewEvents

enum class KindType {

    SINGLE,

    PREMIUM
}
