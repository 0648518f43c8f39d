/*
 * A named toggle that also holds one chosen branch of type T, which must implement
 * ExperimentBranch.
 */
package app.experiments

abstract class BranchedExperiment<T : ExperimentBranch>(
    name: String,
    val branch: T,
) : BaseToggle(name)
