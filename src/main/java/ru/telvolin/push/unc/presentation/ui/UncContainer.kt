package ru.telvolin.push.unc.presentation.ui

import androidx.core.view.children
import app.webview.UncWebView
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Вспомогательный контейнер для UncWebView.
 *
 * При отсоединении от окна останавливает загрузку во всех дочерних UncWebView.
 */
class UncContainer @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Only direct children are stopped. A UncWebView nested inside another child view is not
        // reached.
        children
            .filterIsInstance<UncWebView>()
            .forEach { it.stopLoading() }
    }
}
