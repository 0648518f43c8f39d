/*
 * Fetches user info for a code and saves it. Any failure is logged, never thrown.
 */
package app.auth2

import analytics.DebugLogger
import platform.AccountApi

class UpdateUserInfoInteractor(
    private val userService: AccountApi,
    private val analyticsService: DebugLogger,
) {

    suspend operator fun invoke(code: String?) {
        runCatching {
            // A null code fails the same way as a missing result.
            val codeString = code ?: error("Cannot update user info")
            val userInfo = userService.fetchUserInfo(codeString)
            if (userInfo != null) {
                userService.saveUserInfo(userInfo)
            } else {
                error("Cannot update user info")
            }
            // Makes Unit the block's result type.
            Unit
        }.onFailure(analyticsService::logError)
    }
}
