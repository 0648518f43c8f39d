/*
 * Experiment "app_block_share_event" holding one of two branches, whose values repeat the
 * experiment name with a disabled or enabled suffix.
 */
package app.experiments

class AppBlockShareEventExperiment(
    branch: AppBlockShareEventBranch,
) : BranchedExperiment<AppBlockShareEventExperiment.AppBlockShareEventBranch>(
    name = "app_block_share_event",
    branch = branch,
) {

    enum class AppBlockShareEventBranch(override val value: String) : ExperimentBranch {
        Disabled("app_block_share_event_disabled"),
        Enabled("app_block_share_event_enabled"),
    }

    companion object
}
