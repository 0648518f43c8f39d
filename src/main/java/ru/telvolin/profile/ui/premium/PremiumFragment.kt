/*
 * Shows the premium page in the shared authenticated web-view screen, with the toolbar hidden and
 * a theme query parameter read from the view theme during configure; until configure has run, url
 * carries the light theme.
 */
package ru.telvolin.profile.ui.premium

import android.net.Uri
import ru.telvolin.profile.databinding.ProfileFragmentBinding
import ru.telvolin.profile.ui.common.WebViewWithAuthFragment
import ru.telvolin.profile.utils.ViewUtils

internal class PremiumFragment : WebViewWithAuthFragment() {

    private var isDarkTheme = false

    override fun isShowToolbar() = false

    override fun configure(binding: ProfileFragmentBinding) {
        super.configure(binding)

        isDarkTheme = ViewUtils.isWebViewTheme(binding.root)
    }

    override val url: String get() {
        // The base address has no path or query, so a dark theme yields it with only theme=dark as
        // its query.
        return Uri.parse("https://premium.operator.example").buildUpon().apply {
            appendQueryParameter(QUERY_PARAM_THEME, if (isDarkTheme) THEME_DARK else THEME_LIGHT)
        }.build().toString()
    }

    override fun onClose() = Unit

    private companion object {

        private const val THEME_DARK = "dark"
        private const val THEME_LIGHT = "light"
        private const val QUERY_PARAM_THEME = "theme"
    }
}
