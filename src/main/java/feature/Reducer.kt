package feature

/**
 * An actor written as a class: [handle] turns (context, action, state) into effects. It is the
 * function a feature takes, so an instance is passed where the feature wants its actor.
 */
interface Reducer<A, B, C, R> : (A, B, C) -> R {
    fun handle(coroutineContext: A, action: B, state: C): R

    override fun invoke(coroutineContext: A, action: B, state: C): R = handle(coroutineContext, action, state)
}
