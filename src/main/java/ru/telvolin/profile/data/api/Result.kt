package ru.telvolin.profile.data.api

sealed class Result<T : Any, E : Any> {

    class Success<T : Any, E : Any>(val value: T) : Result<T, E>()

    /**
     * False for ResultError, since it is not a Success.
     */
    val isSuccess: Boolean get() = this is Success<*, *>
}
