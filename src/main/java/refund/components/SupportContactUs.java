/*
 * Renders a titled cell whose title is a fixed literal. Tapping it calls onConfirm on the
 * RefundActions read from RefundActionsHolder. The click lambda is cached and replaced only when
 * the actions instance changes, so TitledCell sees a stable callback. The cell's inner content
 * comes from SupportContactUsSingletons.
 */
package refund.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.badge2.CellKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import refund.RefundActions;
import refund.RefundActionsHolder;

public final class SupportContactUs {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(-636348476);
      // No parameters, so the body runs when any flag is set or the composer cannot skip;
      // otherwise the previous output is kept.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-636348476, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.SupportContactUs (SupportContactUs.kt:10)");
         }

         RefundActions actions = $composer.consume(RefundActionsHolder.getActions());
         $composer.startReplaceableGroup(-1265132368);
         // changed compares actions with the value stored here last time; a new instance, or the
         // Empty marker on first composition, means the lambda is rebuilt.
         boolean invalid = $composer.changed(actions);
         Object remembered = $composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            // The lambda captures actions, so it must be rebuilt when actions change, or a tap
            // would call the old instance.
            remembered = (Function0<Unit>) () -> onContactClick(actions);
            $composer.updateRememberedValue(remembered);
         }

         Function0 onClick = (Function0) remembered;
         $composer.endReplaceableGroup();
         // The click lambda is the fourth argument and the inner content is the sixth; the others
         // are null or false for TitledCell to default.
         CellKt.TitledCell("Связаться с нами", null, null, onClick, false, SupportContactUsSingletons.INSTANCE.getCellContent(), null, $composer, 196614, 86);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // A non-null scope gets a callback that re-runs Content when this group recomposes on its
         // own.
         scope.updateScope((composer, force) -> restartContent($changed, composer, (int) force));
      }

   }

   private static final Unit onContactClick(RefundActions actions) {
      actions.onConfirm();
      return Unit.INSTANCE;
   }

   /**
    * Re-enters Content with the original flags, with the lowest bit set, passed through
    * updateChangedFlags.
    */
   private static final Unit restartContent(int changed, Composer composer, int force) {
      Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }
}
