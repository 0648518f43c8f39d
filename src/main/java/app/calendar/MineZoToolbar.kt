/*
 * Draws a fixed-height top bar as a Box, with an optional centred one-line title, an optional
 * navigation button at the start, and an optional icon button or clickable text at the end. Each
 * click is forwarded to the caller's lambdas. The drawable and dimension ids come in as resource
 * ids and are resolved during composition. A second overload maps the filters screen's arguments
 * onto the first, adds a background colour from a resource, and keeps the navigation button shown
 * with no trailing icon.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.drawable as ButtonType
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo

/**
 * The default horizontalPadding calls dimensionResource inside the parameter list. This works only
 * because default values of a composable are evaluated in composition.
 */
@Composable
fun drawToolbar(modifier: Modifier = Modifier,
                navTitle: String? = null,
                showNavButton: Boolean = true,
                onNavClick: () -> Unit = {},
                trailingIconRes: Int? = null,
                onTrailingIconClick: () -> Unit = {},
                horizontalPadding: Dp = dimensionResource(CollectionPageInfo.toolbarPadding),
                trailingText: String? = null,
                onTextClick: () -> Unit = {},
                navIconRes: Int = ButtonType.navIcon,
                navIconSizeRes: Int = CollectionPageInfo.navIconSize,) {

    // The caller's modifier comes before the padding. In the filters overload, the background
    // therefore also fills the padded edges.
    Column(
        modifier = modifier.padding(horizontal = horizontalPadding)
    ) {
        // Box reserves no space between its children, so a long centred title can run under the
        // side buttons. One line with an ellipsis is what limits it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(CollectionPageInfo.toolbarHeight))
        ) {
            if (navTitle != null) {
                Text(
                    text = navTitle,
                    modifier = Modifier.align(Alignment.Center),
                    color = GranatTheme.colors.titleText,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = GranatTheme.typography.text.title
                )
            }
            // The navigation icon is drawn with Color.Unspecified, so it keeps the drawable's own
            // colours. The trailing icon below is tinted by the theme.
            if (showNavButton) {
                IconButton(
                    onClick = { onNavClick() },
                    modifier = Modifier
                        .size(dimensionResource(CollectionPageInfo.iconButtonSize))
                        .align(Alignment.CenterStart)
                ) {
                    // The size comes from navIconSizeRes, which lets callers change the nav icon
                    // size separately from the button size, which is fixed by iconButtonSize.
                    Icon(
                        painter = painterResource(navIconRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(navIconSizeRes)),
                        tint = Color.Unspecified
                    )
                }
            }
            // The trailing icon and trailing text both align to CenterEnd. If both are set, Box
            // draws the later text over the icon.
            if (trailingIconRes != null) {
                IconButton(
                    onClick = { onTrailingIconClick() },
                    modifier = Modifier
                        .size(dimensionResource(CollectionPageInfo.iconButtonSize))
                        .align(Alignment.CenterEnd)
                ) {
                    Icon(
                        painter = painterResource(trailingIconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(CollectionPageInfo.iconSize)),
                        tint = GranatTheme.colors.iconTint
                    )
                }
            }
            if (trailingText != null) {
                Text(trailingText,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        // Clickable without a ripple indication
                        .composed {
                            // The remember call needs a composition context, which is why the
                            // clickable sits inside composed. That gives each element its own
                            // interaction source.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // This is the only way the trailing text reports a tap. The
                                // filters overload wires it to clickFilter.
                                onTextClick()
                            }
                        },
                    color = GranatTheme.colors.bodyText,
                    textAlign = TextAlign.Center,
                    style = GranatTheme.typography.text.body
                )
            }
        }
    }
}

/**
 * The bar under the argument names the filters screen gives it: its title, the close button
 * ([navigationIcon]), the optional reset text on the right and the bar's colour.
 */
@Composable
fun drawToolbar(
    title: String,
    onBackClick: () -> Unit,
    filterText: String?,
    clickFilter: () -> Unit,
    navigationIcon: Int,
    backgroundColor: Int,
) = drawToolbar(
    modifier = Modifier.background(androidx.compose.ui.res.colorResource(backgroundColor)),
    navTitle = title,
    onNavClick = onBackClick,
    trailingText = filterText,
    onTextClick = clickFilter,
    navIconRes = navigationIcon,
)
