/*
 * Creates one ToastState per composition position, bound to a scope that is cancelled when that
 * position leaves composition.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun rememberToastState(): ToastState {
  val coroutineScope = rememberCoroutineScope()
  return remember {
    ToastState(
      coroutineScope = coroutineScope,
    )
  }
}
