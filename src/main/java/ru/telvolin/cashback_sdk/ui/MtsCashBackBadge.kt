/*
 * Shows a cashback balance badge that switches between a shimmer skeleton, the balance content and
 * a refresh prompt, each inflated once as a child view and then shown or hidden. Setting the
 * loading, error or content flag runs the matching update method, which toggles that child,
 * records the state and replaces the click listener. attachFragmentManager takes view models from
 * the holders, feeds their observed data into those flags and starts authorization; it observes
 * only if the view already has a view-tree lifecycle owner. A click then either opens
 * AuthWebFragment or reruns attachFragmentManager to retry.
 */
package ru.telvolin.cashback_sdk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import kc.Colors
import kc.Drawables
import kc.Ids
import kc.Layouts
import kc.StringIds
import app.analytics3.CashbackEvent
import app.webbridge.formatWithSpaces
import app.webbridge.activity
import app.webbridge.hide
import app.webbridge.setVisibleIf
import app.webbridge.show
import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer
import app.dialog.AuthWebFragment
import app.viewmodels.AuthorizationViewModel
import app.viewmodels.BadgeViewModel
import app.viewmodels.GiftViewModel
import app.cashback.core.AuthorizationHolder
import app.cashback.core.BadgeHolder
import app.cashback.core.CompletionCallbackHolder
import app.cashback.core.EcoModuleConfig
import app.cashback.core.StreamerHolder
import app.cashback.core.WebEventBus
import app.state2.Theme

/**
 * Бейдж кэшбэка
 */
class MtsCashBackBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Null until attachFragmentManager; it is used to show AuthWebFragment on a content click and
     * to rerun the attach flow on refresh.
     */
    private var fragmentManager: FragmentManager? = null
    private var badgeViewModel: BadgeViewModel? = null
    private var labelViewModel: AuthorizationViewModel? = null
    private var giftViewModel: GiftViewModel? = null
    private var shimmerLayout: ShimmerLayout? = null
    private lateinit var contentBadge: FrameLayout
    private lateinit var balanceView: LinearLayout
    /**
     * Each assignment, including a repeat of the same value, reruns updateContent and so also
     * resets the background.
     */
    private var content: Boolean = false
        set(value) {
            field = value
            updateContent(value)
        }
    /**
     * True shows the refresh prompt and makes a click retry; false only hides the prompt and keeps
     * the current click listener.
     */
    private var error: Boolean = false
        set(value) {
            field = value
            updateRefresh(value)
        }
    /**
     * The first value is the amount and the second hides it: (1500, false) shows 1500 through
     * formatWithSpaces, while (1500, true) shows the hiddenBalance string.
     */
    var balance: Pair<Int, Boolean> = Pair(0, false)
        set(value) {
            field = value
            when (value.second) {
                true -> setText(resources.getString(StringIds.hiddenBalance))
                false -> setText(value.first.formatWithSpaces())
            }
        }
    /**
     * Starts true so the skeleton shows first; the setter does not run for this initial value, so
     * init applies it explicitly.
     */
    private var loading: Boolean = true
        set(value) {
            field = value
            updateShimmer(value)
        }
    /**
     * Read only by setHighlightColor, to decide whether the shimmer must be re-styled at once.
     */
    private var state: BadgeState = BadgeState.Loading
    private var gift: Streamer? = null
        set(value) {
            // The streamer is cleared in the view model only when a gift goes from present to
            // absent; null after null does nothing.
            if (value == null && field != null)
                giftViewModel?.clearStreamer()
            field = value
        }
    private val showAnimation: AlphaAnimation = AlphaAnimation(0f, 1f).apply {
        duration = 300
        fillAfter = true
    }
    private val hideAnimation: AlphaAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 300
        fillAfter = true
    }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Declared before the init block so that it already exists when initViews calls updateShimmer,
     * because initializers run in declaration order.
     */
    val skeletonOptions = SkeletonOptions()

    init {
        initViews()
    }

    enum class BadgeState {
        Content, Loading, Refresh
    }


    private fun initViews() {
        shimmerLayout = findViewById(Ids.shimmerLayout)
        orientation = HORIZONTAL
        // Compares the activity's raw uiMode with fixed values; any other value falls back to the
        // night bits of the view's own context. The result is written to the shared
        // EcoModuleConfig.theme.
        when (activity?.theme?.resources?.configuration?.uiMode) {
            Configuration.UI_MODE_NIGHT_YES, 33 -> EcoModuleConfig.theme = Theme.DARK
            Configuration.UI_MODE_NIGHT_NO, 17 -> EcoModuleConfig.theme = Theme.LIGHT
            else -> {
                if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                    EcoModuleConfig.theme = Theme.DARK
                else
                    EcoModuleConfig.theme = Theme.LIGHT
            }
        }
        // The children are added in this order, left to right, because the layout is horizontal.
        inflateBalanceLayout()
        inflateContentLayout()
        inflateRefreshLayout()
        // Looked up only after inflation, since both ids live in the inflated layouts.
        contentBadge = findViewById(Ids.contentBadge)
        balanceView = findViewById(Ids.balanceView)
        // Applies the initial flag values, which their setters did not apply.
        updateShimmer(loading)
        updateRefresh(error)
        updateContent(content)

    }

    private fun inflateBalanceLayout() {
        LayoutInflater.from(context).inflate(
            Layouts.badgeBalance,
            this,
            true
        )
    }

    private fun inflateContentLayout() {
        LayoutInflater.from(context).inflate(
            Layouts.badgeContent,
            this,
            true
        )
    }

    private fun inflateRefreshLayout() {
        LayoutInflater.from(context).inflate(
            Layouts.badgeRefresh,
            this,
            true
        )
    }

    /**
     * Holds the skeleton and shimmer styling that updateShimmer reads each time it runs. The light
     * theme uses the primary colour and shimmerColor, and the dark theme uses the secondary colour
     * and highlightColor.
     */
    inner class SkeletonOptions {

        @ColorInt
        private var primaryColor: Int = ContextCompat.getColor(context, Colors.skeletonLight)

        @ColorInt
        private var secondaryColor: Int = ContextCompat.getColor(context, Colors.skeletonDark)

        @ColorInt
        private var shimmerColor: Int = ContextCompat.getColor(context, Colors.shimmerColor)

        /**
         * Starts equal to shimmerColor, so the dark theme shimmers like the light one until a
         * caller changes it.
         */
        @ColorInt
        private var highlightColor: Int = ContextCompat.getColor(context, Colors.shimmerColor)

        private var maskWidth: Float = 0.7f
        private var gradientCenterWidth: Float = 0.4f
        private var shimmerAngle: Int = 40
        private var animationDuration: Int = 1500

        fun getSecondaryColor(): Int = secondaryColor

        /** The skeleton's colour as a screen sets it: the light and the dark skeleton both take it. */
        @get:ColorInt
        var color: Int
            get() = primaryColor
            set(@ColorInt value) {
                primaryColor = value
                secondaryColor = value
            }

        fun getPrimaryColor(): Int = primaryColor

        /** The web page's name for setting color. */
        fun setBaseColor(@ColorInt value: Int) {
            color = value
        }

        fun getShimmerAngle(): Int = shimmerAngle

        /**
         * The change is applied at once only while the badge is loading; otherwise it takes effect
         * at the next updateShimmer. Only the dark theme reads this colour.
         */
        fun setHighlightColor(@ColorInt color: Int) {
            this.highlightColor = color
            if (state == BadgeState.Loading) {
                updateShimmer(true)
            }
        }

        @ColorInt
        fun getHighlightColor(): Int = highlightColor

        fun getAnimationDuration(): Int = animationDuration

        fun getGradientCenterWidth(): Float = gradientCenterWidth

        fun getShimmerColor(): Int = shimmerColor

        fun getMaskWidth(): Float = maskWidth

    }

    /**
     * обновить стэйт шиммера
     */
    private fun updateShimmer(isLoading: Boolean) {
        // The width is 0 before the first layout pass, so the skeleton keeps its layout width
        // until the badge has been measured.
        val drawableWidth = this.width
        val shimmerLayout = findViewById<ShimmerLayout?>(Ids.shimmerLayout)
        val shimmerView = findViewById<View>(Ids.shimmerView)
        // The background is wrapped so that it can take a tint.
        val shimmerDrawable = DrawableCompat.wrap(shimmerView.background)

        if (drawableWidth != 0) {
            shimmerView.layoutParams.width = drawableWidth
        }
        // The tint comes from the theme chosen in initViews, so a theme change made after init is
        // not reflected until this method runs again.
        DrawableCompat.setTint(
            shimmerDrawable,
            when (EcoModuleConfig.theme) {
                Theme.LIGHT -> skeletonOptions.getPrimaryColor()
                Theme.DARK -> skeletonOptions.getSecondaryColor()
            },
        )
        shimmerLayout?.shimmerAngle = skeletonOptions.getShimmerAngle()
        shimmerLayout?.shimmerAnimationDuration =
            skeletonOptions.getAnimationDuration()
        shimmerLayout?.setGradientCenterColorWidth(
            skeletonOptions.getGradientCenterWidth()
        )
        shimmerLayout?.shimmerColor = when (EcoModuleConfig.theme) {
            Theme.LIGHT -> skeletonOptions.getShimmerColor()
            Theme.DARK -> skeletonOptions.getHighlightColor()
        }
        shimmerLayout?.maskWidth = skeletonOptions.getMaskWidth()
        shimmerLayout?.setVisibleIf { isLoading }
        // Only the loading branch sets state; stopping leaves whatever state the content or
        // refresh update has set.
        if (isLoading) {
            state = BadgeState.Loading
            shimmerLayout?.startShimmer()
        } else {
            shimmerLayout?.stopShimmer()
        }
    }


    /**
     * Passes the view's lifecycle owner, if there is one, to the view model's detach; without an
     * owner it does nothing.
     */
    private fun bindBadgeViewModel(viewModel: BadgeViewModel) {
        findViewTreeLifecycleOwner()?.let {
            viewModel.detach(it)
        }
    }

    /**
     * With content, the balance child gets its background; without it, the whole badge gets the
     * badge background instead.
     */
    private fun updateBackground() {
        if (content) {
            balanceView.background = ContextCompat.getDrawable(context, Drawables.balanceBackground)
        } else {
            background = ContextCompat.getDrawable(context, Drawables.badgeBackground)
        }
    }

    fun attachFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        // Stops any animation left on the balance view before the badge is rebound.
        balanceView.clearAnimation()
        // The previous view model, if any, is detached before it is replaced.
        badgeViewModel?.let {
            bindBadgeViewModel(it)
        }
        badgeViewModel = null
        badgeViewModel = BadgeHolder.getBadgeViewModel()
        giftViewModel = StreamerHolder.provideViewModel(
            context
        )
        labelViewModel = AuthorizationHolder.getAuthorizationViewModel()

        // The new model is passed through bindBadgeViewModel before observation starts, and
        // authorization then drives the token observer.
        if (badgeViewModel != null) {
            badgeViewModel?.let { bindBadgeViewModel(it) }
            observeViewModels()
            labelViewModel?.authorize()
        } else {
            // With no badge model, the shimmer stops and the refresh prompt appears, so a click
            // can retry.
            loading = false
            error = true
        }
    }

    /** [attachFragmentManager] under the short name the orders and favourites headers call. */
    fun p(fragmentManager: FragmentManager) = attachFragmentManager(fragmentManager)

    private fun observeViewModels() {
        // Without a lifecycle owner, nothing is observed and the flags keep their values.
        val owner = findViewTreeLifecycleOwner() ?: return
        // Old observers for this owner are removed first, because a refresh reruns this method and
        // would otherwise register duplicates.
        giftViewModel?.streamer?.removeObservers(owner)
        giftViewModel?.streamer?.observe(
            owner
        ) { onGiftChanged(it) }
        labelViewModel?.tokenLiveData?.removeObservers(owner)
        labelViewModel?.tokenLiveData?.observe(owner) { onLabelChanged(it) }
        badgeViewModel?.balance?.removeObservers(owner)
        badgeViewModel?.balance?.observe(owner) { onBalanceChanged(it) }
        badgeViewModel?.spinnerVisibleData?.removeObservers(owner)
        badgeViewModel?.spinnerVisibleData?.observe(
            owner
        ) { observeLoading(it) }
        badgeViewModel?.unauthorizedVisibleData?.removeObservers(owner)
        badgeViewModel?.unauthorizedVisibleData?.observe(
            owner
        ) { observeError(it) }
        badgeViewModel?.badgeVisibleData?.removeObservers(owner)
        badgeViewModel?.badgeVisibleData?.observe(
            owner
        ) { observeContent(it) }
    }

    private fun setText(text: String?) {
        // A null text leaves the current balance on screen.
        text?.let(findViewById<TextView>(Ids.balanceText)::setText)
    }


    private fun onGiftChanged(gift: Streamer?) {
        this.gift = gift
    }

    private fun onLabelChanged(value: String?) {
        // A token asks for the cashback gift; the badge model is told whether a token exists at
        // all.
        value?.let { giftViewModel?.receiveCashbackGift() }
        badgeViewModel?.onAuthorizationChanged(value != null)
    }

    private fun onBalanceChanged(value: Pair<Int, Boolean>) {
        this.balance = value
    }

    private fun observeLoading(value: Boolean) {
        this.loading = value
    }

    private fun observeError(value: Boolean) {
        this.error = value
    }

    private fun observeContent(value: Boolean) {
        this.content = value
    }


    private fun onContentClick(view: View) {
        // The event carries the current amount even when the balance is hidden.
        WebEventBus.sendEvent(
            CashbackEvent.BadgeClicked(
                balance.first,
                context.getString(StringIds.sdk_cashback)
            )
        )
        // The streamer id is set before the dialog opens, and hasGift tells the dialog whether a
        // gift exists.
        gift?.let { giftViewModel?.setStreamerId(it.id) }
        fragmentManager?.let { AuthWebFragment.newInstance(hasGift = gift != null).show(it) }
    }

    private fun onRefreshClick(view: View) {
        // The amount is null here, because the balance failed to load.
        WebEventBus.sendEvent(
            CashbackEvent.BadgeClicked(
                null,
                context.getString(StringIds.refreshTitle)
            )
        )
        // The stored callback runs first, then the whole attach flow runs again with the saved
        // fragment manager.
        CompletionCallbackHolder.callback?.invoke()
        fragmentManager?.let { attachFragmentManager(it) }
    }

    /**
     * показать контент
     */
    private fun updateContent(show: Boolean) {
        // Only the show branch sets state and the click listener; hiding leaves the balance view
        // visible and only hides the content badge.
        if (show) {
            balanceView.show()
            contentBadge.show()
            state = BadgeState.Content
            setOnClickListener { onContentClick(it) }
        } else {
            contentBadge.hide()
        }
        updateBackground()
    }


    /**
     * обновить отображение плашки Обновить
     */
    private fun updateRefresh(show: Boolean) {
        // Whichever of the content or refresh updates runs last decides what a click does, since
        // each replaces the listener.
        val refreshLayout = findViewById<LinearLayout>(Ids.refreshLayout)
        refreshLayout.setVisibleIf { show }
        if (show) {
            state = BadgeState.Refresh
            setOnClickListener() { onRefreshClick(it) }
        }
    }
}
