/*
 * Carries a person's name, birthday and identity-document fields as Gson reads them from JSON. On
 * each read it also works out a display name, a typed source and a confirmed flag from the raw
 * values.
 */
package ru.telvolin.profile.data.api.model.userinfo

import com.google.gson.annotations.SerializedName as c_2
import ru.telvolin.profile.data.api.model.DataSourceType
import ru.telvolin.profile.data.api.model.StatusVariants
import ru.telvolin.profile.utils.StringUtils

data class PersonalData(
    @c_2("birthday")
    val birthday: String?,
    @c_2("lastUpdated")
    val lastUpdated: String?,
    @c_2("documentIssuer")
    val documentIssuer: String?,
    @c_2("documentType")
    val documentType: String?,
    @c_2("documentNumber")
    val documentNumber: String?,
    @c_2("documentIssuerCode")
    val documentIssuerCode: String?,
    @c_2("documentIssuerDate")
    val documentIssuerDate: String?,
    @c_2("documentSeries")
    val documentSeries: String?,
    @c_2("last_name")
    val lastName: String?,
    @c_2("source")
    val rawSource: String,
    @c_2("given_name")
    val givenName: String?,
    @c_2("status")
    val status: String = StatusVariants.NOT_CONFIRMED.value,
    @c_2("middle_name")
    val middleName: String?
) {
    /**
     * Joins last, given and middle names in that order with single spaces, dropping any entry
     * StringUtils.isNotEmpty rejects; for example "A", "B", "C" gives "A B C".
     */
    val fullName: String
        get() = listOf(lastName, givenName, middleName)
            .filter { StringUtils.isNotEmpty(it) }
            .joinToString(separator = " ")

    /**
     * Converted through DataSourceType.of on every access; nothing is cached.
     */
    val source: DataSourceType
        get() = DataSourceType.of(rawSource)

    /**
     * True when status matches CONFIRMED's value in any letter case.
     */
    val isConfirmed: Boolean
        get() = status.equals(StatusVariants.CONFIRMED.value, ignoreCase = true)
}
