package ru.telvolin.sso.data.repository

import f7.c_2

/**
 * msisdn is non-null in Kotlin, yet Gson can still load it as null.
 */
internal data class User(
    @c_2("msisdn") val msisdn: String,
    @c_2("alias") val alias: String?,
    @c_2("avatar") val avatar: String?
)
