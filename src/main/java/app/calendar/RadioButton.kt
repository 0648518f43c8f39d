/*
 * Draws a full-width row with a label and a canvas-drawn radio circle; tapping either one calls
 * onCheckedChange with the negation of checked. The row and the circle share one
 * MutableInteractionSource, so a press anywhere in the row drives the circle's unbounded ripple
 * while the row itself shows no indication. Ring color, stroke width and fill depend on checked
 * and on the system dark theme.
 */
package app.calendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.ui.palette.MaterialColors
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun RadioButton(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {

    // This source is shared by the row's clickable and the circle's selectable, and it is
    // remembered so it keeps the same instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The lambda is keyed on onCheckedChange and checked so it always inverts the current value;
    // for example, checked = false sends true.
    val onClick = remember(onCheckedChange, checked) { { onCheckedChange.invoke(!checked) } }

    // The caller's modifier comes after clickable in the chain, so any padding it adds lies inside
    // the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val radioInnerPadding = dimensionResource(CollectionPageInfo.radio_text_padding)
        Text(
            modifier = Modifier
                .weight(1F)
                .padding(end = radioInnerPadding),
            text = text,
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.medium
        )
        // A checked ring always uses accentActive; an unchecked ring uses Color.Unspecified in
        // dark theme and controlInactive otherwise.
        val borderColor = if (checked) {
            GranatTheme.colors.accentActive
        } else {
            if (isSystemInDarkTheme())
                Color.Unspecified
            else
                GranatTheme.colors.controlInactive
        }
        // A separate stroke width resource is used for each state, so the ring thickness changes
        // on toggle.
        val strokeWidth = if (checked) {
            dimensionResource(CollectionPageInfo.radio_stroke_checked)
        } else {
            dimensionResource(CollectionPageInfo.radio_stroke_unchecked)
        }
        val radioSize = dimensionResource(CollectionPageInfo.radio_size)
        // Only the unchecked dark-theme case gets backgroundSecondary; every other combination
        // fills with MaterialColors.background.
        val fillColor = if (isSystemInDarkTheme() && !checked) {
            GranatTheme.colors.backgroundSecondary
        } else {
            MaterialColors.background
        }
        // This is the same toggle as onClick. The circle's selectable handles its own taps, so
        // those taps reach onSelect rather than the row's clickable.
        val onSelect = remember(onCheckedChange, checked) { { onCheckedChange.invoke(!checked) } }
        // Because wrapContentSize comes before size, the fixed radioSize box is centered. The
        // ripple radius equals radioSize, twice the drawn circle's radius, so the unbounded ripple
        // spreads past the circle.
        Canvas(
            Modifier
                .then(
                    Modifier.selectable(
                        selected = checked,
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = false,
                            radius = radioSize
                        ),
                        role = Role.RadioButton,
                        onClick = onSelect
                    )
                )
                .wrapContentSize(Alignment.Center)
                .size(radioSize)
        ) {
            drawRadioButton(borderColor, strokeWidth, fillColor, radioSize)
        }
    }
}

// Filled circle with a stroked ring drawn on top of it
private fun DrawScope.drawRadioButton(
    borderColor: Color,
    strokeWidth: Dp,
    fillColor: Color,
    radioSize: Dp
) {
    // With no radius given, drawCircle uses half the canvas's smaller dimension, so the fill
    // covers the whole radio box.
    drawCircle(color = fillColor)
    // A stroke is centered on its path, so the radius is shrunk by half the stroke width. For
    // example, radioSize 20dp and stroke 2dp give a radius of 9dp, and the ring's outer edge lands
    // at 10dp, exactly at the canvas edge.
    drawCircle(
        color = borderColor,
        radius = (radioSize.toPx() - strokeWidth.toPx()) / 2.0F,
        style = Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
    )
}
