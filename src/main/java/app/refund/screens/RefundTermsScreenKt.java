/*
 * Composes a restartable screen whose top-bar title is formatted from the RefundTerms render
 * data's venue. It reads that data through the terms provider in RefundRendererProviders and
 * creates one toolbar scroll behaviour. It then passes A_2.a a modifier built from that
 * behaviour's nested-scroll connection, the theme background color, a top-bar lambda and the body
 * lambda from RefundTermsComposables. Both the modifier and the top bar use the same toolbarState.
 * When a restart group exists, renderAgain is registered so RefundTermsScreen can be called again.
 */
package app.refund.screens;

import app.badge2.GranatTheme;

import T.A_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import refund.RefundRendererProviders;
import refund.RefundStrings;
import refund.RefundRenderer;

import refund.components.TopBarKt;

import app.toolbar.ToolbarScrollBehavior;
import app.toolbar.ToolbarScrollBehaviorKt;

public final class RefundTermsScreenKt {
    public static final void RefundTermsScreen(Composer $composer, int $changed) {
        Composer $this$RefundTermsScreen_u24lambda_u241 = $composer.startRestartGroup(-1781726199);
        // The body runs in every case except $changed equal to 0 while the composer allows
        // skipping; that case reuses the earlier output through skipToGroupEnd.
        if (($changed != 0) || (!$this$RefundTermsScreen_u24lambda_u241.getSkipping())) {
            // Tracing is optional: start and end events are emitted only while a trace is in
            // progress, and each start has its matching end in this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1781726199, $changed, -1,
                        "ru.dortavo.mtsliveapp.features.meldavan.screens.RefundTermsScreen (RefundTermsScreen.kt:15)");
            }
            // The terms value is read from the composition at this point and is captured by the
            // title lambda below, which reads its venue.
            RefundRenderer.Render.RefundTerms terms = $this$RefundTermsScreen_u24lambda_u241
                    .consume(RefundRendererProviders.getTermsScreenHolder());
            ToolbarScrollBehavior toolbarState = ToolbarScrollBehaviorKt
                    .rememberToolbarScrollBehavior($this$RefundTermsScreen_u24lambda_u241, 0);
            Modifier modifier = androidx.compose.ui.input.nestedscroll.a_2.b(Modifier.Companion,
                    toolbarState.getNestedScrollConnection(), null, 2, null);
            long backgroundColor = GranatTheme.INSTANCE.getColors($this$RefundTermsScreen_u24lambda_u241,
                    GranatTheme.index).getBackgroundColor();
            A_2.a(modifier,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(339108557, true,
                            new Function2() {
                                public final void content(Composer $composer2, int $changed) {
                                    // The lambda skips only when ($changed & 3) is 2 and the
                                    // composer may skip. For example, flags 6 give 2 and can skip,
                                    // while flags 1 give 1 and always run.
                                    if (($changed & 3) != 2 || (!$composer2.getSkipping())) {
                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventStart(339108557, $changed, -1,
                                                    "ru.dortavo.mtsliveapp.features.meldavan.screens.RefundTermsScreen.<anonymous> (RefundTermsScreen.kt:22)");
                                        }
                                        // The title is RefundStrings.screenTitleFormat with the
                                        // venue as its only format argument.
                                        TopBarKt.TopBar(toolbarState,
                                                StringResources_androidKt.stringResource(RefundStrings.screenTitleFormat,
                                                        new Object[]{terms.getVenue()}, $composer2, 0),
                                                $composer2, 0);
                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventEnd();
                                        }
                                    } else {
                                        $composer2.skipToGroupEnd();
                                    }
                                }

                                @Override
                                public Object invoke(Object $composer2, Object $changed) {
                                    content((Composer) $composer2, ((Number) $changed).intValue());
                                    return Unit.INSTANCE;
                                }
                            }, $this$RefundTermsScreen_u24lambda_u241, 54),
                    null, null, null,
                    0, backgroundColor, 0L, null,
                    RefundTermsComposables.INSTANCE.getComposableLambda(),
                    $this$RefundTermsScreen_u24lambda_u241, 805306416, 444);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $this$RefundTermsScreen_u24lambda_u241.skipToGroupEnd();
        }
        // endRestartGroup may return null, and then no restart callback is registered.
        ScopeUpdateScope endRestartGroup = $this$RefundTermsScreen_u24lambda_u241.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime restart this screen on recomposition.
            endRestartGroup.updateScope((scopeComposer, scopeChanged) -> renderAgain($changed, scopeComposer, (int) scopeChanged));
        }
    }

    /**
     * Re-enters RefundTermsScreen with the saved flags, OR-ing in 1 first. For example, 4 becomes
     * 5 before updateChangedFlags.
     */
    private static final Unit renderAgain(int i, Composer $composer, int i2) {
        RefundTermsScreen($composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
