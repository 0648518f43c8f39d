package app.ui.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import common.FeedStateLayout

/**
 * The search results' first-load states under the names the search screen gives them: a spinner,
 * an error or offline card with a retry, else [content].
 */
@Composable
fun ScreenStateBlock(
    isLoading: Boolean,
    isError: Boolean,
    isOnline: Boolean,
    isEmpty: Boolean,
    paddingValues: PaddingValues = PaddingValues(),
    onRetryPressed: () -> Unit,
    content: @Composable () -> Unit,
) = FeedStateLayout(isLoading, isError, !isOnline, isEmpty, paddingValues, onRetryPressed, content)
