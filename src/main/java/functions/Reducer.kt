package functions

/** Maps an intention, its effect (null when it had none) and the state to a result, or to null. */
fun interface Reducer<Intention, Effect, State, Result> {
    fun reduce(intention: Intention, effect: Effect?, state: State): Result?
}
