/*
 * Builds the refund summary: a title, an optional cashback warning banner, then a column of amount
 * cells under a provided cell padding. The RefundTerms read from
 * RefundRendererProviders.getTermsScreenHolder() decide which optional parts appear. The banner,
 * the refund amount cell and the service fee cell each appear only when their matching count is
 * above zero. The order sum cell is always drawn first and the total cell always last.
 */
package refund.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import app.badge2.GranatTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import refund.RefundRendererProviders;
import refund.RefundStrings;
import refund.RefundTerms;

import ui.cell.CellDefaults;

public final class ToRefund {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(-339592636);
      // With no parameters, the body runs when any flag is set or skipping is off; otherwise
      // skipToGroupEnd keeps the last output.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-339592636, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.ToRefund (ToRefund.kt:17)");
         }

         // terms is read once in this body and captured by the inner cell lambda, so the banner
         // check and the cell checks all use the same object.
         RefundTerms terms = $composer.consume(RefundRendererProviders.getTermsScreenHolder());
         String text = StringResources_androidKt.stringResource(RefundStrings.toRefundTitle, $composer, 0);
         GranatTheme theme = GranatTheme.INSTANCE;
         int themeFlags = GranatTheme.$stable;
         TextStyle style = theme.getTypography($composer, themeFlags).getTitle().getTextStyle();
         long color = theme.getColors($composer, themeFlags).getText();
         // Only the text, its color and the title style are set; the other arguments are defaults.
         TextKt.Text(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
         // The replaceable group wraps the optional banner, so Compose can insert or drop it when
         // the count crosses zero without disturbing the slots that follow.
         $composer.startReplaceableGroup(896547140);
         // Example: with a count of 0, the title is followed only by the single 16dp spacer before
         // the cells; with a count of 1, the order is 16dp spacer, banner, 16dp spacer.
         if (terms.getCashbackWarningCount() > 0) {
            SpacerKt.Spacer(SizeKt.height(Modifier.Companion, Dp.of(16)), $composer, 6);
            CashbackWarningBanner.Content($composer, 0);
         }

         $composer.endReplaceableGroup();
         SpacerKt.Spacer(SizeKt.height(Modifier.Companion, Dp.of(16)), $composer, 6);
         // Amount cells share a vertical padding of 8dp and no horizontal padding
         CompositionLocalKt.CompositionLocalProvider(CellDefaults.getDefaultPadding().provides(PaddingKt.PaddingValues(Dp.of(0), Dp.of(8))), (Function2) ComposableLambdaKt.rememberComposableLambda(294206852, true, new Function2() {
            // Inner body run by the provider. It is created through rememberComposableLambda with
            // a fixed key, so the same lambda object is reused across recompositions while it
            // keeps capturing terms.
            public final void invoke(Composer $composer, int $changed) {
               // The cells are skipped only when the lowest two bits of $changed equal 2 and the
               // composer allows skipping; otherwise all checks run again.
               if (($changed & 3) != 2 || !$composer.getSkipping()) {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(294206852, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.ToRefund.<anonymous> (ToRefund.kt:33)");
                  }

                  OrderSumCellKt.OrderSumCell($composer, 0);
                  // Each optional cell sits in its own replaceable group, so showing or hiding one
                  // does not shift the slots of the cells after it.
                  $composer.startReplaceableGroup(516016762);
                  // Example: a refund amount count of 2 and a service fee count of 0 give the
                  // order order sum, refund amount, total.
                  if (terms.getRefundAmountCount() > 0) {
                     RefundAmountCellKt.RefundAmountCell($composer, 0);
                  }

                  $composer.endReplaceableGroup();
                  $composer.startReplaceableGroup(516018518);
                  if (terms.getServiceFeeCount() > 0) {
                     ServiceFeeCellKt.ServiceFeeCell($composer, 0);
                  }

                  $composer.endReplaceableGroup();
                  RefundTotalAmountCellKt.RefundTotalAmountCell($composer, 0);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }

               } else {
                  $composer.skipToGroupEnd();
               }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
               invoke((Composer) composer, ((Number) changed).intValue());
               return Unit.INSTANCE;
            }
         }, $composer, 54), $composer, ProvidedValue.$stable | 48);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // A non-null scope gets a callback that re-runs Content through restartContent when this
         // group recomposes alone.
         scope.updateScope((composer, force) -> restartContent($changed, composer, (int) force));
      }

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
