/*
 * Registers the dispatcher's callback, tied to its lifecycle owner.
 */
package app.platform

import androidx.activity.OnBackPressedDispatcher

fun OnBackPressedDispatcher.addBackPressedCallback(eventDispatcher: OnBackPressedEventDispatcher) {
    addCallback(eventDispatcher.lifecycleOwner, eventDispatcher.backPressedCallback)
}
