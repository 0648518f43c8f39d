/*
 * An HttpException with the fixed title "Unauthorized" and optional details and extra.
 */
package ru.telvolin.sso.data

class UnauthorizedException(details: String? = null, extra: String? = null) : HttpException(
    title = "Unauthorized",
    details = details,
    extra = extra
)
