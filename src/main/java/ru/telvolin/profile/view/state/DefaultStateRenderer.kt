package ru.telvolin.profile.view.state

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.profile.data.model.PremiumInfo
import ru.telvolin.profile.databinding.ProfileViewBinding
import ru.telvolin.profile.databinding.activePremiumWidget
import util.dpToPx
import ru.telvolin.profile.utils.setClickThrottle
import ru.telvolin.profile.view.MtsProfileView
import ru.telvolin.profile.view.ProfileState
import ru.telvolin.profile.view.ProfileViewHolder
import ru.telvolin.profile.view.premium.WidgetState
import ru.telvolin.design.Avatar

/**
 * Default [ProfileStateRenderer] for base rendering of [MtsProfileView] depending on [ProfileState].
 *
 * @param context see [Context]
 * @param callbacks [ProfileViewHolder] providing access for callbacks and view which props being rendered in [DefaultStateRenderer]
 */
internal open class DefaultStateRenderer(
    context: Context,
    protected val callbacks: ProfileViewHolder
) : ProfileStateRenderer {
    /**
     * Rendering function which renders view based on arriving [uiState]
     *
     * @param uiState UI state containing info needed for rendering
     * @param binding view binding of received view
     */
    override fun render(uiState: ProfileState, binding: ProfileViewBinding) {

        // With no premiumInfo the widget is left untouched and keeps its previous values.
        uiState.premiumInfo?.let {
            binding.activePremiumWidget.apply {
                setIsLoading(uiState.isVisible)
                // -1 when there is no cashback, which hides the badge.
                setBalance(uiState.cashback?.cashBackBalance ?: -1)
                // The status is set before the state because only the state setter re-tints the
                // background. In the other order the tint would match the old status.
                updateSubscriptionStatus(it.subscriptionStatus)
                updateState(
                    if (it.isUnknown()) {
                        WidgetState.UNKNOWN
                    } else {
                        // ACTIVE needs premium and an ACTIVE status. Premium with DEBT, for
                        // example, renders IN_ACTIVE.
                        if (uiState.premiumInfo?.isPremium() == true && uiState.premiumInfo?.subscriptionStatus == PremiumInfo.SubscriptionStatus.ACTIVE) {
                            WidgetState.ACTIVE
                        } else {
                            WidgetState.IN_ACTIVE
                        }
                    }
                )
            }
        }

        // The handler is throttled to 1000 ms. PremiumStateRenderer sets its own handler after
        // this call.
        binding.activePremiumWidget.setClickThrottle(1000L) {
            callbacks.view.showPremiumScreen()
        }

        binding.avatarView.apply {
            // This uses the same condition as the widget's ACTIVE state.
            setPremium(
                uiState.premiumInfo?.isPremium() == true && uiState.premiumInfo?.subscriptionStatus == PremiumInfo.SubscriptionStatus.ACTIVE
            )
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // The top margin is 10 dp for premium and 15 dp otherwise. Reassigning
                // layoutParams makes the change apply.
                setMargins(
                    leftMargin,
                    dpToPx(if (isPremium()) 10 else 15),
                    rightMargin,
                    bottomMargin
                )
            }.also { layoutParams = it }
            // isPremium() below resolves to the avatar's, since neither the params nor the widget
            // declare one. The result is 7 dp or 9 dp.
            binding.activePremiumWidget.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(
                        leftMargin,
                        dpToPx(if (isPremium()) 7 else 9),
                        rightMargin,
                        bottomMargin
                    )
                }.also { layoutParams = it }
            }
        }

    }
}

// The avatar's premium flag, under the accessor names this renderer calls.
private fun Avatar.setPremium(premium: Boolean) {
    isPremium = premium
}

private fun Avatar.isPremium(): Boolean = isPremium
