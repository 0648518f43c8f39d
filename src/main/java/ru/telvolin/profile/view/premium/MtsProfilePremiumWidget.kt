/*
 * A clickable layout with a rounded background that shows a premium badge and a
 * subscription-status description. It turns its widget state and subscription status into custom
 * drawable states. Changing the widget state runs refreshViews, which tints the background from
 * the styleable colour list and hides the description for UNKNOWN. Changing the subscription
 * status sets the description text and picks its colour from the current drawable state.
 */
package ru.telvolin.profile.view.premium

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.PremiumInfo.SubscriptionStatus
import ru.telvolin.profile.databinding.PremiumWidgetBinding
import ru.telvolin.profile.utils.ThemedContextWrapper
import ru.telvolin.profile.utils.resolveColorStateList

/**
 * Class represents UI Element that shows the different Widget options
 */
public class MtsProfilePremiumWidget @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ThemedContextWrapper(ctx), attrs, defStyleAttr) {
    private val binding: PremiumWidgetBinding = PremiumWidgetBinding.inflate(LayoutInflater.from(context), this)
    private var backgroundTint: ColorStateList? = null

    /**
     * Starts as ACTIVE, so the first drawable state includes the active flag before any update
     * arrives.
     */
    private var state: WidgetState = WidgetState.ACTIVE
        set(state) {
            field = state
            refreshViews()
        }
    private var subscriptionStatus: SubscriptionStatus? = null
        set(subscriptionStatus) {
            // A null status would throw here; updateSubscriptionStatus only passes non-null
            // values.
            binding.tvDescription.text = context.getString(subscriptionStatus!!.value)
            // The field must be assigned before refreshDrawableState, because
            // onCreateDrawableState reads it to pick the status flag.
            field = subscriptionStatus
            refreshDrawableState()
            // When the theme gives no description colour, the text keeps its current colour.
            val colorStateList = descriptionColor ?: return
            val color = colorStateList.getColorForState(drawableState, 0)
            binding.tvDescription.setTextColor(color)
        }

    /**
     * Resolved once at construction from the themed context; later theme changes are not picked
     * up.
     */
    private val descriptionColor: ColorStateList? =
        context.resolveColorStateList(R.attr.mtsProfileColorPremiumButtonDescriptionColor)

    init {
        isClickable = true
        isFocusable = true
        background = ContextCompat.getDrawable(context, R.drawable.mts_profile_bg_radius_16)

        if (attrs != null) {
            setupAttrs(attrs)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.MtsProfilePremiumWidget).apply {
            try {
                backgroundTint =
                    getColorStateList(R.styleable.MtsProfilePremiumWidget_mtsProfilePremiumWidgetBackground)
            } finally {
                recycle()
            }
        }
        // Applies the tint right away. Without the styleable colour, backgroundTint stays null and
        // the background is never filtered.
        refreshViews()
    }


    public fun refreshViews() {
        refreshDrawableState()
        backgroundTint?.let {
            val color = it.getColorForState(drawableState, 0)
            // SRC mode draws the resolved colour in place of the drawable's own pixels. A state
            // with no matching entry gives 0.
            background.setColorFilter(color, PorterDuff.Mode.SRC)
        }

        binding.tvDescription.visibility = if (state == WidgetState.UNKNOWN) View.GONE else View.VISIBLE
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {

        // Reserves two slots: one subscription flag, which is always merged, and one widget-state
        // flag, which is absent for UNKNOWN.
        val drawableState = super.onCreateDrawableState(extraSpace + COUNT_STATES)

        when (subscriptionStatus) {
            SubscriptionStatus.ACTIVE -> mergeDrawableStates(drawableState, stateDefault)
            SubscriptionStatus.CONNECTING -> mergeDrawableStates(drawableState, stateInProgress)
            SubscriptionStatus.NOT_PAID -> mergeDrawableStates(drawableState, stateError)
            SubscriptionStatus.NO_SUBSCRIPTION -> mergeDrawableStates(drawableState, stateNoSubscription)
            else -> {
                mergeDrawableStates(drawableState, stateNoSubscription)
            }
        }

        when (state) {
            WidgetState.ACTIVE -> mergeDrawableStates(drawableState, stateActive)
            WidgetState.DISABLE -> mergeDrawableStates(drawableState, stateInactive)
            WidgetState.IN_ACTIVE -> mergeDrawableStates(drawableState, stateInactive)
            else -> {}
        }

        return drawableState
    }

    /**
     * Set the number of Bonuses that should be displayed inside the Counter
     *
     * @param balance number of bonuses
     */
    public fun setBalance(balance: Long) {
        // Any value of -1 or below hides the badge; the default renderer passes -1 when there is
        // no cashback. The count is still forwarded to the badge.
        binding.badgePremium.visibility = if (balance > -1) View.VISIBLE else View.GONE
        binding.badgePremium.setCount(balance)
    }

    public fun setIsLoading(isLoading: Boolean) {
        binding.badgePremium.setIsLoading(isLoading)
    }

    public fun updateState(state: WidgetState) {
        this.state = state
    }

    public fun updateSubscriptionStatus(status: SubscriptionStatus) {
        this.subscriptionStatus = status
    }

    private companion object {
        // Number of extra drawable states merged in onCreateDrawableState
        const val COUNT_STATES = 2

        val stateDefault = intArrayOf(R.attr.state_default)
        val stateError = intArrayOf(R.attr.state_error)
        val stateInProgress = intArrayOf(R.attr.state_inprogress)
        val stateActive = intArrayOf(R.attr.state_active)
        val stateInactive = intArrayOf(R.attr.state_inactive)
        val stateNoSubscription = intArrayOf(R.attr.state_no_subscription)
    }
}
