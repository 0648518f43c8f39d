/*
 * Draws the screen's toolbar on the primary background with a small ghost back-arrow button. The
 * title is given title.large as its expanded style and caption.regular as its collapsed style. The
 * passed scrollBehavior is handed to the toolbar to drive the switch between those two states.
 */
package refund.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.IconButton
import app.toolbar.CollapsingTitle
import app.toolbar.CustomToolbar
import app.toolbar.ToolbarScrollBehavior
import design.enums.ButtonSize2
import design.enums.IconButtonType
import refund.DrawableResIds
import refund.RefundActionsHolder

@Composable
internal fun TopBar(
  scrollBehavior: ToolbarScrollBehavior,
  title: String,
) {
  // The actions are read from the holder during composition. The button's click lambda then calls
  // onSubmit on that same instance.
  val actions = RefundActionsHolder.getActions().current

  CustomToolbar(
    modifier = Modifier.background(GranatTheme.colors.backgroundPrimary),
    navigationIcon = {
      IconButton(
        onClick = { actions.onSubmit() },
        type = IconButtonType.GHOST,
        size = ButtonSize2.SMALL,
        icon = DrawableResIds.icBack,
      )
    },
    title = CollapsingTitle(
      titleText = title,
      expandedTextStyle = GranatTheme.typography.title.large,
      collapsedTextStyle = GranatTheme.typography.caption.regular,
      color = GranatTheme.colors.textPrimary,
    ),
    toolbarScrollBehavior = scrollBehavior,
  )
}
