/*
 * Callback that calls onBackPressed on the fragment's backPressedDispatcher.
 */
package app.chat

internal class DisposeSessionLambda(
    private val fragment: ChatFragment,
) : Function0<Unit> {
  public override operator fun invoke() {
    fragment.backPressedDispatcher.onBackPressed()
  }
}
