/*
 * Stacks the unavailable banner, a 16dp gap and a paragraph of explanatory text in body typography
 * and the theme's text color. It has no inputs and no callbacks. All of its content comes from
 * string resources, the theme and RefundUnavailableBanner.
 */
package refund.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.badge2.GranatTheme;

import kotlin.Unit;

import refund.RefundStrings;

public final class RefundUnavailableInfo {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(1756705274);
      // No parameters, so the body runs when any flag is set or the composer cannot skip;
      // otherwise the previous output is reused.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1756705274, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.RefundUnavailableInfo (RefundUnavailableInfo.kt:13)");
         }

         // Passing 0 as the flags means the banner's own check falls back to whether the composer
         // is skipping.
         RefundUnavailableBanner.Content($composer, 0);
         // The 16dp spacer keeps the banner and the text apart.
         SpacerKt.Spacer(SizeKt.height(Modifier.Companion, Dp.of(16)), $composer, 6);
         String text = StringResources_androidKt.stringResource(RefundStrings.unavailableInfoText, $composer, 0);
         GranatTheme theme = GranatTheme.INSTANCE;
         int themeFlags = GranatTheme.$stable;
         // Only the text, its color and its text style are set; the remaining arguments are
         // defaults.
         TextKt.Text(text, null, theme.getColors($composer, themeFlags).getText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, theme.getTypography($composer, themeFlags).getBody().getTextStyle(), $composer, 0, 0, 65530);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      // A non-null scope gets a callback that re-runs Content when this group recomposes on its
      // own.
      if (scope != null) {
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
