package ru.telvolin.cashback_sdk.data.model.user

import com.google.gson.annotations.SerializedName

/**
 * Модель с access token с сервера.
 */
class AccessTokenResponseDO(@SerializedName("access_token") val accessToken: String)
