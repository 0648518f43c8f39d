/*
 * Derives a new ColorPalette from an existing one, replacing only the slots passed by name. Each
 * parameter defaults to the receiver's current value, read through its getter at the moment copy
 * is called. Every value is then handed to the constructor by name, so the new instance gets its
 * own fresh state holders and the receiver is left as it was. Alias getters need no handling here
 * because they read the slots, and borderNone stays transparent in every copy. Passing only isDark
 * changes the flag but no colour.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Parameters mirror the constructor, except that the brand colour is taken as brandRed and passed
 * on as brandMtsRed. The accent parameters are listed in a different order, which is harmless
 * because every argument is named. The constructor has no defaults, so a slot added there without
 * a matching named argument here does not compile. Example: dark.copy(accentActive = c) returns a
 * palette equal to dark in every slot except accentActive, with isDark unchanged. Readers still
 * holding dark keep seeing its old colours.
 */
fun ColorPalette.copy(
        textHeadline: Color = this.textHeadline,
        textPrimary: Color = this.textPrimary,
        textSecondary: Color = this.textSecondary,
        textTertiary: Color = this.textTertiary,
        textInverted: Color = this.textInverted,
        textPositive: Color = this.textPositive,
        textNegative: Color = this.textNegative,
        textPrimaryLink: Color = this.textPrimaryLink,
        textPrimaryLinkInverted: Color = this.textPrimaryLinkInverted,
        textSecondaryLink: Color = this.textSecondaryLink,

        backgroundPrimary: Color = this.backgroundPrimary,
        backgroundPrimaryElevated: Color = this.backgroundPrimaryElevated,
        backgroundModal: Color = this.backgroundModal,
        backgroundStroke: Color = this.backgroundStroke,
        backgroundSecondary: Color = this.backgroundSecondary,
        backgroundSecondaryElevated: Color = this.backgroundSecondaryElevated,
        backgroundInverted: Color = this.backgroundInverted,
        backgroundOverlay: Color = this.backgroundOverlay,
        backgroundOverlayAlternative: Color = this.backgroundOverlayAlternative,
        backgroundHover: Color = this.backgroundHover,
        backgroundNavbarIos: Color = this.backgroundNavbarIos,
        backgroundLower: Color = this.backgroundLower,
        backgroundDisabled: Color = this.backgroundDisabled,
        backgroundStrokeDisabled: Color = this.backgroundStrokeDisabled,

        iconsPrimary: Color = this.iconsPrimary,
        iconsSecondary: Color = this.iconsSecondary,
        iconsTertiary: Color = this.iconsTertiary,

        controlsPrimaryActive: Color = this.controlsPrimaryActive,
        controlsSecondaryActive: Color = this.controlsSecondaryActive,
        controlsTertiaryActive: Color = this.controlsTertiaryActive,
        controlsInactive: Color = this.controlsInactive,
        controlsAlternative: Color = this.controlsAlternative,
        controlsActiveTabBar: Color = this.controlsActiveTabBar,
        controlsInactiveTabBar: Color = this.controlsInactiveTabBar,
        controlsBlur: Color = this.controlsBlur,
        controlsStroke: Color = this.controlsStroke,

        accentActive: Color = this.accentActive,
        accentPositive: Color = this.accentPositive,
        accentWarning: Color = this.accentWarning,
        accentNegative: Color = this.accentNegative,
        accentNotification: Color = this.accentNotification,

        accentActiveInverted: Color = this.accentActiveInverted,
        accentPositiveInverted: Color = this.accentPositiveInverted,
        accentWarningInverted: Color = this.accentWarningInverted,
        accentNegativeInverted: Color = this.accentNegativeInverted,
        brandRed: Color = this.brandRed,

        isDark: Boolean = this.isDark
) = ColorPalette(
        textHeadline = textHeadline, textPrimary = textPrimary, textSecondary = textSecondary, textTertiary = textTertiary, textInverted = textInverted,
        textPositive = textPositive, textNegative = textNegative,
        textPrimaryLink = textPrimaryLink, textPrimaryLinkInverted = textPrimaryLinkInverted, textSecondaryLink = textSecondaryLink,
        backgroundPrimary = backgroundPrimary, backgroundPrimaryElevated = backgroundPrimaryElevated, backgroundModal = backgroundModal, backgroundStroke = backgroundStroke, backgroundSecondary = backgroundSecondary, backgroundSecondaryElevated = backgroundSecondaryElevated, backgroundInverted = backgroundInverted,
        backgroundOverlay = backgroundOverlay, backgroundOverlayAlternative = backgroundOverlayAlternative, backgroundHover = backgroundHover,
        backgroundNavbarIos = backgroundNavbarIos, backgroundLower = backgroundLower,
        backgroundDisabled = backgroundDisabled, backgroundStrokeDisabled = backgroundStrokeDisabled,
        iconsPrimary = iconsPrimary, iconsSecondary = iconsSecondary, iconsTertiary = iconsTertiary,
        controlsPrimaryActive = controlsPrimaryActive, controlsSecondaryActive = controlsSecondaryActive, controlsTertiaryActive = controlsTertiaryActive,
        controlsInactive = controlsInactive, controlsAlternative = controlsAlternative, controlsActiveTabBar = controlsActiveTabBar, controlsInactiveTabBar = controlsInactiveTabBar, controlsBlur = controlsBlur, controlsStroke = controlsStroke,
        accentActive = accentActive,
        accentNotification = accentNotification,
        accentPositive = accentPositive,
        accentWarning = accentWarning,
        accentNegative = accentNegative,
        accentActiveInverted = accentActiveInverted, accentPositiveInverted = accentPositiveInverted, accentWarningInverted = accentWarningInverted, accentNegativeInverted = accentNegativeInverted,
        brandMtsRed = brandRed,
        isDark = isDark
)
