/*
 * Draws a "more" screen of title, profile header, menu list, about/support block and logout
 * button, whose visibility and contents follow the authentication state held by the Renderer base
 * class. User clicks become ProfileAction values passed to react. ProfileEvent values sent through
 * send come back through the events flow and drive one-off effects: refreshing the header, showing
 * a logout confirmation dialog, or showing an error snackbar with a retry action. Each view is
 * wired through a property delegate whose setter attaches listeners and state collectors when a
 * new view instance is assigned. The open dialog and snackbar are kept in fields so onStop and
 * hideError can close them.
 */
package app.more

import ru.dortavo.mtsliveapp.R
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.profile.ProfileBinding
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.telvolin.design.F0_2
import ru.telvolin.design.ModalDialog
import ru.telvolin.profile.view.MenuItem
import ru.telvolin.profile.view.MtsProfileAboutAppView
import ru.telvolin.profile.view.MtsProfileLogoutView
import ru.telvolin.profile.view.MtsProfileMenuList
import ru.telvolin.profile.view.MtsProfileView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The state starts as AuthState.Anonymous, so until another state arrives the title is shown, the
 * logout button is hidden and the menu holds one cell. hideWishlist is read only when the menu
 * delegate is created and cannot change afterwards.
 */
internal class MoreRenderer(
    viewLifecycleOwner: LifecycleOwner,
    view: ProfileBinding,
    fragmentManager: FragmentManager,
    hideWishlist: Boolean
) : EventBus<MoreRenderer.ProfileEvent>, Renderer<MoreRenderer.ProfileAction, MoreRenderer.AuthState>(
    viewLifecycleOwner,
    AuthState.Anonymous
), DefaultLifecycleObserver {

    /**
     * One-off signals pushed in through send and handled in bindEvents; each value maps to exactly
     * one UI effect.
     */
    enum class ProfileEvent { AuthenticationUpdated, ConfirmLogout, ProfileError }
    enum class ProfileAction { AboutClicked, CashbackClicked, HelpButtonClicked, LoginClicked, LogoutClicked, LogoutConfirmed, PossibilitiesClicked, ProfileClicked, Resumed, RetryProfileClicked, ServicesClicked, Showed, WishlistClicked }
    /**
     * Logouting counts as signed in for the menu and the logout button, which both test for "not
     * Anonymous", while the title shows only for Anonymous.
     */
    enum class AuthState {Authenticated, Anonymous, Logouting }

    /**
     * Assigned from the binding's divider view in init and used only as the snackbar anchor.
     */
    private var rootView: View
    /**
     * Non-null only while a dialog created by showLogoutDialog is tracked; cleared by
     * dismissLogoutDialog.
     */
    private var logoutDialog: DialogFragment? = null
    /**
     * Last snackbar shown by showErrorSnackbar, kept so hideSnackbar can dismiss it from onStop or
     * hideError.
     */
    private var snackbar: Snackbar? = null
    override val events: Flow<ProfileEvent>
        get() = eventChannel.events

    /**
     * Must stay declared above the init block: init calls bindEvents, which collects events, which
     * reads this field, and Kotlin runs property initializers and init blocks in source order.
     */
    private val eventChannel: EventChannel<ProfileEvent> = EventChannel()

    /**
     * Each delegate object is created here, before init, so the assignments in init go through the
     * custom setters. Reading any of these properties before its first assignment throws
     * IllegalStateException from error().
     */
    private var titleView: TextView by titleRendrerDelegate()
    private var mtsProfileView: MtsProfileView by MoreRendrerViewDelegate()
    private var mtsMenuView: MtsProfileMenuList by mtsProfileMenuListDelegate(hideWishlist)
    private var mtsAboutView: MtsProfileAboutAppView by MoreRendrerAboutViewDelegate()
    private var mtsLogoutView: MtsProfileLogoutView by MoreRendrerLogoutViewDelegate()

    /**
     * Public entry for callers to report the screen as displayed; it only forwards
     * ProfileAction.Showed.
     */
    fun onScreenShown() {
        react(ProfileAction.Showed)
    }

    /**
     * Runs only while this object is registered as an observer of a lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        react(ProfileAction.Resumed)
    }

    init {
        titleView = view.titleView
        rootView = view.dividerView
        mtsProfileView = view.profileView
        mtsMenuView = view.menuList
        mtsAboutView = view.aboutAppView
        mtsLogoutView = view.logoutView
        // Called after every view is assigned, so an event handled at once can already use
        // mtsProfileView.
        bindEvents(view.root, fragmentManager)
    }

    /**
     * Sending ConfirmLogout here, for example, reaches showLogoutDialog through the collector
     * started in bindEvents.
     */
    override suspend fun send(event: ProfileEvent) {
        eventChannel.send(event)
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private fun hideSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * Закрывает диалог выхода и скрывает снекбар при остановке.
     */
    override fun onStop(owner: LifecycleOwner) {
        dismissLogoutDialog()
        hideSnackbar()
    }

    /**
     * The view is the binding's root: its context loads the dialog strings and it is passed to the
     * snackbar builder.
     */
    private fun bindEvents(view: View, fragmentManager: FragmentManager) {
        launchCollect(events) { event ->
            when (event) {
                ProfileEvent.AuthenticationUpdated -> mtsProfileView.refresh()
                ProfileEvent.ConfirmLogout -> showLogoutDialog(view.context, fragmentManager)
                ProfileEvent.ProfileError -> showErrorSnackbar(view)
            }
        }
    }

    /**
     * The primary button reports LogoutConfirmed and then closes the dialog; the cancel button and
     * the cancel action only close it. Every path clears logoutDialog through dismissLogoutDialog.
     */
    private fun showLogoutDialog(context: Context, fragmentManager: FragmentManager) {
        val modalDialog = ModalDialog.ConfirmBuilder().apply {
            withTitle(context.getString(R.string.logoutDialogTitle))
            withMessage(context.getString(R.string.logoutDialogMessage))
            withPrimaryButtonText(context.getString(R.string.logoutDialogConfirm))
            withCancelButtonText(context.getString(R.string.logoutDialogCancel))

            withPrimaryButtonClickListener {
                react(ProfileAction.LogoutConfirmed)
                dismissLogoutDialog()
            }
            withCancelButtonClickListener {
                dismissLogoutDialog()
            }
            withCancelAction {
                dismissLogoutDialog()
            }
        }.build()

        // Each call creates a new dialog and overwrites logoutDialog, so only the latest one is
        // tracked for dismissal.
        modalDialog.show(fragmentManager, ModalDialog.TAG)
        logoutDialog = modalDialog
    }

    /**
     * Re-assigning the same instance does nothing; a new view starts a state collector that makes
     * the title VISIBLE for Anonymous and GONE for Authenticated or Logouting.
     */
    private fun titleRendrerDelegate() = object : ReadWriteProperty<Any?, TextView> {

        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            if (this.value != value) {
                this.value = value
                // Unlike the menu and logout collectors this one has no distinctUntilChanged, so
                // visibility is reapplied on every emitted state.
                launchCollect(stateFlow.map { it == AuthState.Anonymous }) {
                    value.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

    }

    /**
     * Routes the header's login and profile clicks to LoginClicked and ProfileClicked; its back
     * click does nothing.
     */
    private fun MoreRendrerViewDelegate() = object : ReadWriteProperty<Any?, MtsProfileView> {

        private var value: MtsProfileView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MtsProfileView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MtsProfileView) {
            if (this.value != value) {
                this.value = value
                value.setListener(object : MtsProfileView.Listener {
                    override fun onLoginClick() {
                        react(ProfileAction.LoginClicked)
                    }

                    override fun onProfileClick() {
                        react(ProfileAction.ProfileClicked)
                    }

                    override fun onBackClick() {
                        // empty
                    }
                })
            }
        }

    }

    /**
     * Because the state is mapped to a boolean and passed through distinctUntilChanged, the items
     * are rebuilt only when signed-in status flips, e.g. Authenticated to Logouting causes no
     * rebuild.
     */
    private fun mtsProfileMenuListDelegate(hideWishlist: Boolean) = object : ReadWriteProperty<Any?, MtsProfileMenuList> {

        private var value: MtsProfileMenuList? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MtsProfileMenuList {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MtsProfileMenuList) {
            if (this.value != value) {
                this.value = value
                launchCollect(stateFlow
                    .map { it != AuthState.Anonymous }
                    .distinctUntilChanged()
                ) {
                    value.items = buildList {
                        // Example: signed in with hideWishlist false gives "Сервисы", "Избранное",
                        // "Возможности приложения" (three cells); with hideWishlist true, two;
                        // anonymous, only "Возможности приложения".
                        if (it) {
                            addAll(
                                buildList {
                                    add(
                                        MenuItem.Cell(
                                            title = "Сервисы",
                                            iconId = R.drawable.business_more_services_24,
                                            onClickListener = {
                                                react(ProfileAction.ServicesClicked)
                                            },
                                        )
                                    )
                                    if (!hideWishlist) {
                                        add(
                                            MenuItem.Cell(
                                                title = "Избранное",
                                                iconId = R.drawable.business_more_fav_24,
                                                onClickListener = {
                                                    react(ProfileAction.WishlistClicked)
                                                }
                                            )
                                        )
                                    }
                                }
                            )
                        }

                        // Added outside the signed-in branch, so this cell is always last and is
                        // the only one for anonymous users.
                        add(
                            MenuItem.Cell(
                                title = "Возможности приложения",
                                iconId = R.drawable.business_more_possibilities_24,
                                onClickListener = {
                                    react(ProfileAction.PossibilitiesClicked)
                                },
                            )
                        )

                    }
                }


            }
        }

    }

    /**
     * Routes the about and support clicks to AboutClicked and HelpButtonClicked.
     */
    private fun MoreRendrerAboutViewDelegate() = object : ReadWriteProperty<Any?, MtsProfileAboutAppView> {

        private var value: MtsProfileAboutAppView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MtsProfileAboutAppView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MtsProfileAboutAppView) {
            if (this.value != value) {
                this.value = value
                value.setListener(object : MtsProfileAboutAppView.Listener {
                    override val onAboutAppClick: View.OnClickListener = View.OnClickListener { react(ProfileAction.AboutClicked) }
                    override val onSupportClick: View.OnClickListener = View.OnClickListener {react(ProfileAction.HelpButtonClicked) }
                })
            }
        }

    }

    /**
     * Listener and visibility collector are attached once per new view; the button is visible for
     * Authenticated and Logouting and hidden for Anonymous. LogoutClicked only reports the click;
     * the dialog appears when a ConfirmLogout event is sent.
     */
    private fun MoreRendrerLogoutViewDelegate() = object : ReadWriteProperty<Any?, MtsProfileLogoutView> {

        private var value: MtsProfileLogoutView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MtsProfileLogoutView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MtsProfileLogoutView) {
            if (this.value != value) {
                this.value = value
                value.setListener(View.OnClickListener { react(ProfileAction.LogoutClicked) })
                launchCollect(stateFlow
                    .map { it != AuthState.Anonymous }
                    .distinctUntilChanged()
                ) {
                    value.isVisible = it
                }
            }
        }

    }

    /**
     * Its action reacts with RetryProfileClicked; the new snackbar replaces the stored reference,
     * and anchoring to rootView places it above the divider view.
     */
    private fun showErrorSnackbar(view: View) {
        val snackbar = F0_2.c_2(view)
            .d(3)
            .l(view.context.getString(R.string.errorMessage))
            .c(view.context.getString(R.string.retryButton))
            .b { react(ProfileAction.RetryProfileClicked) }
            .a()
        snackbar.setAnchorView(rootView)
        this.snackbar = snackbar
        snackbar.show()
    }

    /**
     * dismissAllowingStateLoss lets this run from onStop, after the fragment manager may have
     * saved its state, without throwing.
     */
    private fun dismissLogoutDialog() {
        logoutDialog?.dismissAllowingStateLoss()
        logoutDialog = null
    }

    /**
     * Public way for callers to close the error snackbar, the same step onStop takes.
     */
    fun hideError() {
        hideSnackbar()
    }

}
