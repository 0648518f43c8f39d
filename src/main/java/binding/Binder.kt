package binding

/** The event detail screen imports the screen binder from binding; it is binder.Binder. */
typealias Binder = binder.Binder
