package app.badge2

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The design system's loader: a spinning ring, in the accent colour unless one is given. */
object Loader {
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        color: Color = DesignSystemTheme.colors.accentActive,
        backgroundStrokeWidth: Dp = 3.dp,
    ) {
        CircularProgressIndicator(modifier = modifier.size(24.dp), color = color, strokeWidth = backgroundStrokeWidth)
    }
}

/** A loader of the given [size], as buttons show it while they work. */
@Composable
fun Spinner(color: Color, size: Dp, modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(size), color = color, strokeWidth = size / 8)
}

/** The loader on its own, as the list headers show it while their page loads. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) = Loader(modifier = modifier)
