package app.experiments

import app.abtest.AppEnvSource

/**
 * This holds an AppEnvSource instead of a flag, so equality follows environment.
 */
data class CurrentEnvironmentQaToggle(
    val environment: AppEnvSource,
) :
    QaToggleBase(
        name = "toggle:environment",
    ) {
    companion object
}
