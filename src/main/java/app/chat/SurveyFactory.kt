package app.chat

import app.model3.AppVersion

/**
 * Builds a UserKeyHolder from AppVersion's versionName, passing null when the lookup returns null.
 */
private val surveyFactory = {
    val userIdProvider: AppVersion? = ChatDefaults.getRepositoryOrNull(AppVersion::class)
    UserKeyHolder(userIdProvider?.versionName)
}
