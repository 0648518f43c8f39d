/*
 * Starting appeals loads the support config and returns whatever loadSupportConfig returns.
 */
package app.chat

internal suspend fun AppealsViewModel.start() = loadSupportConfigUseCase.loadSupportConfig()
