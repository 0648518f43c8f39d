/*
 * Persists the chosen branch of the AA test experiment in SharedPreferences as the branch's string
 * value, under the key returned by getName(). save writes that string and get reads it back
 * through the same key, while findByName builds an experiment from a name and a branch string
 * without reading storage. The private parse function is the only mapping from strings back to
 * branches, so get and findByName both give null for any string it does not recognise.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.AaTestExperiment
import app.experiments.AaTestExperiment.AaTestBranch

public class AbTestStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<AaTestExperiment> {

    private val testName: String = "AA_test"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): AaTestExperiment? {
        // Parses before checking the name, so both must match: ("AA_test", Gipoteza3.value) yields
        // an experiment, while a wrong name or an unknown branch string yields null.
        return parse(branchName)?.let {
            if (name == testName) AaTestExperiment(it) else null
        }
    }

    public override fun get(): AaTestExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            AaTestExperiment(it)
        }
    }

    override fun save(experiment: AaTestExperiment?) {
        prefs.edit {
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        fun parse(branchString: String?): AaTestBranch? {
            return when (branchString) {
                AaTestBranch.Gipoteza1.value -> AaTestBranch.Gipoteza1
                AaTestBranch.Gipoteza2.value -> AaTestBranch.Gipoteza2
                AaTestBranch.Gipoteza3.value -> AaTestBranch.Gipoteza3
                AaTestBranch.Gipoteza4.value -> AaTestBranch.Gipoteza4
                AaTestBranch.Gipoteza5.value -> AaTestBranch.Gipoteza5
                AaTestBranch.Gipoteza6.value -> AaTestBranch.Gipoteza6
                AaTestBranch.Gipoteza7.value -> AaTestBranch.Gipoteza7
                AaTestBranch.Gipoteza8.value -> AaTestBranch.Gipoteza8
                AaTestBranch.Gipoteza9.value -> AaTestBranch.Gipoteza9
                AaTestBranch.Gipoteza10.value -> AaTestBranch.Gipoteza10
                else -> null
            }
        }
    }

}
