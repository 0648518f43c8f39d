/*
 * Composes the refund failure screen as one Column. The Column holds an error image, a title, a
 * message, a retry button, a support block, a spacer and a close button, each separated by fixed
 * spacers. The button actions come from `RefundActionsHolder`, read through the composer, and both
 * click lambdas are remembered and rebuilt only when that actions instance changes. The retry
 * button's state follows the `isRefunding` value read during composition. The restart scope
 * re-runs the screen with the same state object.
 */
package app.refund.screens

import D.i_2
import X.F1_2
import X.M0_2
import X.j_2
import alignment.Alignment
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.Button
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import image.ImageKt
import layout.Arrangement
import layout.ColumnKt
import layout.ColumnScopeInstance
import layout.SpacerKt
import node.ComposeUiNode
import resources.PainterResources_androidKt
import resources.StringResources_androidKt
import runtime.Applier
import runtime.Composer
import runtime.ComposerKt
import runtime.State
import refund.DrawableResIds
import refund.RefundActionsHolder
import refund.RefundErrorType
import ru.dortavo.mtsliveapp.R.string as StringResIds
import refund.components.Support
import unit.Dp
import widgets.TextKt

/**
 * Only `isRefunding` is tracked for change, in the slot at bits 1–2 of `changed`.
 */
fun RefundErrorScreen(isRefunding: State<Boolean>, composer: Composer, changed: Int) {
    var dirty = changed
    val scopeComposer = composer.startRestartGroup(1130847942)
    // If the caller has not settled the slot, it is set to 4 when the composer sees a different
    // State object, or 2 otherwise.
    if ((changed and 6) == 0) {
        dirty = (if (scopeComposer.changed(isRefunding)) 4 else 2) or changed
    }
    // For example, with changed = 0 and the same State object, dirty = 2 and (2 and 3) == 2, so
    // the body is skipped while the composer allows skipping. A value of 4, or bit 0 set by a
    // restart, forces the body to run.
    if ((dirty and 3) == 2 && scopeComposer.getSkipping()) {
        scopeComposer.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1130847942, dirty, -1, "ru.dortavo.mtsliveapp.features.meldavan.screens.MeldaVanErrorScreen (MeldaVanErrorScreen.kt:26)")
        }
        // The actions are read from the composer once per pass and are captured by both button
        // lambdas below.
        val refundActions = scopeComposer.consume(RefundActionsHolder.getActions())
        val companion = Modifier.Companion
        val fillMaxWidth = SizeKt.h(companion, 0.0f, 1, null)
        val horizontalPadding = Dp.l(20f)
        val f = 24f
        // The Column fills the width and is padded with 20f and 24f. The 24f value is reused for
        // the spacer above the retry button.
        val paddedModifier = PaddingKt.j(fillMaxWidth, horizontalPadding, Dp.l(f))
        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.f(), Alignment.Companion.k(), scopeComposer, 0)
        val compositeKeyHash = j_2.a(scopeComposer, 0)
        val currentCompositionLocalScope = scopeComposer.getCurrentCompositionLocalMap()
        val materialized = ComposedModifierKt.materialize(scopeComposer, paddedModifier)
        val companion2 = ComposeUiNode.Companion
        val constructor = companion2.getConstructor()
        if (scopeComposer.getApplier() !is Applier<*>) {
            j_2.c()
        }
        scopeComposer.startReusableNode()
        if (scopeComposer.getInserting()) {
            scopeComposer.createNode(constructor)
        } else {
            scopeComposer.useNode()
        }
        // Column node: apply measure policy, locals, key hash and modifier
        val nodeComposer = F1_2.a(scopeComposer)
        F1_2.c(nodeComposer, measurePolicy, companion2.getSetMeasurePolicy())
        F1_2.c(nodeComposer, currentCompositionLocalScope, companion2.getSetCompositionLocalMap())
        val setCompositeKeyHash = companion2.getSetCompositeKeyHash()
        if (nodeComposer.getInserting() || nodeComposer.rememberedValue() != compositeKeyHash) {
            nodeComposer.updateRememberedValue(compositeKeyHash)
            nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        F1_2.c(nodeComposer, materialized, companion2.getSetModifier())
        val columnScope = ColumnScopeInstance.INSTANCE
        // The error image uses the close icon drawable with a fixed content description.
        ImageKt.Image(PainterResources_androidKt.painterResource(DrawableResIds.closeIconId, scopeComposer, 0), "Ошибка", null, null, null, 0.0f, null, scopeComposer, 48, 124)
        val f1 = 32f
        SpacerKt.Spacer(SizeKt.i(companion, Dp.l(f1)), scopeComposer, 6)
        val strStringResource = StringResources_androidKt.stringResource(StringResIds.refund_error_title, scopeComposer, 0)
        val appTheme = AppTheme.INSTANCE
        val stable = AppTheme.stable
        val titleStyle = appTheme.typography(scopeComposer, stable).getTitle().getPrimary()
        TextKt.Text(strStringResource, null, appTheme.colors(scopeComposer, stable).getText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, scopeComposer, 0, 0, 65530)
        SpacerKt.Spacer(SizeKt.i(companion, Dp.l(8f)), scopeComposer, 6)
        val strStringResource1 = StringResources_androidKt.stringResource(StringResIds.refund_error_message, scopeComposer, 0)
        val bodyStyle = appTheme.typography(scopeComposer, stable).getBody().getDefault()
        TextKt.Text(strStringResource1, null, appTheme.colors(scopeComposer, stable).getText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, scopeComposer, 0, 0, 65530)
        SpacerKt.Spacer(SizeKt.i(companion, Dp.l(f)), scopeComposer, 6)
        // The retry button is ENABLED while isRefunding holds true and DISABLED otherwise. Reading
        // the value here happens during composition of this group.
        val buttonState = if (isRefunding.getValue()) ButtonState.ENABLED else ButtonState.DISABLED
        val modifierFillMaxWidth = SizeKt.h(companion, 0.0f, 1, null)
        val strStringResource2 = StringResources_androidKt.stringResource(StringResIds.refund_error_retry, scopeComposer, 0)
        val buttonTypeState = ButtonTypeState.PRIMARY
        val buttonSize = ButtonSize.MEDIUM
        scopeComposer.U(-1509699267)
        val actionsChanged = scopeComposer.changedInstance(refundActions)
        var remembered = scopeComposer.rememberedValue()
        // A new retry lambda is stored when the actions instance differs from the last pass, or
        // when nothing is stored yet. It reports `ErrorCreatindRefund` through `onError`.
        if (actionsChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = {
                refundActions.onError(RefundErrorType.ErrorCreatindRefund)
                Unit
            }
            scopeComposer.updateRememberedValue(remembered)
        }
        val onRetry = remembered as Function0<Unit>
        scopeComposer.N()
        Button.Button(strStringResource2, onRetry, buttonSize, buttonTypeState, modifierFillMaxWidth, 0, null, null, null, buttonState, null, null, false, null, null, scopeComposer, 28032, 0, 32224)
        SpacerKt.Spacer(SizeKt.i(companion, Dp.l(f1)), scopeComposer, 6)
        // The support block sits below the retry button, after a 32f spacer, which is the same
        // value used under the image.
        Support.Content(scopeComposer, 0)
        // This spacer's modifier is built from the column scope, with 1.0f and false. It sits
        // between the support block and the close button.
        SpacerKt.Spacer(i_2.b(columnScope, companion, 1.0f, false, 2, null), scopeComposer, 0)
        val modifierFillMaxWidth2 = SizeKt.h(companion, 0.0f, 1, null)
        val strStringResource3 = StringResources_androidKt.stringResource(StringResIds.refund_error_close, scopeComposer, 0)
        val buttonTypeState2 = ButtonTypeState.SECONDARY
        scopeComposer.U(-1509684104)
        val actionsChanged2 = scopeComposer.changedInstance(refundActions)
        var remembered2 = scopeComposer.rememberedValue()
        // The close lambda follows the same rebuild rule as the retry one, but it calls `onInfo`
        // instead of reporting an error.
        if (actionsChanged2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = {
                refundActions.onInfo()
                Unit
            }
            scopeComposer.updateRememberedValue(remembered2)
        }
        val onInfo = remembered2 as Function0<Unit>
        scopeComposer.N()
        // The close button uses the secondary type with the same size as retry. It is not given
        // the refund-driven state.
        Button.Button(strStringResource3, onInfo, buttonSize, buttonTypeState2, modifierFillMaxWidth2, 0, null, null, null, null, null, null, false, null, null, scopeComposer, 28032, 0, 32736)
        scopeComposer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val endRestartGroup = scopeComposer.endRestartGroup()
    // On restart, the same State object is passed again with bit 0 set, so the body runs instead
    // of skipping.
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composer2, _ ->
            RefundErrorScreen(isRefunding, composer2, M0_2.a(changed or 1))
        }
    }
}
