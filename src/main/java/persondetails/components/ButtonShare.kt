/*
 * Draws a full-width, medium, secondary button with the share label, a share icon and 16 dp of top
 * padding. The object below gives the header blocks a Content entry point that forwards its click
 * to the same composable.
 */
package persondetails.components

import app.badge2.Button
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import ru.dortavo.mtsliveapp.R.drawable as ButtonIcons
@Composable
fun ButtonShare(
    onClick: () -> Unit
) {
    Button(
        text = "Поделиться",
        heightState = ButtonSize.MEDIUM,
        buttonTypeState = ButtonTypeState.SECONDARY,
        onClick = onClick,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        startIconRes = ButtonIcons.ic_share,
    )
}

/** The share button as the header blocks call it. */
object ButtonShare {
    /**
     * Content adds nothing of its own, so changes to ButtonShare also change this call style.
     */
    @Composable
    fun Content(onClick: () -> Unit) = ButtonShare(onClick = onClick)
}
