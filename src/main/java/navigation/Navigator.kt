package navigation

/**
 * A coordinator: takes the navigation events it knows and returns true for them. Subclasses
 * override one of process, handleEvent, onEvent or handle (each defaults to the next one).
 * While attached to a [CoordinatorList] through a lifecycle, [detach] takes it out again.
 */
abstract class Navigator {
    private var binding: Cancellable? = null

    open fun process(event: NavEvent): Boolean = handleEvent(event)
    open fun handleEvent(event: NavEvent): Boolean = onEvent(event)
    open fun onEvent(event: NavEvent): Boolean = handle(event)
    open fun handle(event: NavEvent): Boolean = false

    fun attach(binding: Cancellable) {
        this.binding = binding
    }

    fun detach() {
        val current = binding
        binding = null
        current?.cancel()
    }
}

/** Coordinators under the names the features give them. */
typealias NavigationHandler = Navigator
typealias NavHandler = Navigator
typealias NavWell = Navigator
typealias DataProcessor = Navigator
typealias RouterEventHandler = Navigator
typealias DeeplinkCoordinator = Navigator
