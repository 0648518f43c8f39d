package app.chat

/**
 * Returns loadSupportConfigUseCase's result directly, with no added handling.
 */
suspend fun AppealsViewModel.start() = loadSupportConfigUseCase()
