package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.color as AvatarColors
/**
 * A top-level fallback shared across the package, resolving to the Fog avatar color.
 */
val defaultValue: Int = AvatarColors.Fog
