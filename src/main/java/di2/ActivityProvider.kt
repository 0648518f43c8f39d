package di2

/** A provider of the current activity, as the deferred links and sharing take it. */
typealias ActivityProvider<T> = javax.inject.Provider<T>
