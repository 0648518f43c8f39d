package app.theme

/**
 * Returns a new palette with the given slots replaced and every other slot taken from the
 * receiver's getters, read at call time. The receiver is left unchanged, because the constructor
 * builds fresh holders for the result. Every argument in the call below is named, so the parameter
 * order here may differ from the constructor's. It does for accentNotification, which comes after
 * accentNegative here but before accentPositive in the constructor. Positional callers must follow
 * this function's order. The constructor's brandMtsRed is filled from brandRed, matching the
 * palette's public property name. A new slot must be added both as a parameter with its default
 * and as a named argument below. The constructor has no defaults, so leaving out the argument
 * stops the call from compiling.
 */
fun ColorPalette.copy(
        textHeadline: Long = this.textHeadline,
        textPrimary: Long = this.textPrimary,
        textSecondary: Long = this.textSecondary,
        textTertiary: Long = this.textTertiary,
        textInverted: Long = this.textInverted,
        textPositive: Long = this.textPositive,
        textNegative: Long = this.textNegative,
        textPrimaryLink: Long = this.textPrimaryLink,
        textPrimaryLinkInverted: Long = this.textPrimaryLinkInverted,
        textSecondaryLink: Long = this.textSecondaryLink,

        backgroundPrimary: Long = this.backgroundPrimary,
        backgroundPrimaryElevated: Long = this.backgroundPrimaryElevated,
        backgroundModal: Long = this.backgroundModal,
        backgroundStroke: Long = this.backgroundStroke,
        backgroundSecondary: Long = this.backgroundSecondary,
        backgroundSecondaryElevated: Long = this.backgroundSecondaryElevated,
        backgroundInverted: Long = this.backgroundInverted,
        backgroundOverlay: Long = this.backgroundOverlay,
        backgroundOverlayAlternative: Long = this.backgroundOverlayAlternative,
        backgroundHover: Long = this.backgroundHover,
        backgroundNavbarIos: Long = this.backgroundNavbarIos,
        backgroundLower: Long = this.backgroundLower,
        backgroundDisabled: Long = this.backgroundDisabled,
        backgroundStrokeDisabled: Long = this.backgroundStrokeDisabled,

        iconsPrimary: Long = this.iconsPrimary,
        iconsSecondary: Long = this.iconsSecondary,
        iconsTertiary: Long = this.iconsTertiary,

        controlsPrimaryActive: Long = this.controlsPrimaryActive,
        controlsSecondaryActive: Long = this.controlsSecondaryActive,
        controlsTertiaryActive: Long = this.controlsTertiaryActive,
        controlsInactive: Long = this.controlsInactive,
        controlsAlternative: Long = this.controlsAlternative,
        controlsActiveTabBar: Long = this.controlsActiveTabBar,
        controlsInactiveTabBar: Long = this.controlsInactiveTabBar,
        controlsBlur: Long = this.controlsBlur,
        controlsStroke: Long = this.controlsStroke,

        accentActive: Long = this.accentActive,
        accentPositive: Long = this.accentPositive,
        accentWarning: Long = this.accentWarning,
        accentNegative: Long = this.accentNegative,
        accentNotification: Long = this.accentNotification,

        accentActiveInverted: Long = this.accentActiveInverted,
        accentPositiveInverted: Long = this.accentPositiveInverted,
        accentWarningInverted: Long = this.accentWarningInverted,
        accentNegativeInverted: Long = this.accentNegativeInverted,
        brandRed: Long = this.brandRed,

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
