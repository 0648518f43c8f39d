package ru.telvolin.profile.view.state

import android.content.Context
import ru.telvolin.profile.view.ProfileViewHolder
import ru.telvolin.profile.view.StateType

/**
 * Map of possible [StateType] with their handlers which process logic of updating Profile view based on current [StateType]
 *
 * @param context see [Context]
 * @param callbacks [ProfileViewHolder] providing access for callbacks and view which props being rendered in [StateHandlers]
 */
internal class StateHandlers(
    context: Context,
    callbacks: ProfileViewHolder
) {
    /**
     * Only PREMIUM and DEFAULT have renderers. Looking up any other StateType gives null.
     */
    val handlers: Map<StateType, ProfileStateRenderer> = mapOf(
        StateType.PREMIUM to PremiumStateRenderer(context, callbacks),
        StateType.DEFAULT to DefaultStateRenderer(context, callbacks)
    )
}
