package app.chat

/** The SDK's dispatchers under the name that the data sources and file helpers give them. */
typealias DispatchersProvider = ChatEventListener
