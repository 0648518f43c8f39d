package experiments

import app.experiments.BranchedExperiment
import app.experiments.ExperimentBranch

/**
 * The feed home's A/B test (feed2.FeedModule reads its branch into FeedViewModel's featureEnabled).
 * No toggle storage provides it yet, so the feed runs as in its Off branch.
 */
class FeedExperiment(
    branch: FeedBranch,
) : BranchedExperiment<FeedExperiment.FeedBranch>(
    name = "feed",
    branch = branch,
) {

    enum class FeedBranch(override val value: String) : ExperimentBranch {
        Off("feed_off"),
        On("feed_on"),
    }
}
