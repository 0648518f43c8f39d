/*
 * Run with a coroutine scope, it sends ChatAction.Initial into the screen model's actions.
 */
package app.chat

import actions.ChatAction
import kotlinx.coroutines.CoroutineScope

internal class InitialActionSender(
  private val screenModel: ChatScreenModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    screenModel.actions.send(ChatAction.Initial)
  }
}
