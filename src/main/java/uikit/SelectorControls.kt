package uikit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme
import app.calendar.ErrorView
import app.calendar.drawToolbar
import app.core.common.ErrorType2
import errors.ErrorType

/** The screen's top bar: a centred title, a navigation icon at the start and an optional divider below. */
@Composable
fun TopBar(
    title: String,
    showDivider: Boolean = true,
    @DrawableRes navigationIcon: Int,
    onNavigationClick: () -> Unit,
) {
    Column {
        drawToolbar(navTitle = title, onNavClick = onNavigationClick, navIconRes = navigationIcon)
        if (showDivider) {
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(DesignSystemTheme.colors.divider))
        }
    }
}

/** The error placeholder of a list: what went wrong ([type]) and a retry button. */
@Composable
fun ErrorPlaceholder(
    type: ErrorType = ErrorType.Unknown,
    onRetryClick: () -> Unit,
) {
    ErrorView(
        errorType = if (type == ErrorType.NoInternet) ErrorType2.NoInternet else ErrorType2.Unexpected,
        onAction = { onRetryClick() },
    )
}
