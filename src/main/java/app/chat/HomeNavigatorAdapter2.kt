package app.chat

/** Back from the appeals list, as its view model reports it. */
internal typealias HomeNavigatorAdapter2 = BackPressedAdapter
