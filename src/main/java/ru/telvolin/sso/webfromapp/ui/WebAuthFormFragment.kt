/*
 * Hosts the SSO sign-in form and starts it with an optional MSISDN from the arguments. It adds a
 * back-press callback, launches the incoming SMS listener when the view is created and wires the
 * form to the activity's token repository, settings and an ActivityAuthListener. In onDestroy it
 * clears the form and removes the SMS listener.
 */
package ru.telvolin.sso.webfromapp.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.telvolin.sso.SsoResources
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.sms.IncomingSmsListener
import ru.telvolin.sso.view.SSOAuthForm

internal class WebAuthFormFragment : Fragment(SsoResources.layout.sdk_sso_fragment_auth) {

    /**
     * Null when there are no arguments or no MSISDN was put in them.
     */
    private val msisdn: String? by lazy {
        arguments?.getString(ARG_MSISDN)
    }
    private var authForm: SSOAuthForm? = null
    /**
     * Created when the fragment is constructed and released in onDestroy.
     */
    private var smsListener: IncomingSmsListener? = SDKSSOProvider.createIncomingSmsListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        authForm?.clear()
        authForm = null
        SDKSSOProvider.removeIncomingSmsListener(this)
        smsListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authForm = view.findViewById(SsoResources.SsoViewIds.ssoAuthForm)
        // Launched on each view creation with the current activity.
        smsListener?.launch(requireActivity())
        // The host activity must implement WebViaAppHost and be an SSOWebViaAppActivity, or
        // these casts throw.
        authForm?.initialize(
            repository = (requireActivity() as WebViaAppHost).identityTokenRepository.value,
            listener = ActivityAuthListener(requireActivity() as WebViaAppHost as SSOWebViaAppActivity),
            ssoSettings = (requireActivity() as WebViaAppHost).settings.value
        )
        // Starts sign-in with the preset number, or with none when msisdn is null.
        authForm?.authorize(msisdn)
    }

    companion object {
        const val ARG_MSISDN = "arg_msisdn"
    }
}
