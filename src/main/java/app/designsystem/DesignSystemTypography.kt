/*
 * Builds the app's Compose text-style scale: a data class stores twelve style sets, and a
 * secondary constructor can build every set itself from integer sizes, a TextSizeUnit and a
 * Density. Each style is a TextStyle whose fontSize and lineHeight come from resolveTextSize on
 * that unit, and each then passes through TextSizes.applyDebugStyle. Role properties at the end
 * regroup styles from the stored sets into TextStyleGroup values on every read. Many roles only
 * forward to another role, so one change to a base role reaches all its aliases. Instances never
 * change; copy() yields variants, and the role getters read whatever sets the copy holds.
 */
package app.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import app.designsystem.TextSizes.resolveTextSize
import typography.BoldFontPair
import typography.CompactTypographySet
import typography.ExtendedFontSet
import typography.ExtendedTypographySet
import typography.FontSetCompact
import typography.RegularFontSet
import typography.ScreenSizeTokens
import typography.TextFontSet
import typography.TextStyleGroup
import typography.TextStyles
import typography.TypographySet
import typography.WeightFontSet
import typography.WeightWideFontSet
import typography.WideCompactTextFonts

/**
 * Typography tokens of the design system.
 */
data class DesignSystemTypography(
    val promo: ScreenSizeTokens,
    val h1: WeightFontSet,
    val h2: WeightWideFontSet,
    val h3: TextFontSet,
    val h4: WideCompactTextFonts,
    val p1: RegularFontSet,
    val p2: TypographySet,
    val p3: ExtendedTypographySet,
    val p4: CompactTypographySet,
    val captionFonts: ExtendedFontSet,
    val c1: FontSetCompact,
    val c2: BoldFontPair,
) {
    /**
     * Kotlin lets each default read the earlier parameters typographyTextMeasureUnit and density,
     * and evaluates a default only when its argument is omitted, so each instance built this way
     * gets its own TextStyle objects. Every style follows one pattern: the first integer becomes
     * fontSize and the second lineHeight through resolveTextSize, then applyDebugStyle wraps the
     * TextStyle. For example, h1Medium passes 32 and 36 with FontWeight.Medium and
     * displayFontFamily. Only promoRegular and promoBig leave fontWeight unset, and only two
     * c-styles set letterSpacing. Parameter promoSet is stored as promo, apart from the promoSet
     * property below. Sets are forwarded by position, so a new set needs the same index in both
     * constructors.
     */
    constructor(
        typographyTextMeasureUnit: TextSizeUnit,
        density: Density,
        promoSet: ScreenSizeTokens = ScreenSizeTokens(
            promoSmall = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(44, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(44, density),
                    fontFamily = TextStyles.promoFontFamily
                )
            ),
            promoRegular = TextSizes.applyDebugStyle(
                TextStyle(
                    fontSize = typographyTextMeasureUnit.resolveTextSize(44, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(44, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            ),
            promoBig = TextSizes.applyDebugStyle(
                TextStyle(
                    fontSize = typographyTextMeasureUnit.resolveTextSize(44, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(44, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            )
        ),
        h1Set: WeightFontSet = WeightFontSet(
            h1Medium = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(32, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(36, density),
                    fontFamily = TextStyles.displayFontFamily
                )
            ),
            h1Regular = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(36, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(40, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            h1MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(36, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(40, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            ),
            h1RegularSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(36, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(40, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
        ),
        h2Set: WeightWideFontSet = WeightWideFontSet(
            h2Medium = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.displayFontFamily
                )
            ),
            h2Regular = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            h2SemiboldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            h2MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(32, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(36, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            ),
            h2RegularSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(32, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(36, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
        ),
        h3Set: TextFontSet = TextFontSet(
            h3RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            h3RegularSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            h3Bold = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.emphasisFontFamily
                )
            ),
            h3RegularSystemUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            ),
            h3MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            h3BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.systemUnspacedFontFamily
                )
            )
        ),
        h4Set: WideCompactTextFonts = WideCompactTextFonts(
            h4RegularSystemUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.headingFontFamily
                )
            ),
            h4MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            h4BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemUnspacedFontFamily
                )
            ),
        ),
        p1Set: RegularFontSet = RegularFontSet(
            p1RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            p1RegularSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            p1Bold = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.emphasisFontFamily
                )
            ),
            p1MediumUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(32, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            ),
            p1BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(24, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(32, density),
                    fontFamily = TextStyles.unspacedEmphasisFontFamily
                )
            ),
        ),
        p2Set: TypographySet = TypographySet(
            p2RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            p2Bold = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            p2Medium = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            p2RegularSecondary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.emphasisFontFamily
                )
            ),
            p2RegularPrimarySystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.secondaryFontFamily
                )
            ),
            p2BoldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p2MediumUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            ),
            p2BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(20, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(28, density),
                    fontFamily = TextStyles.unspacedEmphasisFontFamily
                )
            ),
        ),
        p3Set: ExtendedTypographySet = ExtendedTypographySet(
            p3RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.primaryFontFamily
                )
            ),
            p3MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            p3RegularUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemTextFontFamily
                )
            ),
            p3RegularSecondary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.emphasisFontFamily
                )
            ),
            p3BoldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p3SemiboldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p3RegularPrimarySystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.secondaryFontFamily
                )
            ),
            p3BoldSystemLarge = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p3BoldSystemCompact = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p3SemiboldSystemLarge = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.systemUnspacedFontFamily
                )
            ),
            p3MediumUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            ),
            p3BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(17, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(24, density),
                    fontFamily = TextStyles.unspacedEmphasisFontFamily
                )
            )
        ),
        p4Set: CompactTypographySet = CompactTypographySet(
            p4RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.secondaryFontFamily
                )
            ),
            p4Overarching = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.overarchingFontFamily
                )
            ),
            p4BoldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p4MediumSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            p4SemiboldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemUnspacedFontFamily
                )
            ),
            p4SemiBoldPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.systemUnspacedFontFamily
                )
            ),
            p4MediumUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            ),
            p4BoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(14, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(20, density),
                    fontFamily = TextStyles.unspacedEmphasisFontFamily
                )
            )
        ),
        captionSet: ExtendedFontSet = ExtendedFontSet(
            captionRegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.secondaryFontFamily
                )
            ),
            captionOverarching = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.overarchingFontFamily
                )
            ),
            captionBoldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            captionBoldUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            captionMediumUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            ),
            captionRegularAllcaps = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.captionFontFamily
                )
            ),
            captionBoldAllcaps = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.captionFontFamily
                )
            ),
            captionRegularAllcapsSmall = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(10, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(12, density),
                    fontFamily = TextStyles.captionFontFamily
                )
            ),
            captionBoldAllcapsSmall = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(10, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(12, density),
                    fontFamily = TextStyles.captionFontFamily
                )
            )
        ),
        c1Set: FontSetCompact = FontSetCompact(
            c1BoldOverarching = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.overarchingFontFamily
                )
            ),
            c1BoldOverarchingUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.overarchingFontFamily,
                    letterSpacing = TextSizes.defaultLineSpacing,
                )
            ),
            c1RegularPrimary = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.secondaryFontFamily
                )
            ),
            c1BoldSystem = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            c1BoldAllcaps = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.systemFontFamily
                )
            ),
            c1MediumAllcaps = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(12, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(16, density),
                    fontFamily = TextStyles.unspacedFontFamily
                )
            )
        ),
        c2Set: BoldFontPair = BoldFontPair(
            c2SemiboldOverarching = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(10, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(12, density),
                    fontFamily = TextStyles.overarchingFontFamily
                )
            ),
            c2SemiboldSystemUnspaced = TextSizes.applyDebugStyle(
                TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = typographyTextMeasureUnit.resolveTextSize(10, density),
                    lineHeight = typographyTextMeasureUnit.resolveTextSize(12, density),
                    fontFamily = TextStyles.overarchingFontFamily,
                    letterSpacing = TextSizes.defaultParagraphSpacing,
                )
            )
        ),
    ) : this(promoSet, h1Set, h2Set, h3Set, h4Set, p1Set, p2Set, p3Set, p4Set, captionSet, c1Set, c2Set)

    // The screens read the scale by role (typography.body.regular, title.medium, caption ...):
    // each role is a step above with its weights and its neighbours.
    val display: TextStyleGroup get() = TextStyleGroup(h1.h1Regular, h1.h1Medium, h1.h1MediumSystem, h2.h2Regular, promo.promoRegular)
    /**
     * Three entries share the h2 size of 24 over 28 and differ by weight and family: h2Regular is
     * Normal in primaryFontFamily, h2Medium is Medium in displayFontFamily, and h2SemiboldSystem
     * is SemiBold in systemTextFontFamily. The last two reach one step down to h3RegularPrimary at
     * 20 over 24 and one step up to h1Medium at 32 over 36. display above mirrors this, holding
     * h2Regular where this holds h1Medium. Being a getter, it builds a new TextStyleGroup on each
     * read from the current h1, h2 and h3 sets, so a copy() that replaces h2 changes this group
     * and every alias of it.
     */
    val headline: TextStyleGroup get() = TextStyleGroup(h2.h2Regular, h2.h2Medium, h2.h2SemiboldSystem, h3.h3RegularPrimary, h1.h1Medium)
    /**
     * Forwards to headline's getter, so every read builds a separate group holding the same five
     * styles, starting with h2Regular at 24 over 28. dayNumber in the schedule rows reads headline
     * as well, so editing headline's entries restyles headings and day numbers together, while
     * heading itself has nothing to keep in step.
     */
    val heading: TextStyleGroup get() = headline
    /**
     * Resolves through paragraph, which is declared further down. This works because both are
     * get() properties evaluated on access, not stored properties initialised in declaration
     * order; turning either into a stored property would make that order matter. Restyling action
     * only needs the paragraph line, whose groups begin with p2RegularPrimary at 14 over 20.
     */
    val action: TextStyleGroup get() = paragraph
    /**
     * The first three entries share 20 over 24 and differ only by weight and family:
     * h3RegularPrimary is Normal in primaryFontFamily, h4MediumSystem is SemiBold in
     * systemFontFamily, and h3Bold is Bold in emphasisFontFamily. The fourth steps down to
     * p1RegularPrimary at 17 over 24, and the fifth steps up to h2Regular at 24 over 28. The same
     * h3RegularPrimary is also the fourth entry of headline and the last of subtitle, so replacing
     * h3 through copy() moves all three roles at once.
     */
    val title: TextStyleGroup get() = TextStyleGroup(h3.h3RegularPrimary, h4.h4MediumSystem, h3.h3Bold, p1.p1RegularPrimary, h2.h2Regular)
    /**
     * Alias of title. time in the schedule rows also reads title, so all three names yield a group
     * whose first style is h3RegularPrimary, 20 over 24 in Normal weight. header and title stay
     * identical for as long as this getter forwards.
     */
    val header: TextStyleGroup get() = title
    /**
     * The first three entries all sit at 17 over 24: p1RegularPrimary in Normal primaryFontFamily,
     * p3MediumUnspaced in Bold unspacedFontFamily, and p1Bold in Bold emphasisFontFamily. The
     * fourth drops to p2RegularPrimary at 14 over 20, and the fifth rises to h3RegularPrimary at
     * 20 over 24. It matches body entry for entry except in that fifth slot, so an edit meant for
     * both roles has to be made on both lines.
     */
    val subtitle: TextStyleGroup get() = TextStyleGroup(p1.p1RegularPrimary, p3.p3MediumUnspaced, p1.p1Bold, p2.p2RegularPrimary, h3.h3RegularPrimary)
    /**
     * Shares its first four entries with subtitle, each at 17 over 24 except p2RegularPrimary at
     * 14 over 20. Its fifth is h4MediumSystem, SemiBold in systemFontFamily, where subtitle has
     * h3RegularPrimary, Normal in primaryFontFamily. Both are 20 over 24, so the two roles differ
     * only in weight and family in that slot, not in size. Every read builds a new group from the
     * p1, p3, p2 and h4 sets as they stand in this instance.
     */
    val body: TextStyleGroup get() = TextStyleGroup(p1.p1RegularPrimary, p3.p3MediumUnspaced, p1.p1Bold, p2.p2RegularPrimary, h4.h4MediumSystem)
    /**
     * The first three entries use the p2 size of 14 over 20; the last two are p3RegularPrimary at
     * 12 over 16 and p1RegularPrimary at 17 over 24. The weights come from the styles, not from
     * their names: p2Medium is FontWeight.Bold and p2Bold is FontWeight.SemiBold, both in
     * systemTextFontFamily, while p2RegularPrimary is Normal in primaryFontFamily. Four other
     * roles forward here (action, text, venue and links), so this line sets the style of all of
     * them.
     */
    val paragraph: TextStyleGroup get() = TextStyleGroup(p2.p2RegularPrimary, p2.p2Medium, p2.p2Bold, p3.p3RegularPrimary, p1.p1RegularPrimary)
    /**
     * Alias of paragraph, like action. A group read once keeps the TextStyle objects of the
     * instance it came from. A later copy() with new sets does not alter a group already taken, so
     * code holding one must read it again from the new instance to see the change.
     */
    val text: TextStyleGroup get() = paragraph
    /**
     * The first three entries share 12 over 16: captionRegularPrimary is Normal in
     * secondaryFontFamily, captionMediumUnspaced is Bold in unspacedFontFamily, and
     * captionBoldSystem is SemiBold in systemFontFamily. The fourth, captionRegularAllcapsSmall,
     * goes down to 10 over 12 in captionFontFamily, and the fifth goes up to p2RegularPrimary at
     * 14 over 20. label, badge, month and the promoSet property all forward to this getter, so
     * caption styles every one of them.
     */
    val caption: TextStyleGroup get() = TextStyleGroup(captionFonts.captionRegularPrimary, captionFonts.captionMediumUnspaced, captionFonts.captionBoldSystem, captionFonts.captionRegularAllcapsSmall, p2.p2RegularPrimary)
    /**
     * Alias of caption, like badge. It returns captionRegularPrimary first at 12 over 16 in
     * secondaryFontFamily, the same start as month, so there is no separate label scale to edit.
     */
    val label: TextStyleGroup get() = caption
    /**
     * Alias of caption, the same as label. Giving badge a look apart from label means building a
     * TextStyleGroup here rather than forwarding, since any edit to caption otherwise reaches
     * both.
     */
    val badge: TextStyleGroup get() = caption
    /**
     * Mixes three sizes rather than stepping through one scale. p3RegularPrimary (Normal,
     * primaryFontFamily) and captionRegularPrimary (Normal, secondaryFontFamily) are 12 over 16.
     * p2Bold (SemiBold, systemTextFontFamily) and p2RegularPrimary are 14 over 20. The largest,
     * p3MediumUnspaced, is 17 over 24 in Bold. No other role forwards here, so edits to this line
     * change compact alone.
     */
    val compact: TextStyleGroup get() = TextStyleGroup(p3.p3RegularPrimary, p3.p3MediumUnspaced, p2.p2Bold, captionFonts.captionRegularPrimary, p2.p2RegularPrimary)
    // The schedule rows: the day's number and month, a show's time and its venue.
    val dayNumber: TextStyleGroup get() = headline
    /**
     * Like dayNumber just above, which reads headline and so starts with h2Regular at 24 over 28,
     * the month reuses an existing role. Here it is caption, whose first style is
     * captionRegularPrimary at 12 over 16 in secondaryFontFamily. Changing caption therefore also
     * changes the month under each day number.
     */
    val month: TextStyleGroup get() = caption
    /**
     * Reads title, so a show's time starts from h3RegularPrimary at 20 over 24, with
     * h4MediumSystem at the same size in SemiBold systemFontFamily as its second entry. It follows
     * any edit to title or header.
     */
    val time: TextStyleGroup get() = title
    /**
     * Reads paragraph, so the venue starts from p2RegularPrimary at 14 over 20, with p2Medium
     * (Bold) and p2Bold (SemiBold) next. It shares all its styles with action, text and links.
     */
    val venue: TextStyleGroup get() = paragraph
    // The alternative icon button's label under its icon.
    val promoSet: TextStyleGroup get() = caption
    // The links beside a row's title ("show all").
    val links: TextStyleGroup get() = paragraph
}
