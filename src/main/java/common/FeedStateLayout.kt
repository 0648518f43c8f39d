package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.calendar.ErrorItem
import app.core.common.ErrorType2

/**
 * A feed page's first-load states: a spinner while the first page loads with nothing shown yet, an
 * error or no-network card with a retry, else [content].
 */
@Composable
fun FeedStateLayout(
    isLoading: Boolean,
    isError: Boolean,
    isNoInternet: Boolean,
    isEmpty: Boolean,
    contentPadding: PaddingValues = PaddingValues(),
    onRetry: () -> Unit,
    content: @Composable () -> Unit,
) {
    val modifier = Modifier.fillMaxSize().padding(contentPadding)
    when {
        isError || isNoInternet -> Box(modifier, contentAlignment = Alignment.Center) {
            ErrorItem(
                errorType = if (isNoInternet) ErrorType2.NoInternet else ErrorType2.Unexpected,
                onRetry = { onRetry() },
            )
        }
        isLoading && isEmpty -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        else -> content()
    }
}
