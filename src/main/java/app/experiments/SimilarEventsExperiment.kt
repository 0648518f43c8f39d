/*
 * Experiment "similar_events" with Disabled and Enabled branches; their values put "is" between
 * the experiment name and the state word.
 */
package app.experiments

class SimilarEventsExperiment(
    branch: SimilarEventsBranch,
) : BranchedExperiment<SimilarEventsExperiment.SimilarEventsBranch>(
    name = "similar_events",
    branch = branch,
) {

    enum class SimilarEventsBranch(override val value: String) : ExperimentBranch {
        Disabled("similar_events_is_disabled"),
        Enabled("similar_events_is_enabled"),
    }

    companion object
}
