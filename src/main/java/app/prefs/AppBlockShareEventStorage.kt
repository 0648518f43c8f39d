/*
 * Stores the branch of the app block share event experiment as its string value in
 * SharedPreferences under the key from getName(). save and get write and read that key, and the
 * private parse function maps the string back to Disabled or Enabled. findByName checks an
 * incoming name and branch string and builds an experiment only when both are recognised.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.experiments.AppBlockShareEventExperiment
import app.experiments.AppBlockShareEventExperiment.AppBlockShareEventBranch

public class AppBlockShareEventStorage(
    private val prefs: SharedPreferences,
    private val namePrefix: String
) : PrefStore<AppBlockShareEventExperiment> {

    private val testName: String = "app_block_share_event"

    override fun getNamePrefix(): String {
        return namePrefix
    }

    override fun getDefaultName(): String {
        return testName
    }

    public override fun findByName(name: String, branchName: String): AppBlockShareEventExperiment? {
        // Checks the name before parsing, so a mismatched name returns null without parsing at
        // all; for example, ("app_block_share_event", Enabled.value) gives an Enabled experiment.
        return if (name == testName) {
            parse(branchName)?.let { AppBlockShareEventExperiment(it) }
        } else {
            null
        }
    }

    public override fun get(): AppBlockShareEventExperiment? {
        return parse(
            prefs.getString(
                getName(),
                null
            )
        )?.let {
            AppBlockShareEventExperiment(it)
        }
    }

    override fun save(experiment: AppBlockShareEventExperiment?) {
        prefs.edit {
            putString(
                getName(),
                experiment?.branch?.value
            )
        }
    }

    override fun getPrefs(): SharedPreferences = prefs

    private companion object {
        fun parse(branchString: String?): AppBlockShareEventBranch? {
            return when (branchString) {
                AppBlockShareEventBranch.Disabled.value -> AppBlockShareEventBranch.Disabled
                AppBlockShareEventBranch.Enabled.value -> AppBlockShareEventBranch.Enabled
                else -> null
            }
        }
    }

}
