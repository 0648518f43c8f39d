/*
 * Provides shared link handling for the SDK's web view clients. Subclasses implement the two
 * abstract hooks. The concrete helpers either hand a URI to another app through a chooser or send
 * the web view to a Play Store details page. getChooserActivityIntent builds the intent that
 * isLoadingOverridden launches, and isRedirectedToGooglePlay passes a package name from UriHelper
 * into loadGooglePlayUrl.
 */
package ru.telvolin.push.presentation.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.webkit.WebViewClientCompat

import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.utils.deeplink.UriHelper

@Keep
abstract class BaseWebViewClient : WebViewClientCompat() {

    /**
     * Public mutable maps keyed by string, so every caller shares and changes the same instances.
     */
    val pageHistory = mutableMapOf<String, Boolean>()
    val errorHistory = mutableMapOf<String, UncError?>()

    abstract fun shouldOverrideLoading(view: WebView, url: Uri): Boolean

    abstract fun shouldInterceptRequest(context: Context, url: String): WebResourceResponse?

    /**
     * Returns choosing intent for particular [url]
     */
    fun getChooserActivityIntent(url: Uri, context: Context): Intent? {
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = url
        }
        val chooserActivityTitle = context.resources.getString(R.string.chooser_title)

        val chooserActivityIntent = Intent.createChooser(viewIntent, chooserActivityTitle)

        // Resolution is checked on the plain view intent, because a chooser wrapper would resolve
        // even when no app can open the URI. A null result then makes isLoadingOverridden return
        // false without starting anything.
        if (viewIntent.resolveActivity(context.packageManager) == null) {
            return null
        }

        return chooserActivityIntent
    }

    /**
     * Starts a chooser for [url] and returns true if some activity can handle it, false otherwise.
     */
    fun isLoadingOverridden(url: Uri, context: Context): Boolean {
        getChooserActivityIntent(url, context)?.apply {
            context.startActivity(this)
            return true
        }
        return false
    }

    fun isRedirectedToGooglePlay(url: Uri, webView: WebView): Boolean {
        // A null package name leaves the web view untouched and returns false. Otherwise the
        // current page is replaced, e.g. package com.example.app loads the details page ending in
        // id=com.example.app.
        UriHelper.resolvePackageName(uri = url)?.let {
            loadGooglePlayUrl(webView, it)
            return true
        }
        return false
    }

    fun loadGooglePlayUrl(webView: WebView, packageName: String) {
        val googlePlayLink = "https://play.google.com/store/apps/details?id=$packageName"
        webView.loadUrl(googlePlayLink)
    }
}
