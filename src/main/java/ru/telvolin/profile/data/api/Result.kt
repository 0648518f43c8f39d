/*
 * Sealed result type whose isSuccess holds only for ApiSuccess instances.
 */
package ru.telvolin.profile.data.api

sealed class Result<out T> {

    val isSuccess: Boolean get() = this is ApiSuccess<*>
}

class ApiSuccess<out T>(val payload: T) : Result<T>()
