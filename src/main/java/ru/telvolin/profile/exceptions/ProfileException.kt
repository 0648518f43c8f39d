package ru.telvolin.profile.exceptions

/**
 * Serves as the open base throwable for library errors, taking optional message and cause.
 */
open class ProfileException(message: String? = null, cause: Throwable? = null) : Throwable(message, cause)
