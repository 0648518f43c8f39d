/*
 * Receives the SDK's informational and error messages as text.
 */
package ru.telvolin.push.sdk

import androidx.annotation.Keep

@Keep
interface PushSdkLogger {
    fun message(description: String)
    fun error(description: String)
}
