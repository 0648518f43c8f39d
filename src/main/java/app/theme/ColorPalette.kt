package app.theme

import X.p1_2
import q0.v0_2

/**
 * The constructor parameters are plain arguments, not properties. Each one is wrapped once, at
 * construction, into a private holder, and the public property with the same name reads back
 * through that holder. A Long slot goes through v0_2.i on the way in and through w() on the way
 * out. Adding a slot needs edits kept in step: the parameter, its holder, its getter, and the
 * matching parameter and named argument in ColorPalette.copy.
 */
class ColorPalette(
        textHeadline: Long,
        textPrimary: Long,
        textSecondary: Long,
        textTertiary: Long,
        textInverted: Long,

        textPositive: Long,
        textNegative: Long,
        textPrimaryLink: Long,
        textPrimaryLinkInverted: Long,
        textSecondaryLink: Long,

        backgroundPrimary: Long,
        backgroundPrimaryElevated: Long,
        backgroundModal: Long,
        backgroundStroke: Long,
        backgroundSecondary: Long,
        backgroundSecondaryElevated: Long,
        backgroundInverted: Long,
        backgroundOverlay: Long,
        backgroundOverlayAlternative: Long,
        backgroundHover: Long,
        backgroundNavbarIos: Long,
        backgroundLower: Long,
        backgroundDisabled: Long,
        backgroundStrokeDisabled: Long,

        iconsPrimary: Long,
        iconsSecondary: Long,
        iconsTertiary: Long,
        controlsPrimaryActive: Long,
        controlsSecondaryActive: Long,
        controlsTertiaryActive: Long,
        controlsInactive: Long,
        controlsAlternative: Long,
        controlsActiveTabBar: Long,
        controlsInactiveTabBar: Long,
        controlsBlur: Long,
        controlsStroke: Long,

        accentActive: Long,
        accentNotification: Long,
        accentPositive: Long,
        accentWarning: Long,
        accentNegative: Long,

        accentActiveInverted: Long,
        accentPositiveInverted: Long,
        accentWarningInverted: Long,
        accentNegativeInverted: Long,
        brandMtsRed: Long,

        isDark: Boolean
) {
    // In these initializers each bare name resolves to the constructor parameter, which shadows
    // the same-named getter below. That shadowing is what keeps the order safe. A getter called
    // here would read a holder that has not been assigned yet.
    private val textHeadlineState = p1_2.h(v0_2.i(textHeadline), null, 2, null)
    private val textPrimaryState = p1_2.h(v0_2.i(textPrimary), null, 2, null)
    private val textSecondaryState = p1_2.h(v0_2.i(textSecondary), null, 2, null)
    private val textTertiaryState = p1_2.h(v0_2.i(textTertiary), null, 2, null)
    private val textInvertedState = p1_2.h(v0_2.i(textInverted), null, 2, null)

    private val textPositiveState = p1_2.h(v0_2.i(textPositive), null, 2, null)
    private val textNegativeState = p1_2.h(v0_2.i(textNegative), null, 2, null)
    private val textPrimaryLinkState = p1_2.h(v0_2.i(textPrimaryLink), null, 2, null)
    private val textPrimaryLinkInvertedState = p1_2.h(v0_2.i(textPrimaryLinkInverted), null, 2, null)
    private val textSecondaryLinkState = p1_2.h(v0_2.i(textSecondaryLink), null, 2, null)

    private val backgroundPrimaryState = p1_2.h(v0_2.i(backgroundPrimary), null, 2, null)
    private val backgroundPrimaryElevatedState = p1_2.h(v0_2.i(backgroundPrimaryElevated), null, 2, null)
    private val backgroundModalState = p1_2.h(v0_2.i(backgroundModal), null, 2, null)
    private val backgroundStrokeState = p1_2.h(v0_2.i(backgroundStroke), null, 2, null)
    private val backgroundSecondaryState = p1_2.h(v0_2.i(backgroundSecondary), null, 2, null)
    private val backgroundSecondaryElevatedState = p1_2.h(v0_2.i(backgroundSecondaryElevated), null, 2, null)
    private val backgroundInvertedState = p1_2.h(v0_2.i(backgroundInverted), null, 2, null)
    private val backgroundOverlayState = p1_2.h(v0_2.i(backgroundOverlay), null, 2, null)
    private val backgroundOverlayAlternativeState = p1_2.h(v0_2.i(backgroundOverlayAlternative), null, 2, null)
    private val backgroundHoverState = p1_2.h(v0_2.i(backgroundHover), null, 2, null)
    private val backgroundNavbarIosState = p1_2.h(v0_2.i(backgroundNavbarIos), null, 2, null)
    private val backgroundLowerState = p1_2.h(v0_2.i(backgroundLower), null, 2, null)
    private val backgroundDisabledState = p1_2.h(v0_2.i(backgroundDisabled), null, 2, null)
    private val backgroundStrokeDisabledState = p1_2.h(v0_2.i(backgroundStrokeDisabled), null, 2, null)

    private val iconsPrimaryState = p1_2.h(v0_2.i(iconsPrimary), null, 2, null)
    private val iconsSecondaryState = p1_2.h(v0_2.i(iconsSecondary), null, 2, null)
    private val iconsTertiaryState = p1_2.h(v0_2.i(iconsTertiary), null, 2, null)
    private val controlsPrimaryActiveState = p1_2.h(v0_2.i(controlsPrimaryActive), null, 2, null)
    private val controlsSecondaryActiveState = p1_2.h(v0_2.i(controlsSecondaryActive), null, 2, null)
    private val controlsTertiaryActiveState = p1_2.h(v0_2.i(controlsTertiaryActive), null, 2, null)
    private val controlsInactiveState = p1_2.h(v0_2.i(controlsInactive), null, 2, null)
    private val controlsAlternativeState = p1_2.h(v0_2.i(controlsAlternative), null, 2, null)
    private val controlsActiveTabBarState = p1_2.h(v0_2.i(controlsActiveTabBar), null, 2, null)
    private val controlsInactiveTabBarState = p1_2.h(v0_2.i(controlsInactiveTabBar), null, 2, null)
    private val controlsBlurState = p1_2.h(v0_2.i(controlsBlur), null, 2, null)
    private val controlsStrokeState = p1_2.h(v0_2.i(controlsStroke), null, 2, null)

    private val accentActiveState = p1_2.h(v0_2.i(accentActive), null, 2, null)
    private val accentNotificationState = p1_2.h(v0_2.i(accentNotification), null, 2, null)
    private val accentPositiveState = p1_2.h(v0_2.i(accentPositive), null, 2, null)
    private val accentWarningState = p1_2.h(v0_2.i(accentWarning), null, 2, null)
    private val accentNegativeState = p1_2.h(v0_2.i(accentNegative), null, 2, null)

    private val accentActiveInvertedState = p1_2.h(v0_2.i(accentActiveInverted), null, 2, null)
    private val accentPositiveInvertedState = p1_2.h(v0_2.i(accentPositiveInverted), null, 2, null)
    private val accentWarningInvertedState = p1_2.h(v0_2.i(accentWarningInverted), null, 2, null)
    private val accentNegativeInvertedState = p1_2.h(v0_2.i(accentNegativeInverted), null, 2, null)
    // The parameter is named brandMtsRed, but the holder and the getter use brandRed.
    // ColorPalette.copy bridges the two names.
    private val brandRedState = p1_2.h(v0_2.i(brandMtsRed), null, 2, null)
    // The flag is wrapped directly, without v0_2.i, and its getter returns .value without w().
    private val isDarkState = p1_2.h(isDark, null, 2, null)

    // Each getter reads through its holder on every call instead of returning a stored copy of the
    // constructor argument. Nothing in this class assigns to a holder after construction.
    val textHeadline: Long get() = textHeadlineState.value.w()
    val textPrimary: Long get() = textPrimaryState.value.w()
    val textSecondary: Long get() = textSecondaryState.value.w()
    val textTertiary: Long get() = textTertiaryState.value.w()
    val textInverted: Long get() = textInvertedState.value.w()

    val textPositive: Long get() = textPositiveState.value.w()
    val textNegative: Long get() = textNegativeState.value.w()
    val textPrimaryLink: Long get() = textPrimaryLinkState.value.w()
    val textPrimaryLinkInverted: Long get() = textPrimaryLinkInvertedState.value.w()
    val textSecondaryLink: Long get() = textSecondaryLinkState.value.w()

    val backgroundPrimary: Long get() = backgroundPrimaryState.value.w()
    val backgroundPrimaryElevated: Long get() = backgroundPrimaryElevatedState.value.w()
    val backgroundModal: Long get() = backgroundModalState.value.w()
    val backgroundStroke: Long get() = backgroundStrokeState.value.w()
    val backgroundSecondary: Long get() = backgroundSecondaryState.value.w()
    val backgroundSecondaryElevated: Long get() = backgroundSecondaryElevatedState.value.w()
    val backgroundInverted: Long get() = backgroundInvertedState.value.w()
    val backgroundOverlay: Long get() = backgroundOverlayState.value.w()
    val backgroundOverlayAlternative: Long get() = backgroundOverlayAlternativeState.value.w()
    val backgroundHover: Long get() = backgroundHoverState.value.w()
    val backgroundNavbarIos: Long get() = backgroundNavbarIosState.value.w()
    val backgroundLower: Long get() = backgroundLowerState.value.w()
    val backgroundDisabled: Long get() = backgroundDisabledState.value.w()
    val backgroundStrokeDisabled: Long get() = backgroundStrokeDisabledState.value.w()

    val iconsPrimary: Long get() = iconsPrimaryState.value.w()
    val iconsSecondary: Long get() = iconsSecondaryState.value.w()
    val iconsTertiary: Long get() = iconsTertiaryState.value.w()
    val controlsPrimaryActive: Long get() = controlsPrimaryActiveState.value.w()
    val controlsSecondaryActive: Long get() = controlsSecondaryActiveState.value.w()
    val controlsTertiaryActive: Long get() = controlsTertiaryActiveState.value.w()
    val controlsInactive: Long get() = controlsInactiveState.value.w()
    val controlsAlternative: Long get() = controlsAlternativeState.value.w()
    val controlsActiveTabBar: Long get() = controlsActiveTabBarState.value.w()
    val controlsInactiveTabBar: Long get() = controlsInactiveTabBarState.value.w()
    val controlsBlur: Long get() = controlsBlurState.value.w()
    val controlsStroke: Long get() = controlsStrokeState.value.w()

    val accentActive: Long get() = accentActiveState.value.w()
    val accentNotification: Long get() = accentNotificationState.value.w()
    val accentPositive: Long get() = accentPositiveState.value.w()
    val accentWarning: Long get() = accentWarningState.value.w()
    val accentNegative: Long get() = accentNegativeState.value.w()

    val accentActiveInverted: Long get() = accentActiveInvertedState.value.w()
    val accentPositiveInverted: Long get() = accentPositiveInvertedState.value.w()
    val accentWarningInverted: Long get() = accentWarningInvertedState.value.w()
    val accentNegativeInverted: Long get() = accentNegativeInvertedState.value.w()

    val brandRed: Long get() = brandRedState.value.w()
    val isDark: Boolean get() = isDarkState.value
}
