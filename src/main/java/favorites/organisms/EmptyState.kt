/*
 * Two composable names for the same design-system EmptyCard, differing only in their parameter
 * names. Each forwards its arguments in the same order with the modifier moved to the front, so
 * both draw an identical card.
 */
package favorites.organisms

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.emptycard.EmptyCard
import design.enums.ButtonTypeState

/** The favourites screens' empty state under the names they call it by: the design system's EmptyCard. */
@Composable
fun EmptyState(
    icon: Painter,
    heading: String,
    description: String,
    buttonText: String,
    buttonStyle: ButtonTypeState,
    onButtonTap: () -> Unit,
    modifier: Modifier = Modifier,
) = EmptyCard(modifier, icon, heading, description, buttonText, buttonStyle, onButtonTap)

/**
 * Same card as EmptyState; illustration, title, buttonType and actionClick take the places of
 * icon, heading, buttonStyle and onButtonTap.
 */
@Composable
fun EmptyStateComponent(
    illustration: Painter,
    title: String,
    description: String,
    buttonText: String,
    buttonType: ButtonTypeState,
    actionClick: () -> Unit,
    modifier: Modifier = Modifier,
) = EmptyCard(modifier, illustration, title, description, buttonText, buttonType, actionClick)
