package app.experiments

/**
 * A branch of an experiment; value is the branch name that the server sends and the store keeps.
 */
interface ExperimentBranch {
    val value: String
}
