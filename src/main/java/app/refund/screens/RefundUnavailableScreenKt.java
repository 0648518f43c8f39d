/*
 * Composes a restartable screen whose top-bar title is formatted from the RefundUnavailable render
 * data's event date and time. It reads that data through the status provider in
 * RefundRendererProviders and creates a single toolbar scroll behaviour. It then hands A_2.a a
 * modifier built from that behaviour's nested-scroll connection, the theme background color, a
 * top-bar lambda and the body lambda from RefundUnavailableComposables. The top bar and the
 * modifier share the one toolbarState. After the group ends, renderAgain is registered when a
 * restart scope exists.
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

public final class RefundUnavailableScreenKt {
    public static final void RefundUnavailableScreen(Composer $composer, int $changed) {
        Composer $this$RefundUnavailableScreen_u24lambda_u241 = $composer.startRestartGroup(1085090409);
        // Only $changed equal to 0 together with a skipping composer leads to skipToGroupEnd; any
        // non-zero flags force the body to run.
        if (($changed != 0) || (!$this$RefundUnavailableScreen_u24lambda_u241.getSkipping())) {
            // Each traceEventStart is issued only while tracing is active and is closed by the
            // traceEventEnd at the end of this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1085090409, $changed, -1,
                        "ru.dortavo.mtsliveapp.features.meldavan.screens.RefundUnavailableScreen (RefundUnavailableScreen.kt:15)");
            }
            // statusItem holds the value the status provider has at this point of the composition;
            // the title lambda captures it and reads the event date and time from it.
            RefundRenderer.Render.RefundUnavailable statusItem = $this$RefundUnavailableScreen_u24lambda_u241
                    .consume(RefundRendererProviders.getStatusScreenHolder());
            ToolbarScrollBehavior toolbarState = ToolbarScrollBehaviorKt
                    .rememberToolbarScrollBehavior($this$RefundUnavailableScreen_u24lambda_u241, 0);
            Modifier modifier = androidx.compose.ui.input.nestedscroll.a_2.b(Modifier.Companion,
                    toolbarState.getNestedScrollConnection(), null, 2, null);
            long backgroundColor = GranatTheme.INSTANCE.getColors($this$RefundUnavailableScreen_u24lambda_u241,
                    GranatTheme.index).getBackgroundColor();
            A_2.a(modifier,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(575308589, true,
                            new Function2() {
                                public final void content(Composer $composer2, int $changed) {
                                    // The check looks only at the low two bits of $changed. The
                                    // value 2 together with a skipping composer jumps to the group
                                    // end, so flags 10 (low bits 2) may skip, while flags 9 (low
                                    // bits 1) always run.
                                    if (($changed & 3) != 2 || (!$composer2.getSkipping())) {
                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventStart(575308589, $changed, -1,
                                                    "ru.dortavo.mtsliveapp.features.meldavan.screens.RefundUnavailableScreen.<anonymous> (RefundUnavailableScreen.kt:22)");
                                        }
                                        // The title is RefundStrings.screenTitleFormat with the
                                        // event date and time passed as its only format argument.
                                        TopBarKt.TopBar(toolbarState,
                                                StringResources_androidKt.stringResource(RefundStrings.screenTitleFormat,
                                                        new Object[]{statusItem.getEventDateTime()}, $composer2, 0),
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
                            }, $this$RefundUnavailableScreen_u24lambda_u241, 54),
                    null, null, null,
                    0, backgroundColor, 0L, null,
                    RefundUnavailableComposables.INSTANCE.getComposableLambda(),
                    $this$RefundUnavailableScreen_u24lambda_u241, 805306416, 444);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $this$RefundUnavailableScreen_u24lambda_u241.skipToGroupEnd();
        }
        // A null result leaves nothing to update, so the restart callback is set only when a scope
        // is returned.
        ScopeUpdateScope endRestartGroup = $this$RefundUnavailableScreen_u24lambda_u241.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime restart this screen on recomposition.
            endRestartGroup.updateScope((scopeComposer, scopeChanged) -> renderAgain($changed, scopeComposer, (int) scopeChanged));
        }
    }

    /**
     * Calls RefundUnavailableScreen again with the saved flags after setting bit 1. For example, 2
     * becomes 3 before updateChangedFlags adjusts it.
     */
    private static final Unit renderAgain(int i, Composer $composer, int i2) {
        RefundUnavailableScreen($composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
