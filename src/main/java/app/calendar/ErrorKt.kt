/*
 * Fills the available space with a full-screen error state: an icon, a title and a message
 * centered in the upper area, plus an action button at the bottom for recoverable errors. The
 * title, message and icon each default to a resource picked by errorType, so callers can pass only
 * the type and their callbacks. onRetry is invoked directly during composition, while onAction
 * fires only from a button click. Both callbacks receive the displayed errorType and default to
 * doing nothing.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.ErrorType2
import ru.dortavo.mtsliveapp.R.drawable as ButtonType
import app.ui.FeedStateResolver

@Suppress("FunctionNaming")
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    errorType: ErrorType2 = ErrorType2.Unexpected,
    title: String = when (errorType) {
        ErrorType2.NotFound -> stringResource(id = FeedStateResolver.errorNotFoundTitle)
        ErrorType2.NoInternet -> stringResource(id = FeedStateResolver.errorNoInternetTitle)
        ErrorType2.Unexpected -> stringResource(id = FeedStateResolver.errorUnexpectedTitle)
    },
    message: String = when (errorType) {
        ErrorType2.NotFound -> stringResource(id = FeedStateResolver.errorNotFoundMessage)
        ErrorType2.NoInternet -> stringResource(id = FeedStateResolver.errorNoInternetMessage)
        ErrorType2.Unexpected -> stringResource(id = FeedStateResolver.errorUnexpectedMessage)
    },
    icon: Painter = when (errorType) {
        ErrorType2.NotFound -> painterResource(id = ButtonType.errorNotFoundIcon)
        ErrorType2.NoInternet -> painterResource(id = ButtonType.errorNoInternetIcon)
        ErrorType2.Unexpected -> painterResource(id = ButtonType.errorUnexpectedIcon)
    },
    buttonText: String = stringResource(id = FeedStateResolver.errorButtonText),
    onAction: (ErrorType2) -> Unit = { },
    onRetry: (ErrorType2) -> Unit = { }
) {
    // Called on every composition with the error type being shown.
    onRetry.invoke(errorType)
    // The outer column fills the screen so the weighted inner column can take whatever height the
    // optional button and its spacer leave over.
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // weight(1f) sizes this column to the leftover height, and Arrangement.Center centers the
        // icon and texts inside it; for NotFound, which has no button, they center on the full
        // height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With contentDescription set to null, accessibility services skip the icon and rely
            // on the title and message text that follow.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(size = 120.dp)
            )

            Spacer(modifier = Modifier.height(height = 16.dp))

            Text(
                text = title,
                color = GranatTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = GranatTheme.typography.headline.small
            )

            Spacer(modifier = Modifier.height(height = 8.dp))

            Text(
                text = message,
                color = GranatTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = GranatTheme.typography.paragraph.regular
            )
        }

        // NotFound gets no button, so onAction never fires for it and buttonText goes unused.
        if (errorType == ErrorType2.Unexpected || errorType == ErrorType2.NoInternet) {
            PrimaryButton(
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                onClick = { onAction.invoke(errorType) }
            )
            // This spacer keeps a 24 dp gap between the button and the bottom edge; it is added
            // only together with the button.
            Spacer(modifier = Modifier.height(height = 24.dp))
        }
    }
}
