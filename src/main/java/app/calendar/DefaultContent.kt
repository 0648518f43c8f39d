package app.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.Spinner
import app.core.common.ErrorType
import ui.loadstate.LoadState

@Composable
fun <T, P> renderState(
  state: LoadState<T, P>,
  message: String = "Попробуйте изменить параметры запроса",
  padding: PaddingValues = PaddingValues(0.dp),
  onRetry: (ErrorType) -> Unit,
  onAction: (ErrorType) -> Unit = {},
  content: @Composable (T, P) -> Unit
) {
  // Only the placeholder states get the 360dp minimum height and the caller's padding; content
  // gets neither.
  val stateModifier = Modifier
    .heightIn(min = 360.dp)
    .padding(padding)

  // onRetry reaches only the Error view, and message only the Empty view.
  when (state) {
    is LoadState.Error -> ErrorView(
      modifier = stateModifier,
      onRetry = onRetry,
      onAction = onAction
    )
    is LoadState.Loading -> loadingIndicator(modifier = stateModifier)
    is LoadState.NetworkUnavailable -> ErrorView(
      modifier = stateModifier,
      errorType = ErrorType.NoInternet,
      onAction = onAction
    )
    is LoadState.Empty -> ErrorView(
      modifier = stateModifier,
      errorType = ErrorType.NotFound,
      title = "Ничего не найдено",
      message = message,
      onAction = onAction
    )
    is LoadState.Content -> content(state.data, state.pagination)
  }
}

@Composable
fun renderState(
  isError: Boolean,
  isLoading: Boolean,
  isNetworkUnavailable: Boolean,
  isEmpty: Boolean = false,
  message: String = "Попробуйте изменить параметры запроса",
  padding: PaddingValues = PaddingValues(0.dp),
  onRetry: () -> Unit,
  content: @Composable () -> Unit
) {
  // Order sets precedence: an error wins over loading, loading over no network, then empty.
  // Content shows only when all flags are false.
  val state: LoadState<Unit, Unit> =
    when {
      isError -> LoadState.Error
      isLoading -> LoadState.Loading
      isNetworkUnavailable -> LoadState.NetworkUnavailable
      isEmpty -> LoadState.Empty
      else -> LoadState.Content(Unit, Unit)
    }

  // Adapts the no-argument callbacks, dropping the ErrorType and the Unit payloads. The retry is
  // the error view's button: the view's own onRetry runs on each of its compositions.
  renderState(
    state = state,
    message = message,
    padding = padding,
    onRetry = {},
    onAction = { onRetry() },
    content = { _, _ -> content() }
  )
}

/**
 * [renderState] as the paged lists call it on their state: [onRetry] is the error view's button,
 * [onErrorShowed] hears each error type shown.
 */
@JvmName("renderLoadState")
@Composable
fun <T, P> LoadState<T, P>.renderState(
  errorMessage: String = "Попробуйте изменить параметры запроса",
  contentPadding: PaddingValues = PaddingValues(0.dp),
  onRetry: (ErrorType) -> Unit,
  onErrorShowed: (ErrorType) -> Unit = {},
  content: @Composable (T, P) -> Unit
) = renderState(state = this, message = errorMessage, padding = contentPadding, onRetry = onErrorShowed, onAction = onRetry, content = content)

/** The loading state: the design spinner in the middle of the state's area. */
@Composable
fun loadingIndicator(modifier: Modifier = Modifier) {
  Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
    Spinner(color = GranatTheme.colors.accentActive, size = 32.dp)
  }
}

/** The list's footer while its next page loads: the spinner in a row of its own. */
@Composable
fun loadingMore(modifier: Modifier = Modifier) {
  loadingIndicator(modifier = modifier.padding(vertical = 16.dp))
}

/**
 * [renderState] as the venue page calls it: its lists name the retry and the error view's other
 * action onRetryRequest and onCloseAction, its header onRetryClick and onErrorShown.
 */
@Composable
fun <T, P> renderState(
  state: LoadState<T, P>,
  onRetryRequest: (ErrorType) -> Unit = {},
  onCloseAction: (ErrorType) -> Unit = {},
  onErrorShown: (ErrorType) -> Unit = onCloseAction,
  onRetryClick: (ErrorType) -> Unit = onRetryRequest,
  content: @Composable (T, P) -> Unit
) = renderState(state = state, onRetry = onErrorShown, onAction = onRetryClick, content = content)

/** The load-state views under the name the person page's blocks call them by. */
object DefaultContent {
  @Composable
  fun <T, P> renderState(
    state: LoadState<T, P>,
    onRetry: (ErrorType) -> Unit,
    content: @Composable (T, P) -> Unit
  ) = app.calendar.renderState(state = state, onRetry = {}, onAction = onRetry, content = content)

  /** The person's header: [onError] is the error view's button (the retry), [onRequestPerson] hears each error shown. */
  @Composable
  fun <T, P> renderState(
    state: LoadState<T, P>,
    onError: (ErrorType) -> Unit,
    onRequestPerson: (ErrorType) -> Unit,
    content: @Composable (T, P) -> Unit
  ) = app.calendar.renderState(state = state, onRetry = onRequestPerson, onAction = onError, content = content)
}
