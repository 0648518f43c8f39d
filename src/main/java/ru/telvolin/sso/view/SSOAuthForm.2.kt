package ru.telvolin.sso.view

import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import ru.telvolin.sso.R

/**
 * Null while the fragment has no view.
 */
val Fragment.loginWebView: WebView?
    get() = view?.loginWebView

val View.loginWebView: WebView?
    get() = findViewById(R.id.sdkSsoWebLoginForm)

fun Fragment.configureWebViewOnBackPressHandler(onEnd: () -> Unit): OnBackPressedCallback {
    val backPressCallback = BackPressCallback(this, onEnd)
    // Tied to this fragment's lifecycle, so the dispatcher drops the callback once the fragment is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    return backPressCallback
}

// Falls back to the default dependencies when the view is not hosted by a DialogMarker context
val View.injector: SsoDependencies
    get() = (context as? DialogMarker)?.router ?: DefaultSsoDependencies
