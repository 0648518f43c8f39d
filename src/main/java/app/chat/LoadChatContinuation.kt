/*
 * Fetches the appeal with the given id through appealDao and returns its nullable result.
 */
package app.chat

suspend fun AppealRepository.loadAppealById(appealId: String): Appeal? = appealDao.loadAppeal(appealId)
