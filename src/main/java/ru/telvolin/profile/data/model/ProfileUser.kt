/*
 * Models a user profile and derives display values from it. The name fields are fixed once, at
 * construction. The init block picks one PersonalData entry with selectPersonalData and falls back
 * first to the raw constructor names, then to an empty string. The display helpers try
 * description, the names and the organization in a fixed order. The service and premium flags come
 * straight from the constructor values.
 */
package ru.telvolin.profile.data.model

import ru.telvolin.profile.data.CashbackService
import ru.telvolin.profile.data.Service
import ru.telvolin.profile.data.api.model.DataSourceType
import ru.telvolin.profile.data.api.model.userinfo.PersonalData
import ru.telvolin.profile.utils.PhoneFormatter

class ProfileUser(
    rawFirstName: String? = null,
    rawLastName: String? = null,
    rawMiddleName: String? = null,
    var description: String,
    var phoneRaw: String,
    var picture: String,
    val addresses: List<UserAddress> = arrayListOf(),
    var snils: String = "",
    var inn: String = "",
    val email: String?,
    val personalData: List<PersonalData> = emptyList(),
    val organization: String?,
    val organizationType: OrganizationType,
    val isDescriptionConfirmed: Boolean = false,
    val isPrivate: Boolean = false,
    val services: List<Service>? = null,
    val premium: String = "0"
) {
    val firstName: String
    val lastName: String
    val middleName: String

    /**
     * personalData is a constructor property, so it is already set when selectPersonalData reads
     * it here. Each name falls back on its own when no entry is selected.
     */
    init {
        val personalDataSelected = selectPersonalData()
        firstName = personalDataSelected?.givenName ?: rawFirstName ?: ""
        lastName = personalDataSelected?.lastName ?: rawLastName ?: ""
        middleName = personalDataSelected?.middleName ?: rawMiddleName ?: ""
    }

    // Prefers Gosuslugi data, then biometric data, then any confirmed entry.
    fun selectPersonalData() : PersonalData? {
        return when {
            isGosuslugiConnected() -> {
                personalData.firstOrNull {
                    it.source == DataSourceType.GS
                }
            }
            // Reached only when no confirmed GS entry exists. The pick below then takes the first
            // BIOMETRIC entry, whether or not it is confirmed.
            isBiometricConnected() -> {
                personalData.firstOrNull {
                    it.source == DataSourceType.BIOMETRIC
                }
            }
            else -> {
                personalData.firstOrNull {
                    it.isConfirmed
                }
            }
        }
    }

    fun getHasCashbackService() = services?.firstOrNull {
        it == CashbackService
    } != null

    fun isGosuslugiConnected(): Boolean {
        return personalData.find {
            it.source == DataSourceType.GS && it.isConfirmed
        } != null
    }

    fun isBiometricConnected(): Boolean {
        return personalData.findLast {
            it.source == DataSourceType.BIOMETRIC && it.isConfirmed
        } != null
    }

    fun getPhoneNumber(): String = PhoneFormatter.formatPhone(phoneRaw)

    /**
     * Example: empty description, firstName "Ivan" and lastName "Petrov" give "Ivan Petrov". With
     * an empty firstName, the organization is returned only for commercial users, and a null
     * organization yields "".
     */
    fun getUserName(): String {
        return description.takeIf {
            it.isNotEmpty()
        } ?: firstName.takeIf {
            it.isNotEmpty()
        }?.let {
            "$firstName $lastName"
        } ?: organization.takeIf {
            isCommercial()
        } ?: ""
    }

    /**
     * Same order as getUserName, but yields firstName alone, without lastName.
     */
    fun getContactName(): String {
        return description.takeIf {
            it.isNotEmpty()
        } ?: firstName.takeIf {
            it.isNotEmpty()
        } ?: organization.takeIf {
            isCommercial()
        } ?: ""
    }

    /**
     * && binds tighter than ||, so a PERSON counts only when isPrivate is true, while an
     * ORGANIZATION always counts.
     */
    fun isCommercial(): Boolean {
        return organizationType == OrganizationType.ORGANIZATION ||
                organizationType == OrganizationType.PERSON && isPrivate
    }

    /**
     * A non-null services list, even an empty one, marks a subscriber.
     */
    fun isMtsSubscriber(): Boolean = services != null
    /**
     * Any premium value other than "0" counts as premium.
     */
    fun isPremium(): Boolean = premium != "0"
}
