/*
 * A Tracker that ignores configuration, start and SSO redirects, and only logs a debug line when
 * it is created.
 */
package tracker

import android.util.Log

class EmptyTracker : Tracker {
  init {
    Log.d("EmptyTracker", "Tracker init, empty controller")
  }
  override fun configure(trackerConfig: TrackerConfiguration) {}
  override fun start() {}
  override fun handleSsoRedirect(ssoState: String, redirectUrl: String?) {}

  companion object
}
