/*
 * Base screen for account pages shown in an authenticated web view, set up by arguments holding
 * the page URL and toolbar title. configure wires the toolbar's back and close buttons and reads
 * the theme, which preparedUrl then adds to the page URL. Links the page opens pass through a
 * handler chain: external schemes, access-token errors, internal links, then external links
 * checked against an allowed host list. The view model comes lazily from ViewModelProvider, so the
 * fragment's ViewModelStore keeps a single instance.
 */
package ru.telvolin.profile.ui.profile

import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import ru.telvolin.profile.ProfileSdk
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.profile.databinding.ProfileFragmentBinding
import ru.telvolin.profile.ui.common.ProfileWebViewClient
import ru.telvolin.profile.ui.common.WebViewMetrics
import ru.telvolin.profile.ui.common.WebViewWithAuthFragment
import ru.telvolin.profile.ui.common.urlhandlers.AccessTokenErrorHandler
import ru.telvolin.profile.ui.common.urlhandlers.ExternalLinkHandler
import ru.telvolin.profile.ui.common.urlhandlers.ExternalSchemeHandler
import ru.telvolin.profile.ui.common.urlhandlers.InternalLinkHandler
import ru.telvolin.profile.ui.common.urlhandlers.UrlHandler
import ru.telvolin.profile.ui.common.urlhandlers.WebLink
import ru.telvolin.profile.utils.ViewUtils
import ru.telvolin.profile.utils.UriUtils

internal abstract class ProfileFragment : WebViewWithAuthFragment() {
    private var isDarkTheme = false

    /**
     * Built on first access through ViewModelFactory, which accepts only classes that
     * ProfileAuthViewModel can be assigned to.
     */
    override val viewModel by lazy(ViewModelLazyInit(this, ViewModelFactory(this)))

    override fun configure(binding: ProfileFragmentBinding) {
        super.configure(binding)

        with(binding.toolbar) {
            isVisible = isShowToolbar()
            setTitle(this@ProfileFragment.toolbarTitle)
            setOnBackIconClickListener(BackPressHandler(this@ProfileFragment))
            setOnCloseClickListener(CloseHandler(this@ProfileFragment))
        }

        // Read after super.configure; preparedUrl depends on it, so reading preparedUrl before
        // this gives a URL without the dark theme.
        isDarkTheme = ViewUtils.isWebViewTheme(binding.root)
    }

    /**
     * Page errors go to handleError through HandleErrorRefSecond; link navigation goes to the
     * chain from createUrlHandler.
     */
    override fun createWebViewClient(): WebViewClient =
        ProfileWebViewClient(createWebViewPlugin(), HandleErrorRefSecond(this), createUrlHandler())

    override val preparedUrl: String get() {
        // Only the dark theme passes a value; in light mode withTheme gets null.
        return UriUtils.withTheme(Uri.parse(url), if (isDarkTheme) THEME_DARK else null).toString()
    }

    override val toolbarTitle: String get() {
        // Falls back to the string resource when there are no arguments or no title entry.
        return arguments?.getString("arg_toolbar_title")
            ?: getString(R.string.mts_profile_fragment_menu_title)
    }

    override val url: String get() {
        // Without arguments or an arg_url entry the account root URL_PERSONAL_LK opens.
        return arguments?.getString("arg_url", null) ?: URL_PERSONAL_LK
    }

    private fun createUrlHandler(): UrlHandler {
        // The current page host joins the external-link allow list; a URL with no host, such as a
        // relative one, falls back to a fixed profile host.
        val baseUrl = Uri.parse(url).host ?: "profile.operator.example"
        // Built from the head: each also sets next on the handler just created, giving external
        // scheme, then access-token error, then internal link, then external link handling; only
        // the head is returned.
        val urlHandlers =
            ExternalSchemeHandler().also {
                // Gets a WebViewMetrics over the SDK reporter and HandleErrorRef, which forwards
                // errors to this fragment's handleError.
                it.next = AccessTokenErrorHandler(WebViewMetrics(ProfileSdk.getMetricaReporter()), HandleErrorRef(this)).also {
                    // requireContext throws if the fragment is detached, so the chain can only be
                    // built while attached.
                    it.next = InternalLinkHandler(
                        setOf(WebLink()),
                        setOf(),
                        requireContext(),
                        ProfileSdk.getAccessTokenSource(),
                        ProfileSdk.getExecutor(),
                        ProfileSdk.documentsApi
                    ).also {

                        // Allowed hosts are the fixed white list plus the current page host found
                        // above.
                        it.next = ExternalLinkHandler(INTERNAL_URL_WHITE_LIST + setOf(baseUrl), requireContext())
                    }
                }
            }

        return urlHandlers
    }

    companion object {

        /**
         * Page addresses built from ApiConfig.baseUrl once, when the companion is first
         * initialized.
         */
        val URL_PERSONAL_INFO = "${ApiConfig.baseUrl}/account/personal"
        val URL_PERSONAL_LK = "${ApiConfig.baseUrl}/account"
        val URL_SECURITY = "${ApiConfig.baseUrl}/account/safety"
        val URL_SINGLE_ACCOUNT = "${ApiConfig.baseUrl}/account/links"
        val URL_BANK_CARDS = "${ApiConfig.baseUrl}/account/payments"
        val URL_CHANGE_ALIAS = "${ApiConfig.baseUrl}/account/personal/add-alias"
        val URL_CHOOSE_AVATAR = "${ApiConfig.baseUrl}/account/personal/change-avatar/choose"
        val URL_UPLOAD_AVATAR = "${ApiConfig.baseUrl}/account/personal/change-avatar/upload"
        val URL_ACCOUNT_CONFIRMATION = "${ApiConfig.baseUrl}/account/personal/podtverzdenie"

        private const val THEME_DARK = "dark"
        private const val QUERY_PARAM_THEME = "theme"

        /**
         * Entries are written as host fragments; how they are matched against a link is up to
         * ExternalLinkHandler.
         */
        private val INTERNAL_URL_WHITE_LIST =
            setOf("operator.example", "gosuslugi", "mgts", "tinkoff.ru", "alfabank.ru", "sber.ru", "mos.ru", "sberbank.ru")

        /**
         * Creates a subclass by reflection, so T needs a public no-argument constructor, and
         * stores url and title under the same keys that url and toolbarTitle read back.
         */
        fun <T : ProfileFragment> newInstance(
            clazz: Class<T>,
            url: String,
            toolbarTitle: String
        ): T {
            return clazz.newInstance().also {
                it.arguments = Bundle().apply {
                    putString("arg_url", url)
                    putString("arg_toolbar_title", toolbarTitle)
                }
            }
        }
    } }
