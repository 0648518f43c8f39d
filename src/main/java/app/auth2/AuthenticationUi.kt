/*
 * Runs the SSO login screen. render takes the bound view state and hands its SSO form and its
 * close button to two delegated properties, and the setters of those properties wire each view to
 * events. Setting the form first initializes it with the token repository, the settings and a
 * listener. It then arms a cancellation hook on the UI scope and starts authorization, and the
 * listener turns the form's error or success callback into an ErrorEvent or a SuccessEvent. A
 * BooleanRef shared by the listener and the hook records whether a result arrived, so the form is
 * cleared only when the scope ends first. Close-button clicks and back presses become CancelEvent,
 * and each onResume posts CloseEvent.
 */
package app.auth2

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthenticationUi.AuthenticationEvent
import databinding.SelectAccountBinding as AuthViewState
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mvi.MviUi
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.view.SSOAuthForm
import view.clicks.clicks

public class AuthenticationUi constructor(
    tokenRepository: IdentityTokenRepository,
    ssoSettings: SSOSettings
) : MviUi<AuthenticationEvent, Unit, AuthViewState>(Unit), DefaultLifecycleObserver {

    public sealed interface AuthenticationEvent {
        public object CancelEvent : AuthenticationEvent
        public object CloseEvent : AuthenticationEvent
        public class ErrorEvent(public val error: Exception) : AuthenticationEvent
        public class SuccessEvent(public val code: String) : AuthenticationEvent
    }

    /**
     * Assigning this runs the whole auth flow for the new form. Reading it before the first render
     * throws IllegalStateException.
     */
    private var authFormView: SSOAuthForm by AuthFormViewDelegate(tokenRepository, ssoSettings, this)

    private var closeButton: View by object : ReadWriteProperty<Any?, View> {

        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: View) {
            // When the same view is rendered again, the setter returns here, so its clicks are not
            // bound a second time.
            if (value == newValue) return
            value = newValue
            bindInteractions(newValue.clicks()) { AuthenticationEvent.CancelEvent }
        }
    }

    /**
     * This can be null. When it is, no clear hook is armed for a newly set form.
     */
    @get:JvmName("scopeOrNull")
    private val scope get() = getScope()

    private fun <T : Any> bindInteractions(flow: Flow<T>, action: suspend (T) -> AuthenticationEvent) = bindAction(flow, action)

    private fun emit(event: AuthenticationEvent) {
        postInteraction(event)
    }

    override fun onResume(owner: LifecycleOwner) {
        postInteraction(AuthenticationEvent.CloseEvent)
    }

    public fun onBackPressed(): Boolean {
        emit(AuthenticationEvent.CancelEvent)
        // It returns true every time, after posting CancelEvent.
        return true
    }

    override fun render(view: AuthViewState) {
        setAuthForm(view.authForm)
        setCloseButton(view.closeButton)
    }

    private fun setAuthForm(view: SSOAuthForm) {
        authFormView = view
    }

    @JvmName("setCloseButtonView")
    private fun setCloseButton(view: View) {
        closeButton = view
    }

    /**
     * Both callbacks set the flag before emitting, so the cancellation hook sees the result as
     * handled.
     */
    private class AuthFormListenerImpl constructor(
        private val handled: Ref.BooleanRef,
        private val ui: AuthenticationUi
    ) : AuthFormListener {

        override fun onAuthError(ex: Exception) {
            handled.element = true
            ui.emit(AuthenticationEvent.ErrorEvent(ex))
        }

        override fun onAuthSuccess(authResult: AuthResult) {
            handled.element = true
            ui.emit(AuthenticationEvent.SuccessEvent(authResult.code))
        }
    }

    private class AuthFormViewDelegate constructor(
        private val repository: IdentityTokenRepository,
        private val settings: SSOSettings,
        private val ui: AuthenticationUi
    ) : ReadWriteProperty<Any?, SSOAuthForm> {

        private var value: SSOAuthForm? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): SSOAuthForm {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: SSOAuthForm) {
            // Setting the same form again does nothing, so it is not initialized or authorized
            // twice.
            if (value == newValue) return
            value = newValue
            // Each form gets a fresh flag, so a result from an earlier form cannot mark this one
            // as handled.
            val handled = Ref.BooleanRef()
            val listener = AuthFormListenerImpl(handled, ui)
            // This is done before authorize, so the form already holds its listener and settings
            // when authorization starts.
            newValue.initialize(repository, listener, settings)
            // If the scope is null, the launch is skipped and the form is never cleared on finish.
            ui.scope?.launch {
                // never resumes; clears the form once the scope is cancelled without an auth result
                suspendCancellableCoroutine<Unit> {
                    it.invokeOnCancellation(ClearFormOnFinish(handled, newValue))
                }
            }
            newValue.authorize()
        }
    }

    private class ClearFormOnFinish constructor(
        private val handled: Ref.BooleanRef,
        private val form: SSOAuthForm
    ) : (Throwable?) -> Unit {

        /**
         * The cancellation cause is passed through, but onFinished does not look at it.
         */
        override fun invoke(p1: Throwable?) {
            onFinished(p1)
        }

        public fun onFinished(it: Throwable?) {
            // If an error or success was delivered, the form keeps its state. Otherwise clear runs
            // when the scope is cancelled.
            if (!handled.element) {
                form.clear()
            }
        }
    }
}
