/*
 * Sends a non-null error state to the view's error handler, if one is set.
 */
package ru.telvolin.profile.view

import ru.telvolin.profile.core.http.error.ErrorType

class ErrorDispatcher(private val view: MtsProfileView) : (ErrorState?) -> Unit {

    override fun invoke(state: ErrorState?) {
        if (state is ErrorState) {
            // A missing type is reported as Unknown, and missing details as an empty string.
            view.errorHandler?.onError(
                state.type ?: ErrorType.Unknown,
                state.details.orEmpty()
            )
        }
    }
}
