package ru.telvolin.design

import avatar.AvatarColors

/**
 * A top-level fallback shared across the package, resolving to the Fog avatar color.
 */
val defaultValue: Int = AvatarColors.Fog
