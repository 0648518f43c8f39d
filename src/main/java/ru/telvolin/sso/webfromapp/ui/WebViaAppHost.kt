package ru.telvolin.sso.webfromapp.ui

import androidx.fragment.app.Fragment
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOSettings

/** The web-from-app activity as its screens see it. */
interface WebViaAppHost {
    val identityTokenRepository: Lazy<IdentityTokenRepository>
    val settings: Lazy<SSOSettings>
    fun finishFlow()
    fun showFragment(fragment: Fragment)
}
