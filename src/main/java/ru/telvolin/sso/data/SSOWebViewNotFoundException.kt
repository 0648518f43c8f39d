package ru.telvolin.sso.data

/** The form holds no WebView (the device has no WebView implementation). */
object SSOWebViewNotFoundException : Exception("WebView not found")
