package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.AfishaRegionChangedModalExperiment
import app.experiments.AfishaRegionChangedModalExperiment.AfishaRegionChangedModalBranch

/**
 * Persists the afisha_region_changed_modal branch as a string under the key returned by getName().
 */
public class AfishaRegionChangedModalStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<AfishaRegionChangedModalExperiment> {

    private val testName: String = "afisha_region_changed_modal"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    /**
     * Yields an experiment only when name equals "afisha_region_changed_modal" and branchName is
     * the On or Off value. Otherwise it yields null.
     */
    public override fun findByName(name: String, branchName: String): AfishaRegionChangedModalExperiment? {
        return parse(branchName)?.let {
            if (name == testName) AfishaRegionChangedModalExperiment(it) else null
        }
    }

    /**
     * An absent key or a stale, unknown value gives null instead of failing.
     */
    public override fun get(): AfishaRegionChangedModalExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            AfishaRegionChangedModalExperiment(it)
        }
    }

    /**
     * Passing null removes the stored branch. The edit is applied asynchronously.
     */
    override fun save(experiment: AfishaRegionChangedModalExperiment?) {
        prefs.edit {
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        /**
         * The match is exact and case-sensitive. Unknown strings become null.
         */
        fun parse(branchString: String?): AfishaRegionChangedModalBranch? {
            return when (branchString) {
                AfishaRegionChangedModalBranch.Off.value -> AfishaRegionChangedModalBranch.Off
                AfishaRegionChangedModalBranch.On.value -> AfishaRegionChangedModalBranch.On
                else -> null
            }
        }
    }

}
