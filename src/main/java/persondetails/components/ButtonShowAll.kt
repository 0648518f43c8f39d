package persondetails.components

import app.badge2.Button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.enums.ButtonSize
import design.enums.ButtonTypeState

@Composable
fun ButtonShowAll(
    onClick: () -> Unit,
) = ButtonShowAll(onShowAll = onClick)

/** The button under the name the venue page's lists give its click. */
@Composable
fun ButtonShowAll(onShowAll: () -> Unit, modifier: Modifier = Modifier) =
    // fillMaxWidth comes before padding, so the 20dp horizontal inset is taken inside the full
    // width and not added outside it.
    Button(
        text = "Показать все",
        heightState = ButtonSize.MEDIUM,
        buttonTypeState = ButtonTypeState.SECONDARY,
        onClick = onShowAll,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    )

/** The show-all button as the schedule blocks call it. */
object ButtonShowAll {
    @Composable
    fun Content(onClick: () -> Unit) = ButtonShowAll(onClick = onClick)
}
