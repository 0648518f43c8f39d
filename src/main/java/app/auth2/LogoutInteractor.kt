/*
 * Signs the user out by running a fixed sequence of cleanup steps over profile, identity-token,
 * auth, push, session, account, cache, cashback and guest-token services. Each step runs inside a
 * local guard that logs a failure, records it in a shared flag and moves on to the next step.
 * After the guarded steps, the network flag is set and orders are cleared and refreshed without a
 * guard. Only after all that does the call throw, and only if any guarded step failed.
 */
package app.auth2

import analytics.DebugLogger
import app.cashback.core.LogoutHandler
import app.data.api.CacheScheduler
import app.data.api.LibraryApi
import app.data.api.SessionStore
import app.data.api.SyncWorker
import auth.AuthService
import orders.OrdersRepository2
import ru.telvolin.profile.MtsProfile
import ru.telvolin.sso.account.IdentityTokenRepository
import platform.AccountApi
import platform.NetworkService
import platform.UmsService
import tnps.TnpsService

internal class LogoutInteractor(
    private val authService: AuthService,
    private val userService: AccountApi,
    private val cookiesRepo: SessionStore,
    private val pushNotificationsRepo: SyncWorker,
    private val tnpsService: TnpsService,
    private val umsService: UmsService,
    private val analyticsService: DebugLogger,
    private val getSaveGuestJwt: GetSaveGuestJwtInteractor,
    private val cashbackUserManager: LogoutHandler,
    private val networkService: NetworkService,
    private val tokenRepository: IdentityTokenRepository,
    private val dlcCacheRepo: CacheScheduler,
    private val venueRepo: LibraryApi,
    private val ordersRepo: OrdersRepository2
) {
    /**
     * Never returns early on a guarded failure, so callers get the exception only after every step
     * has been attempted.
     */
    suspend operator fun invoke() {
        // Written from inside runSafely; it is read only once, at the end, to decide whether to
        // throw.
        var isError = false

        // Runs one logout step; a failure is logged and remembered, the remaining steps still run
        suspend fun runSafely(block: suspend () -> Unit) {
            try {
                block()
            } catch (throwable: Throwable) {
                isError = true
                analyticsService.logError(throwable)
            }
        }

        runSafely {
            MtsProfile.clearCache()
        }

        runSafely {
            tokenRepository.logout()
        }

        runSafely {
            // The sync runs only when a push token exists; a null token skips it without counting
            // as an error.
            authService.pushToken()?.let {
                pushNotificationsRepo.syncData(it)
            }
        }
        runSafely {
            authService.clearSession()
        }
        runSafely {
            authService.clearTokens()
        }
        runSafely {
            umsService.logout()
        }
        runSafely {
            cookiesRepo.clear()
        }
        runSafely {
            userService.clearUserInfo()
        }
        runSafely {
            analyticsService.logMessage(null, null)
        }
        runSafely {
            // Both clears share one guard, so if the first throws, venueRepo.clear() is skipped.
            dlcCacheRepo.clear()
            venueRepo.clear()
        }
        runSafely {
            tnpsService.clear()
        }
        runSafely {
            cashbackUserManager.logout()
        }
        runSafely {
            getSaveGuestJwt()
        }

        // These three calls are outside runSafely, so a throw here propagates at once and the
        // collected isError result is never checked.
        networkService.isOnline = true
        ordersRepo.clearOrders()
        ordersRepo.refresh()
        // A single generic exception reports any number of failed steps; the individual causes are
        // only in the logged errors.
        if (isError) {
            throw IllegalStateException("Logout error")
        }
    }
}
