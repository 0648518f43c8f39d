package app.chat

import coil.request.ImageResult
import coil.transition.CrossfadeTransition
import coil.transition.Transition
import coil.transition.TransitionTarget

// Transition factory that crossfades into a wrapped target.
internal object RequestTargetFactory : Transition.Factory {
    /**
     * The crossfade is built against DrawableTargetWrapper instead of the given target. The result
     * is passed through unchanged.
     */
    override fun create(target: TransitionTarget, result: ImageResult): Transition = defaultOptions.create(
        DrawableTargetWrapper(target, result),
        result
    )
    
    // Crossfade factory with default settings
    val defaultOptions = CrossfadeTransition.Factory()
}
