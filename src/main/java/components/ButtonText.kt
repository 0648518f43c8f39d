package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme

/** A text button's label: one line in the action style (the rating banner's "Оценить"). */
@Composable
fun ButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = DesignSystemTheme.colors.textPrimaryLink,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = DesignSystemTheme.typography.action.medium,
        maxLines = 1,
    )
}
