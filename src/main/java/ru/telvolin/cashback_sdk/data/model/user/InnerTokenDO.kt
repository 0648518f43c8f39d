package ru.telvolin.cashback_sdk.data.model.user

import com.google.gson.annotations.SerializedName

/**
 * Модель с inner token с сервера.
 */
class InnerTokenDO(@SerializedName("token") val innerToken: String?)
