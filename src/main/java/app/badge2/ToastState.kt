/*
 * Holds one toast's shared state: a snapshot-backed visibility flag, the current job, and optional
 * composable slots for message, action and icon, which recompose readers when changed.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ToastState(
  val coroutineScope: CoroutineScope,
) {
  private val visibleState = mutableStateOf(false)
  var isVisible: Boolean
    get() = visibleState.value
    set(value) {
      visibleState.value = value
    }

  var job: Job? = null

  val messageContent = mutableStateOf<(@Composable () -> Unit)?>(null)
  val actionContent = mutableStateOf<(@Composable () -> Unit)?>(null)
  val iconContent = mutableStateOf<(@Composable () -> Unit)?>(null)
}
