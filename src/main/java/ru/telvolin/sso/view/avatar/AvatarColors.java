/*
 * Exposes one color resource id as a constant for avatar drawing.
 */
package ru.telvolin.sso.view.avatar;

import ru.telvolin.sso.SsoResources;

public abstract class AvatarColors {
    // * Tертичный цвет
    public static final int tertiaryColor = SsoResources.color.sso_icon_tertiary;
}
