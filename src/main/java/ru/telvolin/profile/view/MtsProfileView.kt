/*
 * A FrameLayout widget that shows either a user's profile card or a login block. It acts as its
 * own LifecycleOwner so it can observe LiveData from a lazily created view model while attached.
 * Construction inflates the binding, reads the view type from XML attributes, hides both
 * containers, wires throttled clicks and binds an empty ProfileState through
 * MtsProfileWidgetConfigurator. Attaching registers broadcast receivers, observes error and state
 * LiveData, hooks into the host activity, fetches the profile and moves the lifecycle to RESUMED;
 * detaching reverses this and sets DESTROYED. Clicks go to an optional Listener and errors to an
 * optional OnErrorHandler, with a snackbar as fallback.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ru.telvolin.design.Snackbars as Snackbar
import ru.telvolin.profile.utils.ProfileDependencies
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.core.http.error.ErrorType
import ru.telvolin.profile.core.metrica.EventDetails
import ru.telvolin.profile.core.metrica.EventType
import ru.telvolin.profile.core.metrica.MetricaCategory
import ru.telvolin.profile.core.metrica.MetricaEventFactory
import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.core.receiver.NetworkChangeReceiver
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.databinding.ProfileViewBinding
import ru.telvolin.profile.databinding.btnLogin
import ru.telvolin.profile.databinding.ivBackWide
import ru.telvolin.profile.databinding.phoneTextView
import ru.telvolin.profile.databinding.userName
import ru.telvolin.profile.databinding.viewDefault
import ru.telvolin.profile.databinding.viewNavigation
import ru.telvolin.profile.ui.premium.PremiumFragment
import ru.telvolin.profile.utils.ImageLoader
import ru.telvolin.profile.utils.ProfileLogger
import ru.telvolin.profile.utils.ThemedContextWrapper
import ru.telvolin.profile.utils.ViewUtils
import ru.telvolin.profile.view.state.MtsProfileWidgetConfigurator
import kotlin.properties.Delegates

/**
 * The superclass receives ThemedContextWrapper(originContext), so every use of `context` inside
 * this view (inflation, strings, receivers) goes through the wrapper.
 */
class MtsProfileView @JvmOverloads constructor(
    originContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ThemedContextWrapper(originContext), attrs, defStyleAttr), LifecycleOwner {

    /**
     * Consulted on attach, in refresh and before opening the premium screen; each call reads the
     * current connection state.
     */
    private val networkChecker: NetworkChecker
    internal val binding: ProfileViewBinding
    internal val lifecycleRegistry: LifecycleRegistry
    /**
     * The view model is created on first read of viewModel; in this class that happens in
     * onAttachedToWindow or refresh, not during construction.
     */
    private val viewModelLazy = lazy(ViewModelCreator(this))
    private var listener: Listener? = null
    /**
     * Assigned in init to the same LifecycleRegistry as lifecycleRegistry, so both names move
     * together.
     */
    override val lifecycle: LifecycleRegistry
    private val fragmentCallbacks = FragmentDestroyCallback(this)
    private val lifecycleObserver = LifecycleStateObserver(this)
    /**
     * Reading it before assignment throws, so the assignment in init must come before the first
     * bindUiState call.
     */
    private var widgetConfigurator: MtsProfileWidgetConfigurator by Delegates.notNull()
    internal var errorHandler: OnErrorHandler? = null
    /**
     * Non-null only while the connectivity receiver is registered, which happens only when attach
     * finds no connection.
     */
    private var connectivityReceiver: NetworkChangeReceiver? = null
    private var refreshReceiver: ProfileRefreshReceiver? = null

    /**
     * Тип отображения профиля.
     * @property AVATAR Стандартный вид.
     * @property NAVIGATION Навигационный вид.
     */
    enum class ViewType {
        AVATAR,
        NAVIGATION;

        companion object
    }

    /**
     * Set by setupAttributes, setViewType or onRestoreInstanceState; onSaveInstanceState checks
     * isInitialized before reading it.
     */
    private lateinit var viewType: ViewType

    init {
        networkChecker = ProfileDependencies.networkChecker()
        // Passing this as parent attaches the inflated layout as children of this FrameLayout.
        binding = ProfileViewBinding.inflate(LayoutInflater.from(context), this)
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycle = lifecycleRegistry
        if (attrs != null) {
            setupAttributes(attrs)
        }
        // Both containers stay hidden until setUserData or showAuthBlock makes one of them
        // visible.
        binding.accountContainer.visibility = View.GONE
        binding.authContainer.visibility = View.GONE
        setupClickListeners()
        widgetConfigurator = MtsProfileWidgetConfigurator(context, ProfileViewHolder(this))
        // Binds a default ProfileState so the widget has a defined look before any data arrives.
        bindUiState(ProfileState())
        ProfileDependencies.metricaReporter().report(
            MetricaEventFactory.widgetShow(EventType.WIDGET, MetricaCategory.WIDGET, EventDetails.MAIN)
        )
    }

    internal val viewModel: ProfileViewModel
        get() = viewModelLazy.value

    internal fun bindUiState(uiState: ProfileState) {
        widgetConfigurator.bindState(uiState, binding)
    }

    private fun setupClickListeners() {
        // All three clickable views go through ViewUtils.setClickThrottle with the same 1000L
        // value.
        ViewUtils.setClickThrottle(
            binding.profileContainer,
            1000L
        ) { handleProfileClick() }
        ViewUtils.setClickThrottle(
            binding.btnLogin,
            1000L
        ) { handleLoginClick() }
        ViewUtils.setClickThrottle(
            binding.ivBackWide,
            1000L
        ) { handleBackClick() }
    }

    internal fun handleBackClick() {
        listener?.onBackClick()
    }

    internal fun handleCashbackClick() {
        ProfileDependencies.metricaReporter().report(
            MetricaEventFactory.widgetClick(EventType.WIDGET, MetricaCategory.WIDGET, EventDetails.MAIN, "premium")
        )
        // Resolved from the host activity on each call; a host that is not an AppCompatActivity
        // yields null and only an error log.
        val fragmentManager = getFragmentManager()
        if (fragmentManager == null) {
            ProfileLogger.e(TAG, "handleCashbackClick can't find fragment manager", null)
        } else {
            // cashbackSdk is nullable, so nothing is attached when it is unset.
            ProfileSdk.cashbackSdk?.attachFragmentManager(fragmentManager)
        }
    }

    internal fun handleLoginClick() {
        // Copying the mutable property into a local lets the null check and the call see the same
        // value.
        val currentListener = listener
        if (currentListener != null) {
            currentListener.onLoginClick()
        } else {
            Log.d(TAG, "Can't handle onLoginClick action")
        }
    }

    internal fun handleProfileClick() {
        ProfileDependencies.metricaReporter().report(
            MetricaEventFactory.widgetClick(EventType.WIDGET, MetricaCategory.WIDGET, EventDetails.MAIN, "perehod_v_profil")
        )
        val currentListener = listener
        if (currentListener != null) {
            currentListener.onProfileClick()
        } else {
            Log.d(TAG, "Can't handle onProfileClick action")
        }
    }

    internal fun showAuthBlock() {
        binding.accountContainer.visibility = View.GONE
        binding.authContainer.visibility = View.VISIBLE
    }

    /**
     * Reports a "premium" click. When offline, the network error goes to errorHandler if one is
     * set, otherwise to a snackbar. When online, PremiumFragment is shown inside a
     * BottomSheetContainer on the activity's supportFragmentManager.
     */
    internal fun showPremiumScreen() {
        ProfileDependencies.metricaReporter().report(
            MetricaEventFactory.widgetClick(EventType.WIDGET, MetricaCategory.WIDGET, EventDetails.MAIN, "premium")
        )
        val fragment = PremiumFragment()
        if (!networkChecker.isConnected()) {
            val handler = errorHandler
            if (handler != null) {
                handler.onError(ErrorType.Network, context.getString(R.string.mts_profile_error_network))
            } else {
                Snackbar.Builder(binding.root).asDefault()
                    .withMessage(context.getString(R.string.mts_profile_error_network))
                    .build()
                    .show()
            }
        } else {
            (ViewUtils.getActivity(this) as? AppCompatActivity)?.let { activity ->
                BottomSheetContainer.newInstance(fragment, "Premium")
                    .show(activity.supportFragmentManager, "BottomSheetContainer")
            }
        }
    }

    private fun getFragmentManager(): FragmentManager? {
        return (ViewUtils.getActivity(this) as? AppCompatActivity)?.supportFragmentManager
    }

    /**
     * Switches to the account container and chooses title and subtitle from name, phone and login.
     * For example, name "Anna" with empty phone and login "a1" gives title "Anna" and subtitle
     * "a1". Empty name, phone "123" and empty login gives title "123" with no subtitle. If all
     * three are empty, the empty-alias string is shown.
     */
    internal fun setUserData(profileUser: ProfileUserUi) {
        with(binding) {
            accountContainer.visibility = View.VISIBLE
            authContainer.visibility = View.GONE

            // Trimming makes whitespace-only values count as empty in the checks below.
            val name = profileUser.name.trim()
            // A null login is treated the same as an empty one.
            val login = profileUser.login?.trim() ?: ""
            val phone = profileUser.phone.trim()

            // Both text views are made visible again first because an earlier call may have hidden
            // phoneTextView.
            phoneTextView.visibility = View.VISIBLE
            userName.visibility = View.VISIBLE

            when {
                name.isNotEmpty() -> {
                    // The subtitle falls back to login when the phone is empty; if both are empty,
                    // it is set to an empty string.
                    phoneTextView.text = phone.takeIf { it.isNotEmpty() } ?: login
                    userName.text = name
                }

                phone.isNotEmpty() && login.isNotEmpty() -> {
                    userName.text = phone
                    phoneTextView.text = login
                }

                phone.isNotEmpty() -> {
                    userName.text = phone
                    phoneTextView.visibility = View.GONE
                }

                // Reached only with an empty name and an empty phone, so this branch really tests
                // whether login is empty.
                name.isEmpty() && phone.isEmpty() && login.isEmpty() -> {
                    userName.text = context.getString(R.string.mts_profile_empty_alias)
                    phoneTextView.visibility = View.GONE
                }

                else -> {
                    // Reached when login is the only non-empty value.
                    userName.text = login
                    phoneTextView.visibility = View.GONE
                }
            }

            val avatarUrl = profileUser.avatarUrl
            // A null or empty URL uses the default drawable as placeholder; any other value goes
            // to ImageLoader.
            if (avatarUrl.isNullOrEmpty()) {
                avatarView.avatarPlaceholder = AppCompatResources.getDrawable(
                    avatarView.context,
                    R.drawable.mts_profile_ic_avatar_default
                )
            } else {
                ImageLoader.loadImage(avatarView, avatarUrl)
            }
        }
    }

    /**
     * Called from init only when attrs is non-null. An unknown ordinal falls back to AVATAR: value
     * 1 gives NAVIGATION, and value 7 gives AVATAR. Errors are logged rather than thrown, and the
     * typed array is recycled in every case.
     */
    private fun setupAttributes(attrs: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.MtsProfileView, 0, 0)

        try {
            val viewTypeValue = typedArray.getInt(
                R.styleable.MtsProfileView_mtsProfileViewType,
                ViewType.AVATAR.ordinal
            )
            viewType =
                ViewType.entries.find { it.ordinal == viewTypeValue }
                    ?: ViewType.AVATAR

            typedArray.getString(R.styleable.MtsProfileView_mtsProfileTitle)
                ?: context.getString(R.string.mts_profile_profile_title)
        } catch (e: Throwable) {
            ProfileLogger.e(TAG, "error on setupAttributes", e)
        } finally {
            typedArray.recycle()
        }

        updateViewVisibility()
    }

    /**
     * Exactly one of viewDefault and viewNavigation ends up visible; the second is derived from
     * the first.
     */
    fun updateViewVisibility() {
        binding.viewDefault.visibility = if (viewType == ViewType.AVATAR) VISIBLE else GONE
        binding.viewNavigation.visibility = if (binding.viewDefault.visibility == VISIBLE) GONE else VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The connectivity receiver is registered only when the view attaches while offline, and
        // it is handed a RefreshTrigger for this view.
        if (!networkChecker.isConnected()) {
            connectivityReceiver = NetworkChangeReceiver(networkChecker, RefreshTrigger(this))
            ContextCompat.registerReceiver(context, connectivityReceiver, IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }, ContextCompat.RECEIVER_EXPORTED)
        }

        // A refresh receiver filtered on ACTION_REFRESH is registered on every attach and kept so
        // detach can unregister it.
        val receiver = ProfileRefreshReceiver(this)
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter().apply {
                addAction(ACTION_REFRESH)
            },
            ContextCompat.RECEIVER_EXPORTED
        )
        refreshReceiver = receiver

        // CREATED is set before observing; LiveData delivers only to owners at STARTED or above,
        // so values arrive once the state reaches RESUMED at the end of this method.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // distinctUntilChanged drops an error value that equals the previous one, so a repeated
        // error is dispatched only once in a row.
        viewModel.getErrorLiveData().distinctUntilChanged().observe(this, FunctionObserver(ErrorDispatcher(this)))
        viewModel.getStateLiveData().observe(this, Observer(UiStateObserver(this)))

        (ViewUtils.getActivity(this) as? AppCompatActivity)?.let { activity ->
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentCallbacks, false
            )
            // The fragment callbacks registered above are non-recursive, so child fragment
            // managers are not watched; the activity lifecycle observer is removed again on
            // detach.
            activity.lifecycle.addObserver(lifecycleObserver)
        }

        // Each attach forces a fresh profile fetch that includes premium data.
        viewModel.fetchProfile(force = true, premium = true)

        // Moving to RESUMED activates the two observers registered above.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * Each receiver is unregistered only if it was registered, and its field is cleared so a
     * second detach does not unregister it again. DESTROYED makes LiveData drop the observers tied
     * to this owner.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        connectivityReceiver?.let {
            context.unregisterReceiver(it)
            connectivityReceiver = null
        }
        refreshReceiver?.let {
            context.unregisterReceiver(it)
            refreshReceiver = null
        }
        (ViewUtils.getActivity(this) as? AppCompatActivity)?.let { activity ->
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            activity.lifecycle.removeObserver(lifecycleObserver)
        }
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Expects the Bundle written by onSaveInstanceState. A missing "viewType" key reads as 0,
     * which is AVATAR. The nested "superState" is unwrapped before being passed up, and a
     * non-Bundle state is passed through unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var modifiedState = state
        if (modifiedState is Bundle) {
            val viewTypeValue = modifiedState.getInt("viewType")
            viewType = ViewType.entries.find { it.ordinal == viewTypeValue }
                ?: ViewType.AVATAR

            modifiedState = modifiedState.getParcelable("superState")
        }

        super.onRestoreInstanceState(modifiedState)
        updateViewVisibility()
    }

    /**
     * Wraps the superclass state in a Bundle together with the view type ordinal, when one is set.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            if (::viewType.isInitialized) putInt("viewType", viewType.ordinal)
            putParcelable("superState", super.onSaveInstanceState())
        }
    }

    /**
     * Запускает алгоритм обновления данных.
     */
    fun refresh() {
        // Does nothing while offline or while the view model is loading; otherwise it clears
        // caches, resets to DefaultStateFactory and starts a forced fetch.
        if (!networkChecker.isConnected()) {
            return
        }

        with(viewModel) {
            if (isLoading) {
                return
            }

            clearCaches()
            updateState(DefaultStateFactory)
            fetchProfile(
                force = true,
                premium = true
            )
        }
    }

    /**
     * Интерфейс, позволяющий подключить внешний обработчик событий по клику на некоторые элементы профиля.
     */
    interface Listener {

        /**
         * Обработчик события по клику на блоке профиля.
         */
        fun onProfileClick()

        /**
         * Обработчик события по клику на кнопке "Назад".
         */
        fun onBackClick()

        /**
         * Обработчик события по клику на кнопке входа.
         */
        fun onLoginClick()
    }

    /**
     * Replaces any previous listener; only one is held at a time.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Интерфейс для обработки ошибок виджета профиля.
     */
    interface OnErrorHandler {

        /**
         * Вызывается при возникновении ошибки.
         * @param errorType тип ошибки (см. [ErrorType])
         * @param details детальное сообщение об ошибке
         */
        fun onError(errorType: ErrorType, details: String)
    }

    /**
     * Replaces any previous handler; when none is set, showPremiumScreen falls back to a snackbar.
     */
    fun setOnErrorHandler(handler: OnErrorHandler) {
        errorHandler = handler
    }

    /**
     * Установка вида профиля отображения.
     * @param viewType тип вида профиля (см. [ViewType])
     */
    fun setViewType(viewType: ViewType) {
        // Visibility is updated immediately, so this also works after the view is laid out.
        this.viewType = viewType
        updateViewVisibility()
    }

    companion object {
        /**
         * The action that the receiver registered in onAttachedToWindow filters on.
         */
        private const val ACTION_REFRESH = "ru.telvolin.profile.view.MtsProfileView.REFRESH"
        private const val TAG = "MtsProfileView"
    }
}
