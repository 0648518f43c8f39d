package app.auth2

import analytics.DebugLogger
import auth.AuthService
import testing.RecordingLogger

/**
 * The authorized-URL interactor for store tests. Seamless sign-in only runs for a token that
 * doesn't decode (the stand-in's tokens do) and there is no web session to refresh.
 */
fun authorizedUrls(auth: AuthService, logger: DebugLogger = Silent): GetAuthorizedUrlInteractor {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val seamless = unsafe.allocateInstance(SeamlessAuthInteractor::class.java) as SeamlessAuthInteractor
    return GetAuthorizedUrlInteractor(auth, RefreshJwtInteractor(auth, logger) { error("no web session here") }, seamless, logger)
}

private val Silent = RecordingLogger()
