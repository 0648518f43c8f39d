package ru.telvolin.sso.data

/** The account's number type is not allowed by SSOAccountConfig. */
class UnsupportedNumberTypeException(message: String) : Exception(message)
