/*
 * Builds the refund section: a full-width medium primary button, a 12dp gap, then policy text in
 * which the link part has its own color. Both taps go through the RefundActions read from
 * RefundActionsHolder: the button calls onStart and a tap on the policy text calls onDismiss. Each
 * click lambda is cached in the composition and rebuilt only when the actions instance changes.
 * The button and the text therefore get the same callback object across recompositions.
 */
package refund.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import app.badge2.ButtonKt;
import app.badge2.GranatTheme;

import design.enums.ButtonSize;
import design.enums.ButtonTypeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import refund.RefundActions;
import refund.RefundActionsHolder;
import refund.RefundStrings;

public final class Refund {
   public static final void Content(Composer $composer, int $changed) {
      $composer = $composer.startRestartGroup(-315353692);
      // Content has no parameters, so the body runs when any change flag is set or the composer
      // cannot skip; otherwise skipToGroupEnd reuses the last output.
      if ($changed != 0 || !$composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-315353692, $changed, -1, "ru.dortavo.mtsliveapp.features.meldavan.components.Refund (Refund.kt:20)");
         }

         // Actions come from a composition local, so a different provider higher in the tree
         // changes what both taps do.
         RefundActions actions = $composer.consume(RefundActionsHolder.getActions());
         Modifier.Companion companion = Modifier.Companion;
         Modifier buttonModifier = SizeKt.fillMaxWidth$default(companion, 0.0F, 1, null);
         String buttonText = StringResources_androidKt.stringResource(RefundStrings.refundButtonText, $composer, 0);
         ButtonSize size = ButtonSize.MEDIUM;
         ButtonTypeState typeState = ButtonTypeState.PRIMARY;
         $composer.startReplaceableGroup(2064743541);
         // changed compares actions with the value stored in this slot on the last pass; together
         // with the Empty check for first composition, it decides whether the cached lambda is
         // stale.
         boolean buttonInvalid = $composer.changed(actions);
         Object rememberedButtonClick = $composer.rememberedValue();
         if (buttonInvalid || rememberedButtonClick == Composer.Companion.getEmpty()) {
            // The lambda captures actions, so reusing it after actions changed would call the old
            // instance; that is why it is rebuilt whenever buttonInvalid is true.
            rememberedButtonClick = (Function0<Unit>) () -> onRefundClick(actions);
            $composer.updateRememberedValue(rememberedButtonClick);
         }

         Function0 onButtonClick = (Function0) rememberedButtonClick;
         $composer.endReplaceableGroup();
         ButtonKt.Button(buttonText, onButtonClick, size, typeState, buttonModifier, 0, null, null, null, null, null, null, false, null, null, $composer, 28032, 0, 32736);
         // The 12dp spacer separates the button from the policy text below it.
         SpacerKt.Spacer(SizeKt.height(companion, Dp.of(12)), $composer, 6);
         $composer.startReplaceableGroup(2064751270);
         AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
         String policyText = StringResources_androidKt.stringResource(RefundStrings.refundPolicyText, $composer, 0);
         builder.append(policyText);
         GranatTheme theme;
         int themeFlags;
         // The whole policy string first gets the secondary color over 0 until its length; the
         // link span added after it overlaps part of that range and its color applies there.
         builder.addStyle(new SpanStyle((theme = GranatTheme.INSTANCE).getColors($composer, themeFlags = GranatTheme.$stable).getSecondary(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null), 0, policyText.length());
         // Highlight the link part inside the policy text
         String linkText = StringResources_androidKt.stringResource(RefundStrings.refundPolicyLinkText, $composer, 0);
         // The search is case-sensitive and starts at index 0. Example: with policy text "See
         // refund terms" and link text "refund terms", start is 4 and end is 4 + 12 = 16, so the
         // link color covers exactly those characters.
         int start = StringsKt.indexOf$default(policyText, linkText, 0, false, 6, null);
         int end = linkText.length() + start;
         builder.addStyle(new SpanStyle(theme.getColors($composer, themeFlags).getLink(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null), start, end);
         AnnotatedString text = builder.toAnnotatedString();
         $composer.endReplaceableGroup();
         // The links typography style applies to the whole text, while the span colors set above
         // decide the color of each range.
         TextStyle linkStyle = theme.getTypography($composer, themeFlags).getLinks().getTextStyle();
         $composer.startReplaceableGroup(2064774722);
         boolean linkInvalid = $composer.changed(actions);
         Object rememberedLinkClick = $composer.rememberedValue();
         if (linkInvalid || rememberedLinkClick == Composer.Companion.getEmpty()) {
            // ClickableText passes the tapped character offset, but onPolicyClick ignores it, so a
            // tap anywhere in the text, not only on the link range, calls the action.
            rememberedLinkClick = (Function1<Integer, Unit>) offset -> onPolicyClick(actions, (int) offset);
            $composer.updateRememberedValue(rememberedLinkClick);
         }

         Function1 onClick = (Function1) rememberedLinkClick;
         $composer.endReplaceableGroup();
         ClickableTextKt.ClickableText(text, null, linkStyle, false, 0, 0, null, onClick, $composer, 0, 122);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // A non-null scope gets a callback that re-runs Content through restartContent when
         // Compose recomposes this group on its own.
         scope.updateScope((composer, force) -> restartContent($changed, composer, (int) force));
      }

   }

   private static final Unit onRefundClick(RefundActions actions) {
      actions.onStart();
      return Unit.INSTANCE;
   }

   private static final Unit onPolicyClick(RefundActions actions, int offset) {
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
