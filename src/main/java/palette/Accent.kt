package palette

import androidx.compose.ui.graphics.Color

/** The accent colour of liked marks and active controls. */
val Accent: Color = Color(0xFFFF0032)
