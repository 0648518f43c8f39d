/*
 * Keeps the branch of the region-changed modal experiment in SharedPreferences as its string value
 * under the key from getName(), with save writing it and get reading it back through that same
 * key. findByName turns a supplied name and branch string into an experiment without reading
 * storage, and the private parse function, shared by get and findByName, accepts only the Off and
 * On values.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.RegionChangedModalExperiment
import app.experiments.RegionChangedModalExperiment.RegionChangedModalBranch

public class AfishaRegionChangedModalStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<RegionChangedModalExperiment> {

    private val testName: String = "afisha_region_changed_modal"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): RegionChangedModalExperiment? {
        return parse(branchName)?.let {
            if (name == testName) RegionChangedModalExperiment(it) else null
        }
    }

    public override fun get(): RegionChangedModalExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            RegionChangedModalExperiment(it)
        }
    }

    override fun save(experiment: RegionChangedModalExperiment?) {
        prefs.edit {
            // A null experiment passes null to putString, which SharedPreferences treats as
            // removing the key, and the edit block applies the change asynchronously.
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        fun parse(branchString: String?): RegionChangedModalBranch? {
            return when (branchString) {
                RegionChangedModalBranch.Off.value -> RegionChangedModalBranch.Off
                RegionChangedModalBranch.On.value -> RegionChangedModalBranch.On
                else -> null
            }
        }
    }

}
