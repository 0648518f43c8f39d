/*
 * QA toggle "toggle:environment" that holds an AppEnvSource value instead of a boolean flag.
 */
package app.experiments

import config.AppEnvSource

data class CurrentEnvironmentQaToggle(
    val environment: AppEnvSource,
) :
    QaToggleBase(
        name = "toggle:environment",
    ) {
    companion object
}
