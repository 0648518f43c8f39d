/*
 * Builds a fixed set of Compose text styles, one for each numbered size in TextSizes. Each value
 * calls textStyle twice with the same size, once plainly and once with FontVariant.default(), and
 * combines the two with mergeTextStyles. All of them are top-level properties, so on the JVM they
 * are computed once, in declaration order, when this file's generated class is first loaded. No
 * value reads another, so their order can change freely. Public values can be used from any
 * package; private ones only inside this file.
 */
package typography

import fonts.FontVariant
import fonts.mergeTextStyles
import fonts.textStyle
import resources.TextSizes

// Each family pairs the resource's default font with its FontVariant.default() font.

private val textStyle6 =
    textStyle(TextSizes.textStyle6Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle6Size, FontVariant.default()))

/**
 * Both calls must take the same size constant; passing two different sizes would merge styles from
 * different steps of the scale.
 */
val textStyle1 =
    textStyle(
        TextSizes.textStyle1Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle1Size, FontVariant.default()),
    )

/**
 * Reading this from another file builds every property in this file, private ones included,
 * because they share one static initializer.
 */
val textStyle2 =
    textStyle(
        TextSizes.textStyle2Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle2Size, FontVariant.default()),
    )
val textStyle3 =
    textStyle(
        TextSizes.textStyle3Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle3Size, FontVariant.default()),
    )
val textStyle4 =
    textStyle(
        TextSizes.textStyle4Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle4Size, FontVariant.default()),
    )
/**
 * The numbering skips textStyle6 because it is declared above as a private value, ahead of this
 * public run.
 */
val textStyle5 =
    textStyle(
        TextSizes.textStyle5Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle5Size, FontVariant.default()),
    )
val textStyle7 =
    textStyle(
        TextSizes.textStyle7Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle7Size, FontVariant.default()),
    )
val textStyle8 =
    textStyle(
        TextSizes.textStyle8Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle8Size, FontVariant.default()),
    )
val textStyle9 =
    textStyle(
        TextSizes.textStyle9Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle9Size, FontVariant.default()),
    )
/**
 * Because this is private, it and the other private values can be renamed or removed without
 * touching any other file.
 */
private val textStyle10 =
    textStyle(
        TextSizes.textStyle10Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle10Size, FontVariant.default()),
    )
private val textStyle11 =
    textStyle(
        TextSizes.textStyle11Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle11Size, FontVariant.default()),
    )
private val textStyle12 =
    textStyle(
        TextSizes.textStyle12Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle12Size, FontVariant.default()),
    )
private val textStyle13 =
    textStyle(
        TextSizes.textStyle13Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle13Size, FontVariant.default()),
    )
private val textStyle14 =
    textStyle(
        TextSizes.textStyle14Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle14Size, FontVariant.default()),
    )
/**
 * This and the next two are public again, with the same two-call construction as the earlier
 * public values.
 */
val textStyle15 =
    textStyle(
        TextSizes.textStyle15Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle15Size, FontVariant.default()),
    )
val textStyle16 =
    textStyle(
        TextSizes.textStyle16Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle16Size, FontVariant.default()),
    )
val textStyle17 =
    textStyle(
        TextSizes.textStyle17Size,
    ).mergeTextStyles(
        textStyle(TextSizes.textStyle17Size, FontVariant.default()),
    )
/**
 * Written as a chained call but built the same way as the multi-line values above; the layout does
 * not change the result.
 */
private val textStyle18 =
    textStyle(TextSizes.textStyle18Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle18Size, FontVariant.default()))
private val textStyle19 =
    textStyle(TextSizes.textStyle19Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle19Size, FontVariant.default()))
private val textStyle20 =
    textStyle(TextSizes.textStyle20Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle20Size, FontVariant.default()))
private val textStyle21 =
    textStyle(TextSizes.textStyle21Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle21Size, FontVariant.default()))
private val textStyle22 =
    textStyle(TextSizes.textStyle22Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle22Size, FontVariant.default()))
/**
 * Public, like textStyle25, while its neighbours in this last run stay private.
 */
val textStyle23 =
    textStyle(TextSizes.textStyle23Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle23Size, FontVariant.default()))
private val textStyle24 =
    textStyle(TextSizes.textStyle24Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle24Size, FontVariant.default()))
val textStyle25 =
    textStyle(TextSizes.textStyle25Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle25Size, FontVariant.default()))
/**
 * Last step of the set; adding a step needs a matching size field in TextSizes, since each
 * property reads its own field there.
 */
private val textStyle26 =
    textStyle(TextSizes.textStyle26Size)
        .mergeTextStyles(textStyle(TextSizes.textStyle26Size, FontVariant.default()))
