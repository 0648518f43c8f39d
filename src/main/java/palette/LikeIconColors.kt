package palette

import androidx.compose.ui.graphics.Color

/** The like button's icon colour on a liked event. */
val LikedIconColor: Color = Accent

/** The like button's icon colour on an event not liked yet, over its cover. */
val UnlikedIconColor: Color = Color.White
