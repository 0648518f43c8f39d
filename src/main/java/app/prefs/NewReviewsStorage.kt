/*
 * Saves and restores the branch of the new reviews experiment through SharedPreferences, storing
 * the branch's string value under the key from getName(). get reverses save by parsing that
 * string, and findByName builds an experiment from a supplied name and branch string. Both rely on
 * the private parse function, which knows only Enabled and Disabled.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.NewReviewsExperiment
import app.experiments.NewReviewsExperiment.NewReviewsBranch

public class NewReviewsStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<NewReviewsExperiment> {

    private val testName: String = "new_reviews"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): NewReviewsExperiment? {
        return parse(branchName)?.let {
            if (name == testName) NewReviewsExperiment(it) else null
        }
    }

    public override fun get(): NewReviewsExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            NewReviewsExperiment(it)
        }
    }

    override fun save(experiment: NewReviewsExperiment?) {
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
         * Compares the input with each branch value in order and returns the first match; any
         * other string falls through to null.
         */
        fun parse(branchString: String?): NewReviewsBranch? {
            return when (branchString) {
                NewReviewsBranch.Enabled.value -> NewReviewsBranch.Enabled
                NewReviewsBranch.Disabled.value -> NewReviewsBranch.Disabled
                else -> null
            }
        }
    }

}
