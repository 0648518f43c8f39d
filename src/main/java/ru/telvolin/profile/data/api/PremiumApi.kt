package ru.telvolin.profile.data.api

import ru.telvolin.profile.data.api.model.premium.PremiumResponse

/**
 * The premium subscription of a phone number in the app with the given package id.
 */
internal interface PremiumApi {
    fun getPremium(phone: String, packageId: String): kotlin.Result<PremiumResponse>
}
