package persondetails.components

import app.badge2.DesignSystemTheme as GranatTheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws two 20dp strips with a 12dp gap between them. Their rounded corners face the gap, so the
 * column background shows through the gap and around those corners.
 */
@Composable
fun Separator(
    background: Color = GranatTheme.colors.background,
    topLine: Color = GranatTheme.colors.divider,
    bottomLine: Color = GranatTheme.colors.divider,
) {
    Column(
        modifier = Modifier
            .background(background)
    ) {
        //Сплошной цвет с закругленными углами, что бы были нужные очертания
        Box(
            Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    color = topLine,
                    shape = RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                )
        )
        // This height sets how much background shows between the two rounded edges.
        Spacer(modifier = Modifier.height(12.dp))
        //Сплошной цвет с закругленными углами, что бы были нужные очертания
        Box(
            Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    color = bottomLine,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
        )
    }
}

/** The separator as the person page calls it: [color] fills the gap between the two strips. */
object Separator {
    @Composable
    fun Content(color: Color = GranatTheme.colors.background) = Separator(background = color)
}
