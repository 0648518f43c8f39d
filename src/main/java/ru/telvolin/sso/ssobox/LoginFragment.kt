/*
 * Hosts the SSOAuthForm from its layout and wires it to dependencies read from ServiceLocator. It
 * then either opens a given URL or starts authorization for a phone number. Its arguments come
 * from createInstance. The SMS listener is created with the fragment, launched when the view is
 * created, and removed once the form starts processing or the view is destroyed. The back-press
 * callback is registered on attach and removed on detach.
 */
package ru.telvolin.sso.ssobox

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import ru.telvolin.sso.R
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.sms.IncomingSmsListener
import ru.telvolin.sso.view.SSOAuthForm
import ru.telvolin.sso.view.configureWebViewOnBackPressHandler

internal class LoginFragment : Fragment(R.layout.sdk_sso_layout_passp_auth) {

    private var authForm: SSOAuthForm? = null

    /**
     * Created in the field initializer, so it exists before onAttach; it is nulled in
     * onDestroyView.
     */
    private var incomingSmsListener: IncomingSmsListener? = SDKSSOProvider.createIncomingSmsListener(this)
    private var onBackPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The returned callback is kept so onDetach can remove it; when it finishes, the
        // activity's own back press runs.
        onBackPressCallback = configureWebViewOnBackPressHandler(
            onEnd = { activity?.onBackPressed() },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The form is cleared and its reference dropped so the fragment does not hold the
        // destroyed view.
        authForm?.clear()
        authForm = null
        // This is also called if the auth-processing listener already removed the SMS listener.
        SDKSSOProvider.removeIncomingSmsListener(this)
        incomingSmsListener = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        incomingSmsListener?.launch(activity)
        val form = view.findViewById<SSOAuthForm>(R.id.authFormInternalUseOnly)
        // Once the form starts processing an authorization, incoming SMS are no longer needed.
        form.setOnAuthProcessingListener {
            SDKSSOProvider.removeIncomingSmsListener(this)
        }
        // These values are put into ServiceLocator when SDKSSOImpl is constructed. If any is
        // missing, error() throws IllegalStateException here.
        val identityTokenRepository: IdentityTokenRepository = ServiceLocator.identityTokenRepository
            ?: error("IdentityTokenRepository not initialized")
        // Without these values the form cannot start, so a missing one throws
        // IllegalStateException.
        val listener = ServiceLocator.authFormListener ?: error("IdentityTokenRepository not initialized")
        val sdkSSOSettings = ServiceLocator.ssoSettings ?: error("SSOSettings not initialized")
        form.initialize(identityTokenRepository, listener, sdkSSOSettings)

        // The plugin and the timeout are optional and applied only when set; run passes the stored
        // value to the form's setter.
        ServiceLocator.webViewPlugIn?.run(form::setWebViewPlugin)

        ServiceLocator.sessionTtl?.run(form::setTimeOut)

        // A URL takes precedence: if both arguments are set, the msisdn is ignored. With no URL,
        // authorize gets the msisdn, which may be null.
        val url = arguments?.getString(ARG_URL)
        if (null != url) {
            form.openUrl(url)
        } else {
            val msisdn = arguments?.getString(ARG_MSISDN)
            form.authorize(msisdn)
        }
        // Kept only so onDestroyView can clear the form.
        authForm = form
    }

    companion object {
        private const val ARG_MSISDN = "arg_sso_msisdn"
        private const val ARG_URL = "arg_sso_url"

        /**
         * Either value may be null; a null stored in the Bundle reads back as null in
         * onViewCreated.
         */
        fun createInstance(msisdn: String?, url: String? = null): LoginFragment {
            return LoginFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putString(ARG_MSISDN, msisdn)
                            putString(ARG_URL, url)
                        }
                }
        }
    }
}
