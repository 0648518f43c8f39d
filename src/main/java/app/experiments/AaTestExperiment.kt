/*
 * Binds the "AA_test" experiment name to one of ten branches; BranchedExperiment stores the chosen
 * branch, and its value gives the branch string.
 */
package app.experiments

class AaTestExperiment(
    branch: AaTestBranch,
) : BranchedExperiment<AaTestExperiment.AaTestBranch>(
    name = "AA_test",
    branch = branch,
) {

    @Suppress("EnumEntryName")
    enum class AaTestBranch(override val value: String) : ExperimentBranch {
        Gipoteza1("gipoteza_1"),
        Gipoteza2("gipoteza_2"),
        Gipoteza3("gipoteza_3"),
        Gipoteza4("gipoteza_4"),
        Gipoteza5("gipoteza_5"),
        Gipoteza6("gipoteza_6"),
        Gipoteza7("gipoteza_7"),
        Gipoteza8("gipoteza_8"),
        Gipoteza9("gipoteza_9"),
        Gipoteza10("gipoteza_10"),
    }

    companion object
}
