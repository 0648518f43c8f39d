package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.color as AvatarColors
/**
 * A top-level fallback shared across the package, resolving to the Fog avatar color.
 */
val defaultValue: Int = AvatarColors.Fog

/** The fallback under the name Avatar reads. */
object DesignDefaults {
    val defaultValue: Int get() = ru.telvolin.design.defaultValue
}
