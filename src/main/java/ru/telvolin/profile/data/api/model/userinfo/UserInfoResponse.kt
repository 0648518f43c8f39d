/*
 * Holds the user profile payload that Gson reads from JSON, tying each JSON key to a Kotlin
 * property through the aliased SerializedName annotation. Some keys are colon-separated paths,
 * such as "docs:series" or "account:balance", and they map to flat properties. Addresses, personal
 * data, services and junior details reuse other response types, as lists or as a nested object.
 */
package ru.telvolin.profile.data.api.model.userinfo

import com.google.gson.annotations.SerializedName as c_2
import ru.telvolin.profile.data.Service
import ru.telvolin.profile.data.api.model.useraddress.UserAddressResponse

/**
 * Every field except email and isDescriptionConfirmed is nullable. Flags such as is_organization,
 * is_private and premium are typed as strings rather than booleans, and is_private and premium
 * default to "0" in the constructor. description_confirmed is a real Boolean that defaults to
 * false. The fields through updatedAt are var and the later ones are val.
 */
internal data class UserInfoResponse(
    @c_2("birthday")
    var birthday: String?,

    @c_2("contractnumber")
    var contractnumber: String?,

    @c_2("country")
    var country: String?,

    @c_2("gender")
    var gender: String?,

    @c_2("given_name")
    var givenName: String?,

    @c_2("imsi")
    var imsi: String?,

    @c_2("is_organization")
    var isOrganization: String?,

    @c_2("last_name")
    var lastName: String?,

    @c_2("middle_name")
    var middleName: String?,

    @c_2("name")
    var name: String?,

    @c_2("organization")
    var organizationName: String?,

    @c_2("person_id")
    var personId: String?,

    @c_2("picture")
    var picture: String?,

    @c_2("profile:type")
    var profileType: String?,

    @c_2("raw_data")
    var rawData: List<Any>?,

    @c_2("sub")
    var sub: String?,

    @c_2("updated_at")
    var updatedAt: String?,

    @c_2("user_address")
    val userAddress: List<UserAddressResponse>?,

    @c_2("description")
    val description: String?,

    @c_2("docs:type:code")
    val docTypeCode: String?,

    @c_2("docs:status")
    val docStatus: String?,

    @c_2("docs:series")
    val docSeries: String?,

    @c_2("docs:number")
    val docNumber: String?,

    @c_2("docs:type:name")
    val docTypeName: String?,

    @c_2("docs:issuer:date")
    val docIssueDate: String?,

    @c_2("docs:issuer")
    val docIssuer: String?,

    @c_2("address")
    val address: String?,

    @c_2("account:tariff:name")
    val tariffName: String?,

    @c_2("account:tariff:system")
    val tariff: String?,

    @c_2("account:balance")
    val accountBalance: String?,

    @c_2("documents:snils")
    val snils: String?,

    @c_2("documents:inn")
    val inn: String?,

    @c_2("personal_data")
    val personalData: List<PersonalData>?,

    @c_2("email")
    val email: String,

    @c_2("description_confirmed")
    val isDescriptionConfirmed: Boolean = false,

    @c_2("is_private")
    val isPrivate: String? = "0",

    @c_2("account:services")
    val services: List<Service>? = null,

    @c_2("premium")
    val premium: String? = "0",

    @c_2("junior")
    val junior: JuniorResponse? = null
)
