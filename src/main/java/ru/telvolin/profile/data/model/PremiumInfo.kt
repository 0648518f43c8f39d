package ru.telvolin.profile.data.model

import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.api.model.premium.PremiumResponse

/**
 * The user's premium subscription as the premium widget shows it. status 1 means premium;
 * DEFAULT (no status) is shown when it could not be loaded.
 */
class PremiumInfo(
    val name: String?,
    val icon: String?,
    val description: String?,
    val status: Int?,
    val subscriptionStatus: SubscriptionStatus
) {
    fun isPremium(): Boolean = status == 1

    fun isUnknown(): Boolean = status == null

    /**
     * The subscription's state; value is the description shown under the widget.
     */
    enum class SubscriptionStatus(val value: Int) {
        ACTIVE(R.string.mts_profile_premium_status_active),
        CONNECTING(R.string.mts_profile_premium_status_connecting),
        NOT_PAID(R.string.mts_profile_premium_status_not_paid),
        NO_SUBSCRIPTION(R.string.mts_profile_premium_status_no_subscription);

        companion object {
            fun of(value: String?): SubscriptionStatus =
                entries.find { it.name.equals(value, ignoreCase = true) } ?: NO_SUBSCRIPTION
        }
    }

    companion object {
        @JvmField
        val DEFAULT = PremiumInfo(null, null, null, null, SubscriptionStatus.NO_SUBSCRIPTION)

        internal fun from(response: PremiumResponse) = PremiumInfo(
            response.name,
            response.icon,
            response.description,
            response.status,
            SubscriptionStatus.of(response.subscriptionStatus)
        )
    }
}
