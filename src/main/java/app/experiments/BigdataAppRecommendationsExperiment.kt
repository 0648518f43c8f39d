/*
 * Experiment "bigdata_app_recommendations" with an Off and an On branch; each branch value is the
 * experiment name followed by _off or _on.
 */
package app.experiments

class BigdataAppRecommendationsExperiment(
    branch: BigdataAppRecommendationsBranch,
) : BranchedExperiment<BigdataAppRecommendationsExperiment.BigdataAppRecommendationsBranch>(
    name = "bigdata_app_recommendations",
    branch = branch,
) {

    @Suppress("EnumEntryName")
    enum class BigdataAppRecommendationsBranch(override val value: String) : ExperimentBranch {
        Off("bigdata_app_recommendations_off"),
        On("bigdata_app_recommendations_on"),
    }

    companion object
}
