/*
 * Draws a chip: a rounded Surface that holds a Row with an optional leading icon, a single text
 * label and an optional trailing icon, all coloured from the app theme. It first turns the
 * caller's `changed` and `changed1` flags into one `dirty` mask, then either skips the whole body
 * or substitutes defaults and composes the content. The click and toggle callbacks are kept in the
 * composer's remembered slots, so their identities stay stable between recompositions. At the end,
 * the restart scope re-invokes the function with the resolved values, so a later recomposition
 * reuses the defaults chosen in this pass.
 */
package app.calendar

import X.F1_2
import X.M0_2
import X.j_2
import alignment.Alignment
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import app.badge2.DesignSystemTheme as AppTheme
import graphics.ColorFilter
import image.ImageKt
import layout.Arrangement
import layout.RowKt
import layout.RowScope
import layout.RowScopeInstance
import material.SurfaceKt
import material.TextKt
import modifiers.ClickableFactory
import node.ComposeUiNode
import painter.Painter
import runtime.Applier
import runtime.Composer
import runtime.ComposerKt
import shape.RoundedCornerShape
import style.TextOverflow
import unit.Dp

/**
 * `changed` holds a small bit slot for each parameter, in declaration order, and says whether the
 * caller already knows that argument is unchanged. Each set bit of `changed1` asks for that
 * parameter's default, with bit 1 for modifier through bit 0x80 for onTrailingClick.
 */
fun SelectableChip(
    modifier: Modifier?,
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: Function0<Unit>?,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    onTrailingClick: Function0<Unit>?,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // `dirty` starts as the caller's flags and gains, for each parameter, either 2 (same), 4
    // (changed) or 6 (default requested), shifted into that parameter's slot.
    var dirty = changed
    var selected = selected
    var enabled = enabled
    val chipComposer = composer.startRestartGroup(-1114682686)
    // Each parameter adds its changed bits unless its default is requested
    val i3 = changed1 and 1
    // For example, with changed1 = 1 the modifier slot is forced to 6 and `changed(modifier)` is
    // never consulted; otherwise it becomes 4 if the composer saw a new modifier, else 2.
    if (i3 != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (chipComposer.changed(modifier)) 4 else 2) or changed
    }
    // Bit 2 only marks text as settled; unlike the other defaults, no replacement value is
    // substituted for text later.
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (chipComposer.changed(text)) 32 else 16)
    }
    val i4 = changed1 and 4
    if (i4 != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (chipComposer.changed(selected)) 256 else 128)
    }
    val i5 = changed1 and 8
    if (i5 != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (chipComposer.changed(enabled)) 2048 else 1024)
    }
    val i6 = changed1 and 0x10
    var function0: Function0<Unit>?
    if (i6 != 0) {
        dirty = dirty or 0x6000
        function0 = onClick
    } else if ((changed and 0x6000) == 0) {
        function0 = onClick
        dirty = dirty or (if (chipComposer.changedInstance(onClick)) 16384 else 8192)
    } else {
        function0 = onClick
    }
    val i7 = changed1 and 0x20
    if (i7 != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (chipComposer.changedInstance(leadingIcon)) 131072 else 65536)
    }
    val i8 = changed1 and 0x40
    var painter2: Painter?
    if (i8 != 0) {
        dirty = dirty or 0x180000
        painter2 = trailingIcon
    } else {
        painter2 = trailingIcon
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (chipComposer.changedInstance(trailingIcon)) 1048576 else 524288)
        }
    }
    val i9 = changed1 and 0x80
    if (i9 != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (chipComposer.changedInstance(onTrailingClick)) 8388608 else 4194304)
    }
    val modifier2: Modifier?
    val painter: Painter?
    val function03: Function0<Unit>?
    if ((dirty and 0x492493) == 4793490 && chipComposer.getSkipping()) {
        chipComposer.skipToGroupEnd()
        // When skipped, the raw arguments are kept only so that the restart lambda at the end can
        // pass them on.
        modifier2 = modifier
        painter = leadingIcon
        function03 = onTrailingClick
    } else {
        // Defaults: Modifier.Companion, selected = false, enabled = false, no icons, and
        // remembered no-op lambdas for both callbacks.
        modifier2 = if (i3 != 0) Modifier.Companion else modifier
        val i10 = 0
        if (i4 != 0) {
            selected = false
        }
        if (i5 != 0) {
            enabled = false
        }
        if (i6 != 0) {
            chipComposer.U(1742455818)
            // The no-op is created once and then read back from the slot, so a defaulted onClick
            // keeps the same instance on every recomposition.
            var remembered = chipComposer.rememberedValue()
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = {}
                chipComposer.updateRememberedValue(remembered)
            }
            function0 = remembered as Function0<Unit>
            chipComposer.N()
        }
        painter = if (i7 != 0) null else leadingIcon
        if (i8 != 0) {
            painter2 = null
        }
        if (i9 != 0) {
            chipComposer.U(1742458762)
            var remembered = chipComposer.rememberedValue()
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = {}
                chipComposer.updateRememberedValue(remembered)
            }
            function03 = remembered as Function0<Unit>
            chipComposer.N()
        } else {
            function03 = onTrailingClick
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1114682686, dirty, -1, "ru.dortavo.mtsliveapp.ui.compose.composables.MineZoChip (MineZoChip.kt:34)")
        }
        val contentColor: Long
        // Enabled chips use accent on onAccent, and disabled ones use text on onBackground. Both
        // colours are read from the theme in separate branches.
        if (enabled) {
            chipComposer.U(1742460916)
            contentColor = AppTheme.INSTANCE.colors(chipComposer, AppTheme.stable).getAccent()
            chipComposer.N()
        } else {
            chipComposer.U(1742462195)
            contentColor = AppTheme.INSTANCE.colors(chipComposer, AppTheme.stable).getText()
            chipComposer.N()
        }
        val containerColor: Long
        if (enabled) {
            chipComposer.U(1742464447)
            containerColor = AppTheme.INSTANCE.colors(chipComposer, AppTheme.stable).getOnAccent()
            chipComposer.N()
        } else {
            chipComposer.U(1742466078)
            containerColor = AppTheme.INSTANCE.colors(chipComposer, AppTheme.stable).getOnBackground()
            chipComposer.N()
        }
        val companion = Modifier.Companion
        chipComposer.U(1742470112)
        // Recreate the toggle callback when onClick changed
        val i11 = if ((0xe000 and dirty) == 16384) 1 else i10
        var remembered = chipComposer.rememberedValue()
        // The onClick slot is bits 12–14. A value of 4 there (16384) rebuilds the lambda, while 2
        // (8192) or a defaulted 6 (0x6000) reuse the stored one, unless nothing has been stored
        // yet.
        if (i11 != 0 || remembered == Composer.Companion.getEmpty()) {
            val clickHandler = function0
            remembered = { _: Boolean -> clickHandler!!.invoke() }
            chipComposer.updateRememberedValue(remembered)
        }
        val onToggle = remembered as Function1<Boolean, Unit>
        chipComposer.N()
        // The selection modifier starts from a fresh Modifier rather than modifier2. It is passed
        // `enabled` and a toggle handler that ignores its Boolean and just calls the resolved
        // onClick.
        val modifierSelectable = androidx.compose.foundation.selection.c_2.c(companion, enabled, false, null, onToggle, 6, null)
        // The caller's modifier, after defaults are applied, is wrapped with a ClickableFactory
        // that holds the trailing-click handler. That wrapped modifier becomes the Surface's
        // modifier.
        val clickableModifier = ComposedModifierKt.c(modifier2, null, ClickableFactory(function03), 1, null)
        val shape: RoundedCornerShape = J.g_2.c(Dp.l(16f))
        val selectableEnabled = selected
        val leadingPainter = painter
        val trailingPainter = painter2
        val textColor = contentColor
        val content = object : Function2<Composer, Int, Unit> {
            fun content(composer3: Composer, i12: Int) {
                // The content lambda skips when its own flags report no change (low bits equal to
                // 2) and the composer allows skipping.
                if ((i12 and 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(377757958, i12, -1, "ru.dortavo.mtsliveapp.ui.compose.composables.MineZoChip.<anonymous> (MineZoChip.kt:53)")
                    }
                    // The toggle handler is attached to the row only while `selected` is true;
                    // otherwise the row gets a bare Modifier.
                    val rowModifier = if (selectableEnabled) modifierSelectable else Modifier.Companion
                    val horizontalArrangement = Arrangement.INSTANCE.e()
                    val alignmentCompanion = Alignment.Companion
                    val measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignmentCompanion.l(), composer3, 0)
                    val compositeKeyHash = j_2.a(composer3, 0)
                    val currentCompositionLocalScope = composer3.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materialize(composer3, rowModifier)
                    val companion7 = ComposeUiNode.Companion
                    val constructor = companion7.getConstructor()
                    if (composer3.getApplier() !is Applier<*>) {
                        j_2.c()
                    }
                    composer3.startReusableNode()
                    if (composer3.getInserting()) {
                        composer3.createNode(constructor)
                    } else {
                        composer3.useNode()
                    }
                    // Row node: apply measure policy, locals, key hash and modifier
                    val nodeComposer = F1_2.a(composer3)
                    F1_2.c(nodeComposer, measurePolicy, companion7.getSetMeasurePolicy())
                    F1_2.c(nodeComposer, currentCompositionLocalScope, companion7.getSetCompositionLocalMap())
                    val setCompositeKeyHash = companion7.getSetCompositeKeyHash()
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered one, which avoids reapplying it on every recomposition.
                    if (nodeComposer.getInserting() || nodeComposer.rememberedValue() != compositeKeyHash) {
                        nodeComposer.updateRememberedValue(compositeKeyHash)
                        nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    F1_2.c(nodeComposer, materialized, companion7.getSetModifier())
                    val rowScope: RowScope = RowScopeInstance.INSTANCE
                    composer3.U(-380582387)
                    // The leading icon is drawn only when a painter exists, tinted with the
                    // theme's icon colour and aligned inside the row scope, with a 10f value on
                    // its start side.
                    if (leadingPainter != null) {
                        val tint = ColorFilter.a_2.c(ColorFilter.Companion, AppTheme.INSTANCE.colors(composer3, AppTheme.stable).getIcon(), 0, 2, null)
                        ImageKt.Image(leadingPainter, null, SizeKt.o(PaddingKt.m(rowScope.align(Modifier.Companion, alignmentCompanion.i()), Dp.l(10f), 0.0f, 0.0f, 0.0f, 14, null), Dp.l(16f)), null, null, 0.0f, tint, composer3, 48, 56)
                    }
                    composer3.N()
                    val appTheme = AppTheme.INSTANCE
                    val stable = AppTheme.stable
                    val chipStyle = appTheme.typography(composer3, stable).getChip().getDefault()
                    val ellipsis = TextOverflow.Companion.b()
                    val companion4 = Modifier.Companion
                    val f1 = 12f
                    val topPadding = Dp.l(f1)
                    val bottomPadding = Dp.l(f1)
                    // Text padding shrinks next to an icon
                    TextKt.Text(text, PaddingKt.l(companion4, if (leadingPainter == null) Dp.l(f1) else Dp.l(4f), topPadding, Dp.l(if (trailingPainter != null) 4f else f1), bottomPadding), textColor, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, chipStyle, composer3, 0, 3120, 55288)
                    composer3.U(-380552053)
                    // The trailing icon mirrors the leading one, with its 10f value on the end
                    // side.
                    if (trailingPainter != null) {
                        val tint = ColorFilter.a_2.c(ColorFilter.Companion, appTheme.colors(composer3, stable).getIcon(), 0, 2, null)
                        ImageKt.Image(trailingPainter, null, SizeKt.o(PaddingKt.m(rowScope.align(companion4, alignmentCompanion.i()), 0.0f, 0.0f, Dp.l(10f), 0.0f, 11, null), Dp.l(16f)), null, null, 0.0f, tint, composer3, 48, 56)
                    }
                    composer3.N()
                    composer3.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }

            override fun invoke(p1: Composer, p2: Int) {
                content(p1, p2)
            }
        }
        // The Surface takes the wrapped modifier, the rounded shape and the container colour, and
        // composes the Row lambda as its content.
        SurfaceKt.Surface(clickableModifier, shape, containerColor, 0L, null, 0.0f, f0.c_2.e(377757958, true, content, chipComposer, 54), chipComposer, 1572864, 56)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val endRestartGroup = chipComposer.endRestartGroup()
    // The scope is re-registered with bit 0 set in `changed`, which makes the next run skip
    // nothing. It passes the resolved modifier, icons and callbacks but the original `changed1`.
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composer2, _ ->
            SelectableChip(modifier2, text, selected, enabled, function0, painter, painter2, function03, composer2, M0_2.a(changed or 1), changed1)
        }
    }
}
