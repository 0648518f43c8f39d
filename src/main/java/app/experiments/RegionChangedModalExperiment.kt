/*
 * Two-branch experiment whose name carries a prefix that the class name lacks; the branch values
 * append _off or _on to that full name.
 */
package app.experiments

class RegionChangedModalExperiment(
    branch: RegionChangedModalBranch,
) : BranchedExperiment<RegionChangedModalExperiment.RegionChangedModalBranch>(
    name = "afisha_region_changed_modal",
    branch = branch,
) {

    enum class RegionChangedModalBranch(override val value: String) : ExperimentBranch {
        Off("afisha_region_changed_modal_off"),
        On("afisha_region_changed_modal_on"),
    }

    companion object
}
