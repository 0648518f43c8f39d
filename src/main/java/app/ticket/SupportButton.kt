/*
 * Shows a full-width support block with a headline on top, and an icon below it with a short
 * caption beside the icon. ConstraintLayout references position the three pieces. The whole block
 * is a single click target that calls onClick. The texts are fixed literals, and colours and fonts
 * come from AppTheme.
 */
package app.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.badge2.DesignSystemTheme as AppTheme
import ru.dortavo.mtsliveapp.R

@Composable
fun Support(
    onClick: () -> Unit,
) {
    // Because clickable wraps the full-width layout, a tap anywhere in the block triggers onClick,
    // including the empty space right of the caption.
    ConstraintLayout(
        Modifier
            .clickable(
                onClick = onClick
            )
            .fillMaxWidth()
    ) {
        // Each reference is bound to exactly one child through constrainAs, and the children link
        // to each other through these names.
        val (subtitle, icon, caption) = createRefs()

        Text(
            modifier = Modifier.constrainAs(subtitle) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            text = "Поддержка 24/7",
            color = AppTheme.colors.primary,
            style = AppTheme.typography.headline.large
        )
        Icon(
            modifier = Modifier.constrainAs(icon) {
                start.linkTo(parent.start)
                // The icon shares the headline's left edge and sits 16 dp below its bottom.
                top.linkTo(subtitle.bottom, 16.dp)
            },
            painter = painterResource(id = R.drawable.ic_support),
            contentDescription = null,
            tint = AppTheme.colors.primaryLink,
        )
        Text(
            modifier = Modifier.constrainAs(caption) {
                // Linking the caption's top and bottom to the icon's top and bottom centres it
                // vertically on the icon, 12 dp to the icon's right.
                start.linkTo(icon.end, 12.dp)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
            },
            text = "Связаться с нами",
            color = AppTheme.colors.primary,
            style = AppTheme.typography.title.small
        )
    }
}
