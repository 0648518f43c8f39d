/*
 * Renders a compact error block: a centered message above a full-width retry button, both styled
 * from the design theme and spaced by dimension resources. The button label and the message
 * default to string resources resolved during composition, with the message chosen by errorType.
 * The button hands that same errorType back through onRetry, so the caller knows which error is
 * being retried.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.ErrorType2
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo
import app.ui.FeedStateResolver

/**
 * errorType is declared before message because Kotlin default expressions can read only earlier
 * parameters, and message's default switches on it. For example, with errorType NoInternet and no
 * message passed, the no-internet message resource is shown; any other type falls back to
 * errorUnexpectedTitle.
 */
@Composable
fun ErrorItem(
    modifier: Modifier = Modifier,
    title: String = stringResource(id = FeedStateResolver.errorButtonText),
    errorType: ErrorType2 = ErrorType2.Unexpected,
    message: String = when (errorType) {
        ErrorType2.NoInternet -> stringResource(id = FeedStateResolver.errorItemNoInternetMessage)
        else -> stringResource(id = FeedStateResolver.errorUnexpectedTitle)
    },
    onRetry: (ErrorType2) -> Unit
) {
    // defaultMinSize lets the block grow past the minimum height, and Arrangement.Bottom keeps the
    // text and button against the bottom edge when that minimum is taller than the content.
    Column(
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(id = CollectionPageInfo.errorItemMinHeight)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = CollectionPageInfo.errorItemHorizontalPadding),
                    top = dimensionResource(id = CollectionPageInfo.errorItemMessageTopPadding),
                    end = dimensionResource(id = CollectionPageInfo.errorItemHorizontalPadding)
                ),
            color = GranatTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = GranatTheme.typography.body.medium
        )
        // The button uses the same horizontal padding dimension as the message, so both line up,
        // and adds its own top and bottom spacing.
        PrimaryButton(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = CollectionPageInfo.errorItemHorizontalPadding),
                    top = dimensionResource(id = CollectionPageInfo.errorItemButtonTopPadding),
                    end = dimensionResource(id = CollectionPageInfo.errorItemHorizontalPadding),
                    bottom = dimensionResource(id = CollectionPageInfo.errorItemButtonBottomPadding)
                ),
            onClick = { onRetry(errorType) }
        )
    }
}
