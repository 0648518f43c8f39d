package ru.telvolin.sso.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import ru.telvolin.sso.view.blur.SSOBlurView

/** Takes the blur view off the screen once it has faded out. */
internal class BlurHideListener(private val view: SSOBlurView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
