/*
 * Renders a full-width support card where tapping anywhere on the card and tapping its button both
 * call the same onClick callback. The background colour comes from the theme and depends on
 * whether dark mode is on. A ConstraintLayout places three items against inset guidelines: a
 * one-line heading, a subtitle under it, and a medium secondary button under that. The button is
 * also linked to the bottom guideline, so the card's height wraps the three stacked items.
 */
package app.order.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge2.Button
import app.theme.isDarkTheme
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import kotlin.Unit

/**
 * Блок поддержки: заголовок, подпись и кнопка обращения в поддержку.
 * Нажатие на весь блок или на кнопку вызывает [onClick].
 */
@Composable
fun Support(
    onClick: () -> Unit
) {
    val background = if (isDarkTheme()) GranatTheme.colors.backgroundDark else GranatTheme.colors.backgroundLight

    // Нажатие на весь блок без ripple-эффекта
    val modifier = Modifier
        .composed {
            // The interaction source is remembered inside composed, so it is kept across
            // recompositions instead of being recreated each time.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick() }
        }
        .fillMaxWidth()
        .background(background)

    // The guidelines inset the content by 20dp on the left and right, 16dp at the top and 4dp at
    // the bottom.
    ConstraintLayout(
        modifier = modifier,
        content = {
            val startGuideline = createGuidelineFromStart(20.dp)
            val topGuideline = createGuidelineFromTop(16.dp)
            val endGuideline = createGuidelineFromEnd(20.dp)
            val bottomGuideline = createGuidelineFromBottom(4.dp)
            val (title, subtitle, icon) = createRefs()
            val tt = GranatTheme.typography.header.primary
            val tt1 = GranatTheme.typography.paragraph.secondary
            val colorNeutral = GranatTheme.colors.textPrimary
            val colorSecondary = GranatTheme.colors.textSecondary

            Text(
                text = "Поддержка 24/7",
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(startGuideline)
                    top.linkTo(topGuideline)
                    end.linkTo(endGuideline)
                    // With fillToConstraints the heading spans the full width between the
                    // guidelines, which is the card width minus 40dp, and maxLines = 1 cuts off
                    // anything that does not fit on one line.
                    width = Dimension.fillToConstraints
                },
                color = colorNeutral,
                maxLines = 1,
                style = tt,
            )

            Text(
                text = "Вопросы по заказу или по посещению события",
                modifier = Modifier.constrainAs(subtitle) {
                    start.linkTo(startGuideline)
                    // The subtitle sits 4dp below the heading and has no maxLines, so a long text
                    // wraps onto more lines and pushes the button down.
                    top.linkTo(title.bottom, margin = 4.dp)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                color = colorSecondary,
                style = tt1,
            )

            Button(
                text = "обратиться в поддержку",
                onClick = onClick,
                size = ButtonSize.MEDIUM,
                type = ButtonTypeState.SECONDARY,
                modifier = Modifier.constrainAs(icon) {
                    start.linkTo(startGuideline)
                    top.linkTo(subtitle.bottom, margin = 12.dp)
                    end.linkTo(endGuideline)
                    // The vertical chain from top to bottom sets the card height to 16dp + heading
                    // + 4dp + subtitle + 12dp + button + 4dp.
                    bottom.linkTo(bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                padding = PaddingValues(0.dp),
            )

        }
    )

}
