/*
 * Draws one month chip: a rounded box coloured by its selected or current state, showing the month
 * name in upper case. Clicks go through a wrapper built once by launchDebounced on the
 * composable's coroutine scope. ClickAction adapts that wrapper to the no-argument form clickable
 * expects. A second overload maps the calendar's argument names onto the first.
 */
package app.feedsearch.scroll

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.calendar.launchDebounced
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

@Composable
fun MonthItem(
    modifier: Modifier = Modifier,
    monthName: String,
    isSelected: Boolean,
    isCurrent: Boolean,
    onClick: () -> Unit = {},
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Holds the newest onClick so the once-remembered wrapper below never calls a lambda from an
    // earlier composition.
    val latestOnClick = rememberUpdatedState(onClick)

    // Remembered without keys, so the same wrapper and scope are kept across recompositions
    // instead of being rebuilt.
    val onClickDebounce: (Unit) -> Unit = remember {
        launchDebounced(coroutineScope = coroutineScope, onClickAction = { _: Unit -> latestOnClick.value() })
    }

    // Selection wins over current, so a chip that is both selected and current gets the selected
    // background.
    val backgroundColor =
        when {
            isSelected -> GranatTheme.colors.selectedBackground
            isCurrent -> GranatTheme.colors.currentBackground
            else -> GranatTheme.colors.defaultBackground
        }

    // The current month has no text color of its own; only selection changes it.
    val textColor =
        when {
            isSelected -> GranatTheme.colors.selectedText
            else -> GranatTheme.colors.defaultText
        }

    Box(
        modifier =
            modifier
                .background(backgroundColor, shape = RoundedCornerShape(12.dp))
                .padding(horizontal = (if (isSelected) 12 else 0).dp)
                .height(32.dp)
                // Clickable without a ripple indication
                .composed {
                    // Remembered inside composed, so each chip keeps its own interaction source
                    // across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = ClickAction(onClickDebounce),
                    )
                },
        contentAlignment = Alignment.Center,
    ) {
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        Text(
            text = monthName.uppercase(Locale.ROOT),
            color = textColor,
            style = GranatTheme.typography.label.style,
        )
    }
}

/** The month chip under the names the calendar gives its arguments: enabled marks the current month. */
@Composable
fun MonthItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit = {},
    enabled: Boolean,
) = MonthItem(modifier = modifier, monthName = text, isSelected = selected, isCurrent = enabled, onClick = onClick)
