package orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/** An order card's placeholder while the list loads: the cover and two lines of text, in grey. */
@Composable
internal fun ProductCardMockContent(modifier: Modifier = Modifier) {
    val color = GranatTheme.colors.backgroundSecondary
    Column(modifier = modifier) {
        Box(Modifier.fillMaxWidth().aspectRatio(1.5f).background(color, RoundedCornerShape(16.dp)))
        Spacer(Modifier.height(12.dp))
        Box(Modifier.fillMaxWidth(0.7f).height(20.dp).background(color, RoundedCornerShape(4.dp)))
        Spacer(Modifier.height(8.dp))
        Box(Modifier.fillMaxWidth(0.4f).height(16.dp).background(color, RoundedCornerShape(4.dp)))
    }
}

/** A card's place in the orders list: 20dp at the sides, 12dp above and below. */
internal fun Modifier.tiledItem(): Modifier = padding(horizontal = 20.dp, vertical = 12.dp)
