package ru.telvolin.profile.view.state

import android.content.Context
import ru.telvolin.profile.databinding.ProfileViewBinding
import ru.telvolin.profile.view.ProfileState
import ru.telvolin.profile.view.ProfileViewHolder
import ru.telvolin.profile.view.StateType

/**
 * Draws the profile widget's state with the renderer of its type: PREMIUM when the user has
 * premium, DEFAULT otherwise.
 */
internal class MtsProfileWidgetConfigurator(context: Context, callbacks: ProfileViewHolder) {
    private val handlers = StateHandlers(context, callbacks).handlers

    fun bindState(state: ProfileState, binding: ProfileViewBinding) {
        val type = if (state.premiumInfo?.isPremium() == true) StateType.PREMIUM else StateType.DEFAULT
        handlers[type]?.render(state, binding)
    }
}
