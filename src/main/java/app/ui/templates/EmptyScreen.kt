package app.ui.templates

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.emptycard.EmptyCard
import design.enums.ButtonTypeState

/**
 * The full-screen error state as the orders and favourites screens call it: the empty-state card
 * (app.ui.emptycard) with its picture, title, text and a primary button. The orders screen names
 * the picture [icon] and the text [body], the favourites screen [painter] and [message].
 */
@Composable
fun EmptyScreen(
    title: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    message: String = "",
    icon: Painter? = painter,
    body: String = message,
) = EmptyCard(
    modifier = modifier,
    painter = requireNotNull(icon) { "EmptyScreen needs a picture" },
    title = title,
    description = body,
    buttonText = buttonText,
    buttonTypeState = ButtonTypeState.PRIMARY,
    onButtonClick = onButtonClick,
)
