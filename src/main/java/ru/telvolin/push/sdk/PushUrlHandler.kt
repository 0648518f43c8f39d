/*
 * Lets the host claim URIs and handle them asynchronously, reporting success through completion.
 */
package ru.telvolin.push.sdk

import android.net.Uri

import androidx.annotation.Keep

import java.net.URL

@Keep
interface PushUrlHandler {

    fun canHandle(uri: Uri): Boolean

    fun handle(uri: Uri, seamlessSsoUrl: URL?, completion: (Boolean) -> Unit)
}
