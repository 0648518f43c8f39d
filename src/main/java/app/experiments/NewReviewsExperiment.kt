/*
 * Experiment "new_reviews" with two branches; unlike the other two-branch experiments, it declares
 * Enabled first, so Enabled has ordinal 0.
 */
package app.experiments

class NewReviewsExperiment(
    branch: NewReviewsBranch
) : BranchedExperiment<NewReviewsExperiment.NewReviewsBranch>(
    name = "new_reviews",
    branch = branch,
) {

    enum class NewReviewsBranch(override val value: String) : ExperimentBranch {
        Enabled("new_reviews_enabled"),
        Disabled("new_reviews_disabled"),
    }

    companion object
}
