package ru.telvolin.profile.data.repository

import ru.telvolin.profile.data.model.PremiumInfo

/**
 * The premium subscription of a phone number in the app with the given package id.
 */
internal interface PremiumRepository {
    fun getPremiumInfo(phone: String, packageId: String): Result<PremiumInfo>

    /** Drops the kept answer. */
    fun clearCache()
}
