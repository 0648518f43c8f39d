package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.sso.view.SSOAuthForm

/**
 * Binding of auth_login, the sign-in dialog: the SSO login form and its close button.
 */
class SelectAccountBinding private constructor(
    private val rootView: View,
    val authForm: SSOAuthForm,
    val closeButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = SelectAccountBinding(
            view, view.findViewById(R.id.authForm), view.findViewById(R.id.closeButton),
        )
    }
}
