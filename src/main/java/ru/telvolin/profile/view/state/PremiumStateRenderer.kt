package ru.telvolin.profile.view.state

import android.content.Context
import ru.telvolin.profile.databinding.ProfileViewBinding
import ru.telvolin.profile.databinding.activePremiumWidget
import ru.telvolin.profile.utils.setClickThrottle
import ru.telvolin.profile.view.MtsProfileView
import ru.telvolin.profile.view.ProfileState
import ru.telvolin.profile.view.ProfileViewHolder

/**
 *  [ProfileStateRenderer] which inherits [DefaultStateRenderer] and
 *  is responsible for rendering [MtsProfileView] in [StateType.PREMIUM]
 *
 * @param context see [Context]
 * @param callbacks [ProfileViewHolder] providing access for callbacks and view which props being rendered in [PremiumStateRenderer]
 */
internal class PremiumStateRenderer(
    context: Context,
    callbacks: ProfileViewHolder
) : DefaultStateRenderer(context, callbacks) {
    override fun render(uiState: ProfileState, binding: ProfileViewBinding) {
        // Default rendering runs first so the click handler below is the last one set on the
        // widget.
        super.render(uiState, binding)
        // In the premium state a click opens cashback instead of the premium screen.
        binding.activePremiumWidget.setClickThrottle(1000L) {
            callbacks.view.handleCashbackClick()
        }
    }
}
