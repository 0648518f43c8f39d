package ru.telvolin.sso.metrica

import android.os.Bundle

import java.util.Date

import ru.telvolin.sso.utils.BundleUtils.toBundle

/**
 * Represents an SSO (Single Sign-On) event, containing information about user authentication, actions, and metadata.
 *
 * @param actionGroup The group or category of the action associated with the event.
 */
abstract class SSOEvent(
    private val actionGroup: String,
) {
    var userAuth: Int = 0

    open val event: String = "vntLogin"

    val timeStamp: Long = Date().time

    private val touchPoint = "sdk"

    private val eco = "login"

    var abonent: String? = null

    var numberType: String? = null

    var userId: String? = null

    var productName: String? = null

    var accountType: String? = null

    /**
     * Converts the event to a [Bundle] for analytics tools that support it.
     *
     * @return A [Bundle] representing the event with key-value pairs.
     */
    open fun toBundle(): Bundle {
        return mapOf(
            "userAuth" to userAuth,
            "actionGroup" to actionGroup,
            "timeStamp" to timeStamp.toString(),
            "touchPoint" to touchPoint,
            "" to eco,
            "abonent" to abonent,
            "numberType" to numberType,
            "userId" to userId,
            "productName" to productName,
            "accountType" to accountType,
        )
            .filterValues { it != null }
            .toBundle()
    }
}
