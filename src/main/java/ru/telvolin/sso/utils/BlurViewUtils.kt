/*
 * Provides a dark-theme check for a Context and a fade-out animation for SSOBlurView.
 */
package ru.telvolin.sso.utils

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import ru.telvolin.sso.view.blur.SSOBlurView

/**
 * Функции для работы с [SSOBlurView]
 */
object BlurViewUtils {
    /**
     * Keeps only the night bits of uiMode; if resources or configuration is null the comparison is
     * against null and the result is false.
     */
    val Context.isDarkTheme: Boolean
        get() = (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) ==
            Configuration.UI_MODE_NIGHT_YES

    internal fun SSOBlurView.hideBlur() {
        // Animates from 255 down to 0 over 200 ms, and each frame sets alpha to value/255, so a
        // value of 128 gives about 0.50.
        ValueAnimator.ofInt(255, 0).apply {
            addUpdateListener { updateBlurAlpha(this@hideBlur, it) }
            addListener(BlurHideListener(this@hideBlur))
            duration = 200L
            start()
        }
    }

    private fun updateBlurAlpha(view: SSOBlurView, animation: ValueAnimator) {
        view.alpha = (animation.animatedValue as Int).toFloat() / 255
    }
}
