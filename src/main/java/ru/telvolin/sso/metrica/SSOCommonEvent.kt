package ru.telvolin.sso.metrica

import android.os.Bundle

import androidx.core.os.bundleOf
import ru.telvolin.sso.logger.SSOLogCategory

/**
 * SSOCommonEvent is an abstract class representing a common structure for SSO-related events.
 *
 * @property eventCategory The category of the event.
 * @property eventAction The action associated with the event.
 * @property eventLabel The label for the event.
 * @property details Additional details about the event.
 * @property referer The referer of the event.
 * @property headers The headers associated with the event.
 * @property ssoEventLabel The SSO event label.
 * @property state The state of the event.
 * @property deviceId The device identifier associated with the event.
 * @property category The log category of the event.
 */
abstract class SSOCommonEvent(
    val eventAction: String,
    val eventLabel: String,
    val details: String? = null,
    val referer: String? = null,
    val headers: String? = null,
    val ssoEventLabel: String? = null,
    val state: String? = null,
    val deviceId: String? = null,
    val category: SSOLogCategory? = null,
    actionGroup: String,
) : SSOEvent(actionGroup) {

    private val eventCategory: String = ""

    private fun createEventName(): String {
        return listOf(
            eventCategory,
            eventAction.split("_", limit = 2).first(),
            eventLabel
        ).joinToString("-")
    }

    override val event: String
        get() = createEventName()

    override fun toBundle(): Bundle {
        val bundle = super.toBundle()
        bundle.putAll(
            bundleOf(
                "eventAction" to eventAction,
                "eventLabel" to eventLabel,
                "eventCategory" to this.eventCategory
            )
        )
        return bundle
    }
}
