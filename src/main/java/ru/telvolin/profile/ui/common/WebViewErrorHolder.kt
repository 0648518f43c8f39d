package ru.telvolin.profile.ui.common

import ru.telvolin.profile.exceptions.WebViewException

/**
 * Wraps a WebViewException so it can be passed on as a single value.
 */
class WebViewErrorHolder(
    /**
     * Информация об ошибке WebView
     */
    val error: WebViewException
)
