/*
 * Declares the tracker contract: configure, start, and handle an SSO redirect whose URL may be
 * null.
 */
package tracker

interface Tracker {
  fun configure(trackerConfig: TrackerConfiguration)

  fun start()

  fun handleSsoRedirect(ssoState: String, redirectUrl: String?)
}
