/*
 * Draws a checkbox as a 24 dp circular tap target around a square or round frame. A check or minus
 * glyph fades in when the state is checked or indeterminate. The tri-state version picks its fill,
 * border and glyph colours from whether it is selected and enabled, and sets a single checkbox
 * role and toggle state for accessibility. It keeps no state: each tap reports toggledState of the
 * value passed in. The Boolean version maps true/false onto CHECKED/UNCHECKED and converts the
 * reported state back.
 */
package app.badge2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.badge2.CheckboxShape.BOX
import app.badge2.CheckboxShape.ROUND
import app.badge2.CheckboxState.CHECKED
import app.badge2.CheckboxState.INDETERMINATE
import app.badge2.CheckboxState.UNCHECKED
import app.ui.palette.CheckboxGlyphColor
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * The caller owns the state and must pass back the value it receives through onValueChange for the
 * box to change.
 */
@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    value: CheckboxState,
    shape: CheckboxShape = CheckboxShape.BOX,
    style: CheckboxStyle = CheckboxStyle.NONE,
    onValueChange: (CheckboxState) -> Unit,
    enabled: Boolean = true,
) {
    // CHECKED and INDETERMINATE both count as selected. That flag drives the frame fill, the
    // border and whether a glyph shows.
    val selected = value in listOf(CHECKED, INDETERMINATE)

    val checkedColor =
        when (enabled) {
            true -> GranatTheme.colors.checkboxChecked
            false -> GranatTheme.colors.checkboxCheckedDisabled
        }
    // A selected box always gets a gray border, even when disabled; only unselected boxes use the
    // style or disabled colour.
    val border =
        when {
            selected -> Color.Gray
            enabled -> style.borderColor()
            else -> GranatTheme.colors.checkboxBorderDisabled
        }

    val bodyModifier = modifier
        .size(24.dp)
        .clip(CircleShape)
        .clearAndSetSemantics {
            role = Role.Checkbox
            toggleableState = when (value) {
                CHECKED -> ToggleableState.On
                UNCHECKED -> ToggleableState.Off
                INDETERMINATE -> ToggleableState.Indeterminate
            }
        }
        .clickable(enabled = enabled, onClick = remember(value, onValueChange) {
            {
                // For example, tapping an INDETERMINATE box reports CHECKED, and tapping a CHECKED
                // box reports UNCHECKED.
                onValueChange(toggledState(value))
            }
        })

    Box(
        modifier = bodyModifier,
        contentAlignment = Alignment.Center
    ) {
        // The frame is 18 dp for BOX and 20 dp for ROUND, centred in the 24 dp body.
        when (shape) {
            BOX -> CheckboxFrame(
                Modifier.size(18.dp),
                if (selected) checkedColor else GranatTheme.colors.checkboxBackground,
                border
            )

            ROUND -> CheckboxCircleFrame(
                Modifier.size(20.dp),
                if (selected) checkedColor else GranatTheme.colors.checkboxBackground,
                border
            )
        }

        // ROUND uses slightly larger glyphs than BOX to fit its larger frame.
        val checkSize = remember(shape) {
            when (shape) {
                BOX -> DpSize(9.0.dp, 7.0.dp)
                ROUND -> DpSize(10.7.dp, 7.5.dp)
            }
        }
        val minusSize = remember(shape) {
            when (shape) {
                BOX -> DpSize(8.0.dp, 2.0.dp)
                ROUND -> DpSize(8.8.dp, 2.2.dp)
            }
        }

        // Only the switch between unselected and selected fades. Going from CHECKED to
        // INDETERMINATE keeps selected true, so the glyph simply swaps.
        AnimatedVisibility(selected, enter = fadeIn(), exit = fadeOut()) {
            when (value) {
                CHECKED -> CheckboxCheck(
                    Modifier.size(checkSize),
                    when (enabled) {
                        true -> CheckboxGlyphColor
                        false -> GranatTheme.colors.checkboxGlyphDisabled
                    }
                )

                // Nothing is drawn in this branch; the unchecked look comes from the frame alone.
                UNCHECKED -> {}
                INDETERMINATE -> CheckboxIndetermination(
                    Modifier.size(minusSize),
                    when (enabled) {
                        true -> CheckboxGlyphColor
                        false -> GranatTheme.colors.checkboxGlyphDisabled
                    }
                )
            }
        }
    }
}

/**
 * Boolean form: a value of true shows CHECKED and false shows UNCHECKED.
 */
@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    value: Boolean,
    shape: CheckboxShape = CheckboxShape.BOX,
    style: CheckboxStyle = CheckboxStyle.NONE,
    onValueChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    val state = when (value) {
        true -> CHECKED
        false -> UNCHECKED
    }
    // Remembered per callback. Since this form never passes INDETERMINATE, the reported state is
    // CHECKED (true) or UNCHECKED (false).
    val bind = remember(onValueChange) {
        { state: CheckboxState ->
            onValueChange(state == CHECKED)
        }
    }
    Checkbox(
        modifier = modifier,
        value = state,
        shape = shape,
        style = style,
        onValueChange = bind,
        enabled = enabled
    )
}

// Unchecked and indeterminate both toggle to checked.
fun toggledState(value: CheckboxState): CheckboxState {
    // Any state other than CHECKED becomes CHECKED.
    return when (value) {
        CHECKED -> UNCHECKED
        else -> CHECKED
    }
}

/** The check box under the name and parameters the filter and calendar rows call it with. */
@Composable
fun CheckboxBoolean(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = Checkbox(modifier = modifier, value = checked, onValueChange = onCheckedChange, enabled = enabled)
