/*
 * Delivers a Result to an SdkCallback without letting callback exceptions escape.
 */
package ru.telvolin.push.sdk

import androidx.annotation.Keep

@Keep
internal fun <T> Result<T>.runCallbackSafely(sdkCallback: SdkCallback<T>) {
    try {
        sdkCallback.onSuccess(this.getOrThrow())
    } catch (error: Throwable) {
        // If onSuccess itself throws on a successful result, the exception is swallowed and
        // onError is not called.
        if (this.isSuccess) return
        try {
            // A null message is passed as the text "null".
            sdkCallback.onError(error.message.toString())
        } catch (error: Throwable) {
            // No operations
        }
    }
}
