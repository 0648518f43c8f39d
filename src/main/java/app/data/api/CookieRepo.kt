package app.data.api

/** The web view cookie store under the name the session cookie setup uses. */
typealias CookieRepo = SessionStore
