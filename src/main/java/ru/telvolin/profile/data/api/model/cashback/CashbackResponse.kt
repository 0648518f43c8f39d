/*
 * Gson model of a cashback response with current, total and pending cashback as Long values, a
 * last activity date kept as a raw string and a status with its description.
 */
package ru.telvolin.profile.data.api.model.cashback

import com.google.gson.annotations.SerializedName

internal data class CashbackResponse(
    @SerializedName("cashBackValue") val cashBackValue: Long,
    @SerializedName("allCashBackValue") val allCashBackValue: Long,
    @SerializedName("lastActivityDate") val lastActivityDate: String,
    @SerializedName("freeComStatus") val freeComStatus: String,
    @SerializedName("freeComStatusDescription") val freeComStatusDescription: String,
    @SerializedName("isMtsCustomer") val isMtsCustomer: Boolean,
    @SerializedName("pendingCashBackValue") val pendingCashBackValue: Long
)
