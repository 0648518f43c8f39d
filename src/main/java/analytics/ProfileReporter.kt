/*
 * Lets any reporter observe LiveData of events, because onChanged forwards each value to
 * reportEvent; ProfileEditor is the receiver that editProfile's lambda writes attributes through.
 */
package analytics

import androidx.lifecycle.Observer

interface ProfileReporter : Observer<ParamsProvider> {
    fun reportEvent(event: ParamsProvider)
    fun editProfile(builder: ProfileEditor.() -> Unit)

    override fun onChanged(value: ParamsProvider) {
        reportEvent(value)
    }

    interface ProfileEditor {
        fun setProfileId(profileId: String?)
        fun setAttribute(name: String, value: String?)
    }
}
