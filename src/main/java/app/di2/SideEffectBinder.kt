/*
 * Connects the web detail feature's side effects to a coordinator. Observing under a lifecycle
 * owner maps each side effect to a Route2 and binds that connection.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.di2.WebDetailFeature.Intention
import app.di2.WebDetailFeature.SideEffect
import app.di2.WebDetailFeature.State
import app.flower.Feature
import app.flower.toConnection
import navigation.SuspendingConsumer

class SideEffectBinder(
    private val feature: Feature<Intention, State, SideEffect>,
    private val coordinator: SuspendingConsumer
) : Binder2 {

    override fun LifecycleOwner.observe() {
        (feature.sideEffects to coordinator)
            .toConnection(::mapSideEffect)
            .let { bindConnection(it) }
    }

    private companion object {

        /**
         * Covers all three side effects: Finish becomes the home route, OpenLink keeps its url and
         * Call keeps its phone number.
         */
        fun mapSideEffect(sideEffect: SideEffect): Route2 = when (sideEffect) {
            SideEffect.Finish -> Route2.HomeRoute
            is SideEffect.OpenLink -> Route2.UrlRoute(sideEffect.url)
            is SideEffect.Call -> Route2.PhoneRoute(sideEffect.phoneNumber)
        }
    }
}
