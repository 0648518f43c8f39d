/*
 * Draws the support section: a title in title typography, then the contact cell drawn by
 * SupportComposableSingletons.getLambda1 inside a CompositionLocalProvider. The provided padding
 * value is only visible inside that lambda. The title above therefore keeps whatever padding is in
 * effect outside. The lambda is a single instance held by the singleton, so the same object
 * reaches the provider on every composition.
 */
package refund.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import app.badge2.GranatTheme;

import kotlin.Unit;

import refund.RefundStrings;

import ui.cell.CellDefaults;

public final class Support {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(1245806120);
      // With no parameters, the body runs when any flag is set or skipping is off; otherwise
      // skipToGroupEnd keeps the last output.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1245806120, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.Support (Support.kt:15)");
         }

         // The title is read from resources on each pass, so it follows the current locale and
         // configuration.
         String text = StringResources_androidKt.stringResource(RefundStrings.supportTitle, $composer, 0);
         GranatTheme theme = GranatTheme.INSTANCE;
         int themeFlags = GranatTheme.$stable;
         TextStyle style = theme.getTypography($composer, themeFlags).getTitle().getTextStyle();
         // Only the text, the theme's text color and the title style are given; the other
         // arguments are defaults.
         TextKt.Text(text, null, theme.getColors($composer, themeFlags).getText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
         // Cells inside the provider get zero padding
         CompositionLocalKt.CompositionLocalProvider(CellDefaults.getDefaultPadding().provides(PaddingKt.PaddingValues(Dp.of(0))), SupportComposableSingletons.INSTANCE.getLambda1(), $composer, ProvidedValue.$stable | 48);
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
