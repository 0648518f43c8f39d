package app.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Makes the painter of a drawable resource for the screens' icons. */
object PainterFactory {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = painterResource(id)
}
