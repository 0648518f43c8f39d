package app.experiments

class NorteDorExperiment(
    branch: NorteDorBranch,
) : BranchedExperiment<NorteDorExperiment.NorteDorBranch>(
    name = "similar_events",
    branch = branch,
) {

    /**
     * The values insert is_ between the name and the state, as in similar_events_is_enabled.
     */
    enum class NorteDorBranch(override val value: String) : ExperimentBranch {
        Disabled("similar_events_is_disabled"),
        Enabled("similar_events_is_enabled"),
    }

    companion object
}
