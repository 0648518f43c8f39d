/*
 * Gson-mapped user record in which only msisdn is declared non-null.
 */
package ru.telvolin.sso.data.repository

import com.google.gson.annotations.SerializedName

internal data class User(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("alias") val alias: String?,
    @SerializedName("avatar") val avatar: String?
)
