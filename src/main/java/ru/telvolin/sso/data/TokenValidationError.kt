package ru.telvolin.sso.data

/** The login's answer could not be checked; msisdn is the account's number when known. */
class TokenValidationError(val msisdn: String?) : Exception("token validation error: $msisdn")
