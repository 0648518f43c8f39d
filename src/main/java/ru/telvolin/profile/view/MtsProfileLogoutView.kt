/*
 * Shows the logout button in a padded frame whose background depends on a view type and on the
 * laid-out height. The type comes from XML, setViewType or restored state, and each change of it
 * recomputes the background; a layout listener tracks whether the bottom edge passes the display
 * height. A click reports an analytics event before calling the caller's listener. The type
 * survives state saving through a Bundle that wraps the superclass state.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import util.setOnSingleClickListener
import ru.telvolin.profile.ProfileSdk
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.core.metrica.AnalyticsEvent
import ru.telvolin.profile.core.metrica.EventAction
import ru.telvolin.profile.core.metrica.EventDetails
import ru.telvolin.profile.core.metrica.EventType
import ru.telvolin.profile.core.metrica.InteractionType
import ru.telvolin.profile.core.metrica.MetricaCategory
import ru.telvolin.profile.databinding.LogoutBinding
import ru.telvolin.profile.utils.ThemedContextWrapper
import ru.telvolin.profile.utils.UiUtils
import ru.telvolin.profile.utils.getDisplayHeight

class MtsProfileLogoutView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : FrameLayout(ThemedContextWrapper(ctx), attrs) {

    private val binding: LogoutBinding =
        LogoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stored and restored by ordinal, so reordering the entries changes what XML values and saved
     * state mean.
     */
    enum class ViewType {
        AVATAR, NAVIGATION;

        companion object
    }

    private var viewType = ViewType.AVATAR
    private var isWideScreen: Boolean = false

    init {
        // Applied before the background is set; DEFAULT_PADDING is 20 dp converted to pixels.
        setPadding(DEFAULT_PADDING)
        if (attrs != null) {
            setupAttrs(attrs)
        }
        // Runs after setupAttrs, so the XML type is already applied.
        updateBackground()
        // The navigation background is used only while the view is taller than the display
        addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            isWideScreen = bottom > context.getDisplayHeight().value
            // Only NAVIGATION refreshes here, because AVATAR uses the default background whatever
            // the height.
            if (viewType == ViewType.NAVIGATION) {
                updateBackground()
            }
        }
    }

    /**
     * Example: NAVIGATION with a bottom of 2400 on a 2000-pixel display picks the nav background,
     * while AVATAR always gets the default.
     */
    private fun updateBackground() {
        background = ContextCompat.getDrawable(
            context,
            if (viewType == ViewType.NAVIGATION && isWideScreen) {
                R.drawable.mts_profile_rv_menu_bg_nav
            } else {
                R.drawable.mts_profile_rv_menu_bg_default
            }
        )
    }

    private fun trackLogoutClick(
        listener: View.OnClickListener?,
        view: View,
    ) {
        // The event is reported first, even when listener is null.
        ProfileSdk.getMetricaReporter().report(
            AnalyticsEvent(
                eventType = EventType.WIDGET,
                eventCategory = MetricaCategory.WIDGET,
                eventAction = EventAction.BUTTON_CLICK,
                eventLabel = "vyiti_iz_akkaunta",
                screenName = EventDetails.MAIN,
                interactionType = InteractionType.INTERACTIONS
            )
        )
        listener?.onClick(view)
    }

    private fun setupAttrs(attrs: AttributeSet) {
        (context.obtainStyledAttributes(
            attrs,
            R.styleable.MtsProfileLogoutView
        )).let { typed ->
            try {
                // An unknown stored integer such as 5 matches no entry and falls back to AVATAR,
                // the same as a missing attribute.
                viewType =
                    ViewType.entries.firstOrNull {
                        it.ordinal == typed.getInt(
                            R.styleable
                                .MtsProfileLogoutView_mtsProfileLogoutViewType,
                            ViewType.AVATAR.ordinal
                        )
                    } ?: ViewType.AVATAR
            } finally {
                // Recycled in finally so the typed array is released even if the lookup throws.
                typed.recycle()
            }
        }
    }

    /**
     * Replaces the button's click handler; passing null still keeps the analytics report on each
     * click.
     */
    fun setListener(listener: OnClickListener?) {
        binding.logoutButton.setOnSingleClickListener {
            trackLogoutClick(listener, it)
        }
    }

    /**
     * The superclass state is nested under KEY_SUPER_STATE so restore can unwrap it.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putInt(KEY_VIEW_TYPE, viewType.ordinal)
            putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var newState = state
        // A state that is not a Bundle goes to the superclass unchanged.
        val savedState = state as? Bundle
        if (savedState != null) {
            viewType = ViewType.entries.firstOrNull {
                // A missing key reads as 0, which is AVATAR.
                it.ordinal == savedState.getInt(KEY_VIEW_TYPE)
            } ?: ViewType.AVATAR
            newState = savedState.getParcelable(KEY_SUPER_STATE)
        }
        super.onRestoreInstanceState(newState)
        // isWideScreen is not saved; it keeps its current value until the next layout.
        updateBackground()
    }

    fun setViewType(viewType: ViewType) {
        this.viewType = viewType
        updateBackground()
    }

    companion object {

        private const val KEY_VIEW_TYPE = "viewType"
        private const val KEY_SUPER_STATE = "superState"
        /**
         * Computed once, when the companion is initialised.
         */
        private val DEFAULT_PADDING = UiUtils.dpToPx(20)
    }
}
