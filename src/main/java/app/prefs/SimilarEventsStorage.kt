/*
 * Keeps the similar events experiment's branch in SharedPreferences as its string value under the
 * key from getName(); save writes it, and get reads and parses it. findByName never reads storage
 * and returns an experiment only when the name equals "similar_events" and the branch string is
 * Disabled or Enabled, with the private parse function doing the parsing.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.SimilarEventsExperiment
import app.experiments.SimilarEventsExperiment.SimilarEventsBranch

public class SimilarEventsStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<SimilarEventsExperiment> {

    private val testName: String = "similar_events"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): SimilarEventsExperiment? {
        return if (name == testName) {
            parse(branchName)?.let { SimilarEventsExperiment(it) }
        } else {
            null
        }
    }

    public override fun get(): SimilarEventsExperiment? {
        // get returns null whenever the stored string is not one that parse recognises, so a stale
        // or foreign value never produces an experiment.
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            SimilarEventsExperiment(it)
        }
    }

    override fun save(experiment: SimilarEventsExperiment?) {
        prefs.edit {
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        fun parse(branchString: String?): SimilarEventsBranch? {
            return when (branchString) {
                SimilarEventsBranch.Disabled.value -> SimilarEventsBranch.Disabled
                SimilarEventsBranch.Enabled.value -> SimilarEventsBranch.Enabled
                else -> null
            }
        }
    }

}
