/*
 * Declares an injector for UncPresenter and UncWebView under UncScope, built through its nested
 * Builder.
 */
package ru.telvolin.push.unc.di

import app.unc.binding.UncPresenter
import app.webview.UncWebView

import androidx.annotation.Keep
import androidx.lifecycle.ViewModelStoreOwner

@UncScope
@Keep
interface UncSubComponent {
    fun inject(unc: UncPresenter)

    fun inject(view: UncWebView)

    interface Builder {
        // Supplies the owner whose ViewModelStore holds UncViewModel; set it before build().
        fun setOwner(owner: ViewModelStoreOwner): Builder

        fun build(): UncSubComponent
    }
}
