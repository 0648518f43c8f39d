/*
 * Shows the user agreement string as a single clickable text, colored entirely with the theme's
 * link color and set in body typography. A tap anywhere on it calls onDismiss on the RefundActions
 * read from RefundActionsHolder. The click lambda is cached in the composition and rebuilt only
 * when the actions instance changes. ClickableText therefore keeps the same callback across
 * recompositions.
 */
package refund.components;

import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;

import app.badge2.GranatTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import refund.RefundActions;
import refund.RefundActionsHolder;
import refund.RefundStrings;

public final class UserAgreementLink {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(199332756);
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(199332756, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.UserAgreementLink (UserAgreementLink.kt:12)");
         }

         RefundActions actions = $composer.consume(RefundActionsHolder.getActions());
         // This replaceable group wraps the building of the string, which reads a string resource
         // and a theme color through the composer.
         $composer.startReplaceableGroup(-1672702219);
         AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
         String linkText = StringResources_androidKt.stringResource(RefundStrings.userAgreementText, $composer, 0);
         builder.append(linkText);
         GranatTheme theme;
         int themeFlags;
         // The span runs from 0 to the full length, so every character gets the link color; only
         // the color is set and the other style fields keep their defaults.
         builder.addStyle(new SpanStyle((theme = GranatTheme.INSTANCE).getColors($composer, themeFlags = GranatTheme.$stable).getLink(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null), 0, linkText.length());
         AnnotatedString text = builder.toAnnotatedString();
         $composer.endReplaceableGroup();
         // Body typography sets the font and size, while the span above decides the color.
         TextStyle style = theme.getTypography($composer, themeFlags).getBody().getTextStyle();
         $composer.startReplaceableGroup(-1672690641);
         // changed compares actions with the value stored last time; a new instance, or the Empty
         // marker on first composition, makes the lambda be rebuilt.
         boolean invalid = $composer.changed(actions);
         Object remembered = $composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            // The lambda captures actions; the tap offset is ignored, so any character triggers
            // onDismiss.
            remembered = (Function1<Integer, Unit>) offset -> onLinkClick(actions, (int) offset);
            $composer.updateRememberedValue(remembered);
         }

         Function1 onClick = (Function1) remembered;
         $composer.endReplaceableGroup();
         ClickableTextKt.ClickableText(text, null, style, false, 0, 0, null, onClick, $composer, 0, 122);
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

   private static final Unit onLinkClick(RefundActions actions, int offset) {
      actions.onDismiss();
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
