/*
 * Holds an optional error type and details text, and prints both, including nulls.
 */
package ru.telvolin.profile.view

import ru.telvolin.profile.core.http.error.ErrorType

data class ErrorState(val type: ErrorType?, val details: String?) {

    override fun toString(): String = "Error(type=$type, details=$details)"
}
