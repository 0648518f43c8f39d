/*
 * Shows the junior page inside the shared authenticated web-view screen, with the toolbar hidden
 * and the colour scheme sent as a theme query parameter. configure sets the theme flag that url
 * reads, so if url is read before configure, isDarkTheme is still false and "light" is sent.
 */
package ru.telvolin.profile.ui.junior

import android.net.Uri
import ru.telvolin.profile.databinding.ProfileFragmentBinding
import ru.telvolin.profile.ui.common.WebViewWithAuthFragment
import ru.telvolin.profile.utils.ViewUtils

internal class JuniorFragment : WebViewWithAuthFragment() {

    private var isDarkTheme = false

    override fun isShowToolbar() = false

    override fun configure(binding: ProfileFragmentBinding) {
        super.configure(binding)

        isDarkTheme = ViewUtils.isWebViewTheme(binding.root)
    }

    override val url: String get() {
        return Uri.parse("https://junior.operator.example/api/v2/redirect/websso/authorize").buildUpon().apply {
            appendQueryParameter(QUERY_PARAM_THEME, if (isDarkTheme) THEME_DARK else THEME_LIGHT)
        }.build().toString()
    }

    /**
     * Closing this screen needs no extra action, so the override does nothing.
     */
    override fun onClose() = Unit

    private companion object {

        private const val THEME_DARK = "dark"
        private const val THEME_LIGHT = "light"
        private const val QUERY_PARAM_THEME = "theme"
    }
}
