/*
 * Holds one theme's colours as Compose snapshot state and exposes them read-only, both under their
 * slot names and under many aliases used by screens. Each constructor argument seeds a private
 * holder. Each slot getter reads that holder's value, and each alias getter reads a slot getter.
 * So every read, direct or through an alias, ends at the same holder and subscribes the reading
 * composition to it. Nothing in the class writes a holder after construction, so a different
 * palette comes from ColorPalette.copy, which builds a new instance with fresh holders. isDark is
 * stored the same way, and isLight is derived from it.
 */
package app.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters are plain arguments, not properties. Each one is wrapped once, at
 * construction, into a private holder, and the public property with the same name reads back
 * through that holder (a snapshot state, so a changed colour recomposes its readers). Adding a slot needs edits kept in step: the parameter, its holder, its getter, and the
 * matching parameter and named argument in ColorPalette.copy.
 */
class ColorPalette(
        textHeadline: Color,
        textPrimary: Color,
        textSecondary: Color,
        textTertiary: Color,
        textInverted: Color,

        textPositive: Color,
        textNegative: Color,
        textPrimaryLink: Color,
        textPrimaryLinkInverted: Color,
        textSecondaryLink: Color,

        backgroundPrimary: Color,
        backgroundPrimaryElevated: Color,
        backgroundModal: Color,
        backgroundStroke: Color,
        backgroundSecondary: Color,
        backgroundSecondaryElevated: Color,
        backgroundInverted: Color,
        backgroundOverlay: Color,
        backgroundOverlayAlternative: Color,
        backgroundHover: Color,
        backgroundNavbarIos: Color,
        backgroundLower: Color,
        backgroundDisabled: Color,
        backgroundStrokeDisabled: Color,

        iconsPrimary: Color,
        iconsSecondary: Color,
        iconsTertiary: Color,
        controlsPrimaryActive: Color,
        controlsSecondaryActive: Color,
        controlsTertiaryActive: Color,
        controlsInactive: Color,
        controlsAlternative: Color,
        controlsActiveTabBar: Color,
        controlsInactiveTabBar: Color,
        controlsBlur: Color,
        controlsStroke: Color,

        accentActive: Color,
        accentNotification: Color,
        accentPositive: Color,
        accentWarning: Color,
        accentNegative: Color,

        accentActiveInverted: Color,
        accentPositiveInverted: Color,
        accentWarningInverted: Color,
        accentNegativeInverted: Color,
        brandMtsRed: Color,

        isDark: Boolean
) {
    // Holders are created once per instance, each from its matching constructor argument. They are
    // private vals, so the holder reference never changes and only code inside the class could set
    // a value. Their order here has no effect on behaviour, since each initializer reads only its
    // own argument.
    private val textHeadlineState = mutableStateOf(textHeadline)
    private val textPrimaryState = mutableStateOf(textPrimary)
    private val textSecondaryState = mutableStateOf(textSecondary)
    private val textTertiaryState = mutableStateOf(textTertiary)
    private val textInvertedState = mutableStateOf(textInverted)

    private val textPositiveState = mutableStateOf(textPositive)
    private val textNegativeState = mutableStateOf(textNegative)
    private val textPrimaryLinkState = mutableStateOf(textPrimaryLink)
    private val textPrimaryLinkInvertedState = mutableStateOf(textPrimaryLinkInverted)
    private val textSecondaryLinkState = mutableStateOf(textSecondaryLink)

    private val backgroundPrimaryState = mutableStateOf(backgroundPrimary)
    private val backgroundPrimaryElevatedState = mutableStateOf(backgroundPrimaryElevated)
    private val backgroundModalState = mutableStateOf(backgroundModal)
    private val backgroundStrokeState = mutableStateOf(backgroundStroke)
    private val backgroundSecondaryState = mutableStateOf(backgroundSecondary)
    private val backgroundSecondaryElevatedState = mutableStateOf(backgroundSecondaryElevated)
    private val backgroundInvertedState = mutableStateOf(backgroundInverted)
    private val backgroundOverlayState = mutableStateOf(backgroundOverlay)
    private val backgroundOverlayAlternativeState = mutableStateOf(backgroundOverlayAlternative)
    private val backgroundHoverState = mutableStateOf(backgroundHover)
    private val backgroundNavbarIosState = mutableStateOf(backgroundNavbarIos)
    private val backgroundLowerState = mutableStateOf(backgroundLower)
    private val backgroundDisabledState = mutableStateOf(backgroundDisabled)
    private val backgroundStrokeDisabledState = mutableStateOf(backgroundStrokeDisabled)

    private val iconsPrimaryState = mutableStateOf(iconsPrimary)
    private val iconsSecondaryState = mutableStateOf(iconsSecondary)
    private val iconsTertiaryState = mutableStateOf(iconsTertiary)
    private val controlsPrimaryActiveState = mutableStateOf(controlsPrimaryActive)
    private val controlsSecondaryActiveState = mutableStateOf(controlsSecondaryActive)
    private val controlsTertiaryActiveState = mutableStateOf(controlsTertiaryActive)
    private val controlsInactiveState = mutableStateOf(controlsInactive)
    private val controlsAlternativeState = mutableStateOf(controlsAlternative)
    private val controlsActiveTabBarState = mutableStateOf(controlsActiveTabBar)
    private val controlsInactiveTabBarState = mutableStateOf(controlsInactiveTabBar)
    private val controlsBlurState = mutableStateOf(controlsBlur)
    private val controlsStrokeState = mutableStateOf(controlsStroke)

    // Of the accent holders, only accentActive and accentNegative are read by aliases below.
    // accentPositive, accentWarning, accentNotification and the inverted accents are reached only
    // through their own getters.
    private val accentActiveState = mutableStateOf(accentActive)
    private val accentNotificationState = mutableStateOf(accentNotification)
    private val accentPositiveState = mutableStateOf(accentPositive)
    private val accentWarningState = mutableStateOf(accentWarning)
    private val accentNegativeState = mutableStateOf(accentNegative)

    private val accentActiveInvertedState = mutableStateOf(accentActiveInverted)
    private val accentPositiveInvertedState = mutableStateOf(accentPositiveInverted)
    private val accentWarningInvertedState = mutableStateOf(accentWarningInverted)
    private val accentNegativeInvertedState = mutableStateOf(accentNegativeInverted)
    // The constructor parameter is brandMtsRed, but the holder and public getter are named
    // brandRed. ColorPalette.copy bridges the two by passing its brandRed argument as brandMtsRed,
    // so renaming either side means updating that named argument too.
    private val brandRedState = mutableStateOf(brandMtsRed)
    // isDark is held like the colours, so isLight, which negates it, is also a snapshot read. The
    // flag changes no colour here, because no getter in the class branches on it.
    private val isDarkState = mutableStateOf(isDark)

    // Each slot getter has no backing field and reads the holder's value on every access. A read
    // during composition therefore registers a dependency on that slot alone, and the class
    // exposes no setter for it.
    val textHeadline: Color get() = textHeadlineState.value
    val textPrimary: Color get() = textPrimaryState.value
    val textSecondary: Color get() = textSecondaryState.value
    val textTertiary: Color get() = textTertiaryState.value
    val textInverted: Color get() = textInvertedState.value

    val textPositive: Color get() = textPositiveState.value
    val textNegative: Color get() = textNegativeState.value
    val textPrimaryLink: Color get() = textPrimaryLinkState.value
    val textPrimaryLinkInverted: Color get() = textPrimaryLinkInvertedState.value
    val textSecondaryLink: Color get() = textSecondaryLinkState.value

    // backgroundPrimary and backgroundSecondary carry most of the aliases below, so changing
    // either of them in a palette recolours many differently named uses at once.
    val backgroundPrimary: Color get() = backgroundPrimaryState.value
    val backgroundPrimaryElevated: Color get() = backgroundPrimaryElevatedState.value
    val backgroundModal: Color get() = backgroundModalState.value
    val backgroundStroke: Color get() = backgroundStrokeState.value
    val backgroundSecondary: Color get() = backgroundSecondaryState.value
    val backgroundSecondaryElevated: Color get() = backgroundSecondaryElevatedState.value
    val backgroundInverted: Color get() = backgroundInvertedState.value
    val backgroundOverlay: Color get() = backgroundOverlayState.value
    val backgroundOverlayAlternative: Color get() = backgroundOverlayAlternativeState.value
    val backgroundHover: Color get() = backgroundHoverState.value
    val backgroundNavbarIos: Color get() = backgroundNavbarIosState.value
    val backgroundLower: Color get() = backgroundLowerState.value
    val backgroundDisabled: Color get() = backgroundDisabledState.value
    val backgroundStrokeDisabled: Color get() = backgroundStrokeDisabledState.value

    val iconsPrimary: Color get() = iconsPrimaryState.value
    val iconsSecondary: Color get() = iconsSecondaryState.value
    val iconsTertiary: Color get() = iconsTertiaryState.value
    val controlsPrimaryActive: Color get() = controlsPrimaryActiveState.value
    val controlsSecondaryActive: Color get() = controlsSecondaryActiveState.value
    val controlsTertiaryActive: Color get() = controlsTertiaryActiveState.value
    val controlsInactive: Color get() = controlsInactiveState.value
    val controlsAlternative: Color get() = controlsAlternativeState.value
    val controlsActiveTabBar: Color get() = controlsActiveTabBarState.value
    val controlsInactiveTabBar: Color get() = controlsInactiveTabBarState.value
    val controlsBlur: Color get() = controlsBlurState.value
    val controlsStroke: Color get() = controlsStrokeState.value

    val accentActive: Color get() = accentActiveState.value
    val accentNotification: Color get() = accentNotificationState.value
    val accentPositive: Color get() = accentPositiveState.value
    val accentWarning: Color get() = accentWarningState.value
    val accentNegative: Color get() = accentNegativeState.value

    val accentActiveInverted: Color get() = accentActiveInvertedState.value
    val accentPositiveInverted: Color get() = accentPositiveInvertedState.value
    val accentWarningInverted: Color get() = accentWarningInvertedState.value
    val accentNegativeInverted: Color get() = accentNegativeInvertedState.value

    val brandRed: Color get() = brandRedState.value
    val isDark: Boolean get() = isDarkState.value

    // The screens read the palette under these names too; each one is a slot above.
    val isLight: Boolean get() = !isDark
    // Each alias is recomputed on every read, so it returns whatever its slot holds in this
    // instance and cannot be set on its own. An alias can only change by changing its slot, which
    // also changes every other alias of that slot. Example: with textHeadline set to a colour h,
    // both headline and headLine return h.
    val headline: Color get() = textHeadline
    val headLine: Color get() = textHeadline
    // textPrimary has the largest group of aliases, running through primaryAlternativeContent.
    // Recolouring body text therefore also recolours the title, header, weekday and count names
    // and onSurface.
    val primaryText: Color get() = textPrimary
    val text: Color get() = textPrimary
    val bodyText: Color get() = textPrimary
    val defaultText: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    val titleColor: Color get() = textPrimary
    val titleNone: Color get() = textPrimary
    val headerText: Color get() = textPrimary
    val sectionHeaderColor: Color get() = textPrimary
    val weekdayText: Color get() = textPrimary
    val countText: Color get() = textPrimary
    val contentColor: Color get() = textPrimary
    val onSurface: Color get() = textPrimary
    val primaryAlternativeContent: Color get() = textPrimary
    val secondary: Color get() = textSecondary
    val secondaryText: Color get() = textSecondary
    val captionNone: Color get() = textSecondary
    val placeholderText: Color get() = textSecondary
    val textHint: Color get() = textSecondary
    val textDisabled: Color get() = textTertiary
    val checkboxGlyphDisabled: Color get() = textTertiary
    // These six all read textInverted, including badgeIcon, iconInverted and
    // iconPrimaryAlternative. Those icon names therefore follow the inverted text colour rather
    // than any icons slot, and textInvertedSecondary returns textInverted itself.
    val selectedText: Color get() = textInverted
    val badgeText: Color get() = textInverted
    val badgeIcon: Color get() = textInverted
    val iconInverted: Color get() = textInverted
    val iconPrimaryAlternative: Color get() = textInverted
    val textInvertedSecondary: Color get() = textInverted
    // positive reads textPositive, not accentPositive, while negative further down reads
    // accentNegative, so the two status names come from different groups.
    val positive: Color get() = textPositive
    // weekendText shares textNegative with errorText, so the two cannot be coloured apart within
    // one palette.
    val negativeContent: Color get() = textNegative
    val errorText: Color get() = textNegative
    val weekendText: Color get() = textNegative
    val textLink: Color get() = textPrimaryLink
    val link: Color get() = textPrimaryLink
    val primaryLink: Color get() = textPrimaryLink
    val textInvertedLink: Color get() = textPrimaryLinkInverted
    // backgroundLight, backgroundDark and backgroundWhite all read backgroundPrimary. Which colour
    // they give depends only on the palette instance, not on isDark, and ringColor reads the same
    // slot.
    val background: Color get() = backgroundPrimary
    val backgroundLight: Color get() = backgroundPrimary
    val backgroundDark: Color get() = backgroundPrimary
    val backgroundWhite: Color get() = backgroundPrimary
    val defaultBackground: Color get() = backgroundPrimary
    val ringColor: Color get() = backgroundPrimary
    val surfaceAlt: Color get() = backgroundPrimaryElevated
    val cardBackground: Color get() = backgroundPrimaryElevated
    // surface maps to backgroundSecondary and surfaceVariant maps to backgroundSecondaryElevated.
    // colorLight and colorDark in this run both return backgroundSecondary as well, whatever
    // isDark holds.
    val surface: Color get() = backgroundSecondary
    val secondaryBackground: Color get() = backgroundSecondary
    val backgroundGrey: Color get() = backgroundSecondary
    val fieldBackground: Color get() = backgroundSecondary
    val searchFieldBackground: Color get() = backgroundSecondary
    val checkboxBackground: Color get() = backgroundSecondary
    val spacerBackground: Color get() = backgroundSecondary
    val avatarBackground: Color get() = backgroundSecondary
    val bannerBackground: Color get() = backgroundSecondary
    val colorLight: Color get() = backgroundSecondary
    val colorDark: Color get() = backgroundSecondary
    val surfaceVariant: Color get() = backgroundSecondaryElevated
    val invertedBackground: Color get() = backgroundInverted
    val darkBackground: Color get() = backgroundInverted
    val backgroundSecondaryInverted: Color get() = backgroundInverted
    // The pressed state shares the hover slot, so pressed and hovered surfaces cannot differ
    // within one palette.
    val pressedBackground: Color get() = backgroundHover
    val backgroundInactive: Color get() = backgroundDisabled
    val disabledBackground: Color get() = backgroundDisabled
    val buttonBackgroundDisabled: Color get() = backgroundDisabled
    // All six border and divider names resolve to backgroundStroke, while the disabled checkbox
    // border uses backgroundStrokeDisabled instead.
    val divider: Color get() = backgroundStroke
    val separator: Color get() = backgroundStroke
    val border: Color get() = backgroundStroke
    val borderPrimary: Color get() = backgroundStroke
    val stroke: Color get() = backgroundStroke
    val strokePrimary: Color get() = backgroundStroke
    val checkboxBorderDisabled: Color get() = backgroundStrokeDisabled
    // borderNone is the only getter in the class not derived from a holder. It is the constant
    // Color.Transparent, involves no snapshot read and is unaffected by ColorPalette.copy.
    val borderNone: Color get() = Color.Transparent
    // iconsSecondary backs five tint names, including the search and clear icon tints.
    // iconsTertiary backs the inactive and disabled icon names.
    val iconPrimary: Color get() = iconsPrimary
    val iconSecondary: Color get() = iconsSecondary
    val secondaryIcon: Color get() = iconsSecondary
    val iconTint: Color get() = iconsSecondary
    val searchIconTint: Color get() = iconsSecondary
    val clearIconTint: Color get() = iconsSecondary
    val iconInactive: Color get() = iconsTertiary
    val iconTintDisabled: Color get() = iconsTertiary
    val disabledIcon: Color get() = iconsTertiary
    // controlsPrimaryActive fills primary, the button background and checked checkboxes. A
    // checkbox that is checked but disabled uses controlsInactive further down.
    val primary: Color get() = controlsPrimaryActive
    val buttonBackground: Color get() = controlsPrimaryActive
    val primaryBackground: Color get() = controlsPrimaryActive
    val checkboxChecked: Color get() = controlsPrimaryActive
    val controlSecondary: Color get() = controlsSecondaryActive
    // backgroundSelected reads backgroundPrimaryElevated, while selectedBackground and
    // backgroundActive read controlsSecondaryActive, so the two similarly named selection
    // backgrounds can differ.
    val backgroundSelected: Color get() = backgroundPrimaryElevated
    val selectedBackground: Color get() = controlsSecondaryActive
    val backgroundActive: Color get() = controlsSecondaryActive
    val currentBackground: Color get() = controlsSecondaryActive
    // backgroundPrimaryAlternative and primaryAlternativeBackground both read controlsAlternative,
    // not a background slot.
    val neutral: Color get() = controlsInactive
    val controlInactive: Color get() = controlsInactive
    val checkboxCheckedDisabled: Color get() = controlsInactive
    val backgroundPrimaryAlternative: Color get() = controlsAlternative
    val primaryAlternativeBackground: Color get() = controlsAlternative
    // accentActive backs eight names spanning text, icons, badge fill and textSelection, so
    // changing it recolours all of them together.
    val accent: Color get() = accentActive
    val accentPrimary: Color get() = accentActive
    val textAccent: Color get() = accentActive
    val iconActive: Color get() = accentActive
    val iconAction: Color get() = accentActive
    val iconAccent: Color get() = accentActive
    val badgeBackground: Color get() = accentActive
    val textSelection: Color get() = accentActive
    // accentNegative backs negative, negativeLoader and borderError, whereas errorText above reads
    // textNegative, so error borders and error text come from different slots.
    val negative: Color get() = accentNegative
    val negativeLoader: Color get() = accentNegative
    val borderError: Color get() = accentNegative
    // The collection's stacked covers: the plate under them and the badge's ornament.
    val plateBackground: Color get() = backgroundSecondary
    // The ornament tint shares textInverted with the badge text and icon aliases above, and the
    // plate reads backgroundSecondary, so both follow those slots in any copy of this palette.
    val ornamentTint: Color get() = textInverted
}
