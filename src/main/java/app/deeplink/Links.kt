package app.deeplink

import navigation.NavEvent

/** A link the app can take: it travels to the coordinators as a navigation event. */
interface AppLink2 : NavEvent

/** An in-app link (tixapp:// or eventapp:// and the app's own web addresses). */
interface SchemeLink : AppLink2

/** A link that the app's screens open: a place in the app, or (as an ExternalLink) outside it. */
interface AppLink : SchemeLink

/** A web page or another app outside this app. */
interface ExternalLink : AppLink

/** The same link under the names its users give it. */
typealias AppLink3 = AppLink2
typealias Deeplink = AppLink2
typealias ApplyCodeLink2 = ApplyCodeDeeplink

/** Reads one kind of link from a URL; null when the URL is not of its kind. */
fun interface LinkParser<out T : AppLink2> {
    fun parse(link: String): T?
}

/**
 * Keeps a link that can't be opened yet (not signed in, app not started) until it can: save (or
 * defer) keeps it, init allows links to be handled, get returns it once it can be handled.
 */
interface DeeplinkDeferrer {
    fun save(deeplink: Deeplink)
    fun init()
    fun get(): Deeplink?

    fun defer(deeplink: Deeplink) = save(deeplink)
}
