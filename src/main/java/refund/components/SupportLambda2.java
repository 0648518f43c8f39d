/*
 * Composable body that draws the whole Support section; SupportComposableSingletons holds it as
 * lambda2.
 */
package refund.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SupportLambda2 implements Function2 {
   public static final SupportLambda2 INSTANCE = new SupportLambda2();

   public final void invoke(Composer $composer, int $changed) {
      // The body is skipped only when the lowest two bits of $changed equal 2 and the composer
      // allows skipping; otherwise Support.Content runs.
      if (($changed & 3) != 2 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1954435359, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.ComposableSingletons$SupportKt.lambda-2.<anonymous> (Support.kt:30)");
         }

         // Passing 0 leaves the skip decision to Support.Content's own check.
         Support.Content($composer, 0);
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
}
