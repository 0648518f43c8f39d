/*
 * Renders a fixed-height bottom bar holding one full-width ticket purchase button that can show a
 * price label.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.ButtonPrice
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState

@Composable
fun SlideButtonBlock(price: Int?, onClick: () -> Unit) {
    // The 72 dp height minus 8 dp top and 12 dp bottom padding leaves 52 dp for the button, which
    // is pinned to the top-start corner.
    Box(
        modifier = Modifier.height(72.dp)
            .fillMaxWidth()
            .background(GranatTheme.colors.background)
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The price label comes from price, so 1500 gives "от 1500 ₽", while null gives an empty
        // string and no price is shown.
        ButtonPrice(
            "купить Билеты ",
            price?.let { "от $it ₽" }.orEmpty(),
            onClick,
            ButtonSize.LARGE,
            ButtonTypeState.PRIMARY,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
            buttonState = ButtonState.DISABLED
        )
    }
}
