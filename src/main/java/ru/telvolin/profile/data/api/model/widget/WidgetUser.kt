/*
 * Gson model of the widget user payload, mapping colon-namespaced JSON keys such as "mobile:phone"
 * onto properties. Two flags are computed from raw string fields at construction. getPhoneNumber
 * formats the phone via PhoneFormatter.
 */
package ru.telvolin.profile.data.api.model.widget

import com.google.gson.annotations.SerializedName as c_2
import ru.telvolin.profile.utils.PhoneFormatter

/**
 * isPremium is true for any premium value other than "0", null included; isOrganization needs
 * exactly "Organization".
 */
internal data class WidgetUser(
    @c_2("mnp:operator")
    val operator: String? = null,
    @c_2("mobile:balance")
    val balance: Double = 0.0,
    @c_2("mobile:hasCashbackService")
    val hasCashbackService: Boolean = false,
    @c_2("mobile:phone")
    val phone: String? = null,
    @c_2("profile:avatar")
    val avatar: String? = null,
    @c_2("profile:description")
    val description: String? = "",
    @c_2("profile:description_confirmed")
    val isDescriptionConfirmed: Boolean? = false,
    @c_2("profile:firstname")
    val firstName: String? = null,
    @c_2("profile:lastname")
    val lastName: String? = null,
    @c_2("profile:guid")
    val guid: String? = null,
    @c_2("profile:is_organization")
    val organizationSign: String? = null,
    @c_2("profile:name")
    val name: String? = null,
    @c_2("profile:organization")
    val organization: String? = null,
    @c_2("profile:premium")
    val premium: String? = "0",
    @c_2("profile:type")
    val type: String? = null,
    @c_2("junior")
    val junior: WidgetJunior? = null,
) {

    /**
     * Флаг, указывающий, что пользователь относится к типу
     * "Организация" по полю [organizationSign].
     */
    val isOrganization = organizationSign == "Organization"

    /**
     * Флаг, указывающий, что у пользователя премиум-подписка.
     */
    val isPremium = premium != "0"

    /**
     * A null or empty phone yields ""; any other value is returned as PhoneFormatter.formatPhone
     * formats it.
     */
    fun getPhoneNumber(): String {
        // The isNullOrEmpty check lets phone be passed as a non-null String in the else branch.
        return if (phone.isNullOrEmpty()) "" else PhoneFormatter.formatPhone(phone)
    }
}
