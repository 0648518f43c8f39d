/*
 * Builds the chat host fragment and stores optional appeal extras under one argument key.
 * newInstance sends null extras through the same path.
 */
package app.model3

import app.chat.ChatAppeal
import app.chat.ChatHostFragment
import app.chat.withArguments

internal class HostFragment : ChatHostFragment() {

    companion object {

        fun newInstance(): HostFragment {
            return newInstanceWithExtras(null)
        }

        fun newInstanceWithExtras(extras: ChatAppeal?): HostFragment {
            return HostFragment().withArguments("HostFragment:extra_actions" to extras)
        }
    }
}
