/*
 * Renders a fixed banner for the case where a refund is unavailable. It calls BannerScaffold with
 * a body lambda from RefundUnavailableBannerSingletons, the tertiary style and the grey button
 * variant. It has no inputs, so it is redrawn only when a change flag is set or the composer
 * cannot skip.
 */
package refund.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.badge2.BannerKt;
import app.badge2.ButtonVariant;

import design.enums.BannerStyle;

import kotlin.Unit;

public final class RefundUnavailableBanner {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(-1888276930);
      // With no parameters, the body runs when any flag is set or skipping is off; otherwise the
      // last output is kept.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1888276930, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.RefundUnavailableBanner (RefundUnavailableBanner.kt:22)");
         }

         // Only the body lambda, the style and the button variant are supplied; the remaining
         // arguments are null or false so that BannerScaffold defaults them.
         BannerKt.BannerScaffold(null, null, RefundUnavailableBannerSingletons.INSTANCE.getLambda1(), null, null, null, false, false, BannerStyle.TERTIARY, ButtonVariant.GREY, $composer, 905970048, 251);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((composer, force) -> restartContent($changed, composer, (int) force));
      }

   }

   /**
    * Re-enters Content from the restart scope with the original flags, with the lowest bit set,
    * passed through updateChangedFlags.
    */
   private static final Unit restartContent(int changed, Composer composer, int force) {
      Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }
}
