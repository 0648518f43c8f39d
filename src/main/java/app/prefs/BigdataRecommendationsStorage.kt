/*
 * Persists the branch of the big-data app recommendations experiment in SharedPreferences, writing
 * the branch's string value under the key from getName() in save and reading it back in get.
 * findByName builds the same experiment from a name and branch string without touching storage.
 * Both get and findByName go through the private parse function, so only the Off and On values
 * become experiments and everything else becomes null.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.BigdataAppRecommendationsExperiment
import app.experiments.BigdataAppRecommendationsExperiment.BigdataAppRecommendationsBranch

public class BigdataRecommendationsStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<BigdataAppRecommendationsExperiment> {

    private val testName: String = "bigdata_app_recommendations"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): BigdataAppRecommendationsExperiment? {
        // Name and branch must both match; a known branch paired with any name other than
        // "bigdata_app_recommendations" still gives null.
        return parse(branchName)?.let {
            if (name == testName) BigdataAppRecommendationsExperiment(it) else null
        }
    }

    public override fun get(): BigdataAppRecommendationsExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            BigdataAppRecommendationsExperiment(it)
        }
    }

    override fun save(experiment: BigdataAppRecommendationsExperiment?) {
        prefs.edit {
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        fun parse(branchString: String?): BigdataAppRecommendationsBranch? {
            return when (branchString) {
                BigdataAppRecommendationsBranch.Off.value -> BigdataAppRecommendationsBranch.Off
                BigdataAppRecommendationsBranch.On.value -> BigdataAppRecommendationsBranch.On
                else -> null
            }
        }
    }

}
