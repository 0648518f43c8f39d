/*
 * Draws a top navigation bar whose layout is chosen by testing the type of the NavbarState passed
 * in. NavBar stacks these inside a Box at least 52dp tall: an optional back button, an avatar row,
 * a right-aligned actions row, a centred title column and a clickable action title. It may then
 * add a large title below that Box. NavBarTitles, NavBarProfile and NavBarActions are private
 * helpers called only from NavBar, with the state or actions slot it was given. Apart from
 * remembered interaction sources, nothing is kept between calls.
 */
package app.badge2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.LocalContentColor as M3LocalContentColor
import androidx.compose.material3.LocalTextStyle as M3LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.enums.AvatarSize
import design.enums.ButtonSize2
import design.enums.IconButtonType
import ru.dortavo.mtsliveapp.R.drawable as NavBarIcons
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Minimum height of the bar row. It equals the actions row's 10dp top padding, plus its 32dp
 * minimum height, plus 10dp bottom padding, so an empty actions row fills the bar exactly.
 */
private val barHeight: Dp = 52.dp

/** Taps on the bar's clickable rows ripple without bounds. */
private val NavBarIndication = ripple(bounded = false)
/**
 * Each branch below tests the state's type on its own, so a state implementing several of these
 * types can match more than one branch. A null onClick hides the back button, and maxLines reaches
 * only the title and bottom-subtitle texts.
 */
@Composable
fun NavBar(modifier: Modifier = Modifier, state: NavbarState = DefaultNavbarState, onClick: (() -> Unit)? = null, maxLines: Int = 2, actions: (@Composable RowScope.() -> Unit)? = null) {
    // Avatar and action-title states draw their own leading content instead of the back button
    val showButton = onClick != null && state !is AvatarState && state !is ActionTitleNavbarState
    Column(modifier = modifier.fillMaxWidth()) {
        // Children of this Box overlap, each placed by its own align and padding. Later children
        // draw above earlier ones, so the title column sits over the actions row, and the action
        // title row over both.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = barHeight)) {
            if (showButton) {
                // Having no align modifier, the button sits at the Box's top-start corner.
                // showButton already requires a non-null onClick, so the safe call only satisfies
                // the nullable type.
                IconButton(
                    onClick = { onClick?.invoke() },
                    iconButtonSize = ButtonSize2.SMALL,
                    iconButtonType = IconButtonType.GHOST,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                    drawableRes = NavBarIcons.back,
                )
            }
            if (state is AvatarState) {
                // The whole avatar row is one click target calling state.onClick. The remembered
                // interaction source survives recomposition while this branch stays in the tree.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = NavBarIndication,
                            onClick = state.onClick,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null state.color falls back to the theme's avatar background.
                    Avatar(
                        size = AvatarSize.SMALL,
                        painter = state.painter,
                        initials = state.initials,
                        gender = state.gender,
                        labelType = state.kind,
                        backgroundColor = state.color ?: GranatTheme.colors.avatarBackground,
                    )
                    // The title and subtitle appear beside the avatar only when the avatar state
                    // is also a BottomSubtitleNavbarState.
                    if (state is BottomSubtitleNavbarState)
                        NavBarProfile(state = state)
                }
            }

            // This row is drawn even when actions is null, giving an empty full-width row that
            // still fills the 52dp bar height.
            NavBarActions(actions)

            // The 60dp side padding keeps centred titles clear of the back button and actions at
            // the edges. For example, on a 360dp-wide bar the titles get at most 240dp.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NavBarTitles(state = state, maxLines = maxLines)
            }

            if (state is ActionTitleNavbarState) {
                // The 100dp end padding leaves room for actions on the right. Because clickable
                // follows the padding, the click area covers only the title text and arrow.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 20.dp, end = 100.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = NavBarIndication,
                            onClick = { state.onClick() },
                        ),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.title,
                        style = GranatTheme.typography.action.medium,
                        color = GranatTheme.colors.textPrimary,
                    )
                    Icon(
                        painter = painterResource(id = NavBarIcons.actionArrow),
                        contentDescription = null,
                        tint = GranatTheme.colors.iconPrimary,
                    )
                }
            }
        }

        // A large title goes under the bar in the outer Column rather than inside the overlapping
        // Box, so it adds height instead of covering other content.
        if (state is LargeTitleNavbarState) {
            Text(
                text = state.title,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp),
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.display.bold,
            )
        }
    }
}

/**
 * Right-aligns the caller's action composables with 12dp gaps and gives them a default text style
 * and content colour. Plain Text and Icon calls inside actions therefore match the bar without
 * styling of their own.
 */
@Composable
private fun NavBarActions(actions: (@Composable RowScope.() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .heightIn(min = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val contentColor = GranatTheme.colors.textPrimary
        // Both Material libraries get the same text style and content color
        CompositionLocalProvider(
            M3LocalTextStyle provides GranatTheme.typography.heading.regular.copy(color = contentColor),
            LocalTextStyle provides GranatTheme.typography.heading.regular.copy(color = contentColor),
            M3LocalContentColor provides contentColor,
            LocalContentColor provides contentColor
        ) {
            // The RowScope receiver is this Row, so actions may use weight or align modifiers. A
            // null slot leaves the row empty.
            actions?.invoke(this)
        }
    }
}

/**
 * Label shown beside the avatar: a secondary-coloured title above a primary-coloured subtitle that
 * is followed by an arrow icon.
 */
@Composable
private fun NavBarProfile(state: BottomSubtitleNavbarState) {
    Column(modifier = Modifier) {
        Text(
            text = state.title,
            color = GranatTheme.colors.textSecondary,
            style = GranatTheme.typography.paragraph.regular,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = state.subtitle,
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.paragraph.regular,
            )
            Icon(
                painter = painterResource(id = NavBarIcons.profileArrow),
                contentDescription = null,
                tint = GranatTheme.colors.iconSecondary,
            )
        }
    }
}

/**
 * Chooses the centre-column content by state type. A state matching none of the three branches
 * draws nothing here, leaving the Box's centre empty.
 */
@Composable
private fun NavBarTitles(state: NavbarState, maxLines: Int) {
    when (state) {
        is TitleNavbarState -> Text(
            text = state.title,
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.heading.medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )

        is BottomSubtitleNavbarState2 -> {
            // The title sits above the subtitle, and maxLines caps each text separately. With
            // maxLines 2, the column can show up to four lines.
            Text(
                text = state.title,
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.heading.medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
            Text(
                text = state.subtitle,
                color = GranatTheme.colors.textSecondary,
                style = GranatTheme.typography.paragraph.regular,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
        }

        is TopSubtitleNavbarState -> {
            // The order is reversed from the bottom-subtitle case: the secondary subtitle is drawn
            // first, above the title, and each is limited to two lines.
            Text(
                text = state.subtitle,
                color = GranatTheme.colors.textSecondary,
                style = GranatTheme.typography.paragraph.regular,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = state.title,
                color = GranatTheme.colors.textPrimary,
                style = GranatTheme.typography.heading.medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        else -> Unit
    }
}
