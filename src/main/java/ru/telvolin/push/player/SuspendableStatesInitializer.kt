/*
 * Uses reflection over the nested classes of PlaybackState and ActiveState to build the set of
 * state objects that implement Suspendable. It serves as the lazy initializer in PlaybackState's
 * companion.
 */
package ru.telvolin.push.player

import kotlin.reflect.full.isSubclassOf

/**
 * The initializer for determining the states related to a [Suspendable] interface.
 */
object SuspendableStatesInitializer : () -> Set<Suspendable> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Set<Suspendable> {
        // nestedClasses lists only direct members, so ActiveState is scanned separately. With the
        // shown states each level gives three objects, six in total.
        val states = PlaybackState::class.nestedClasses
            .filter { it.isSubclassOf(Suspendable::class) }
            .map { it.objectInstance as PlaybackState }

        val activeStates = PlaybackState.ActiveState::class.nestedClasses
            .filter { it.isSubclassOf(Suspendable::class) }
            .map { it.objectInstance as PlaybackState }

        return (states + activeStates).toSet() as Set<Suspendable>
    }
}
