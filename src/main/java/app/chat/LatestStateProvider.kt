/*
 * Returns the params' latestState flag, read again on every call.
 */
package app.chat

class LatestStateProvider(private val params: ChatParams) : Function0<Boolean> {
  override fun invoke(): Boolean = params.latestState
}
