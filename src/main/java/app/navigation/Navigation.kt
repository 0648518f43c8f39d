/*
 * Result of a navigation step: either an Intent to launch next, or completion.
 */
package app.navigation

import android.content.Intent

sealed class Navigation {
    data class Next(val intent: Intent): Navigation()
    object Finished: Navigation()
}
