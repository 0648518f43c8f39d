package app.ui.palette

/** The Compose avatar's initials are white on its coloured background. */
val InitialsTextColor = MaterialColors.white
