package app.ui.palette

import androidx.compose.ui.graphics.Color

/** The check mark and the minus of an enabled check box, on its filled frame. */
val CheckboxGlyphColor = Color.White
