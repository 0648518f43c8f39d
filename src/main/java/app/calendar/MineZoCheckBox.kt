/*
 * Draws a full-width row with a text label on the left and a checkbox on the right, where tapping
 * anywhere on the row toggles the value. The composable holds no checked state of its own, so the
 * caller must store the value passed to onCheckedChange and send it back as checked, or nothing
 * changes on screen.
 */
package app.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.badge2.CheckboxBoolean
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo

@Composable
fun drawCheckBox(modifier: Modifier = Modifier,
                      text: String,
                      checked: Boolean,
                      onCheckedChange: (Boolean) -> Unit) {

    // Kept across recompositions so the clickable keeps the same interaction source. With
    // indication null, a row tap shows no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // The full width and the click come before the caller's modifier, so caller padding lies
    // inside the tappable area. A tap calls onCheckedChange with the inverse of the current value,
    // so checked = false yields true.
    val clickableModifier = Modifier
        .fillMaxWidth()
        .then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onCheckedChange(!checked)
            }
        )
        .then(modifier)

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all width left over after the checkbox, which pins the
        // checkbox to the end even for short text.
        Text(
            text = text,
            color = GranatTheme.colors.bodyText,
            style = GranatTheme.typography.text.body,
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(CollectionPageInfo.checkBoxTextPadding))
        )

        // Gets the same callback as the row, so both tap targets report through one path.
        CheckboxBoolean(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
