/*
 * Composes a restartable screen whose top-bar title is formatted from the Organizer render data's
 * order number. It reads that data through a provider in RefundRendererProviders and creates one
 * toolbar scroll behaviour. It then passes A_2.a a modifier built from that behaviour's
 * nested-scroll connection, the theme background color, a top-bar lambda and the body lambda held
 * by OrganizerScreenComposables. The modifier and the top bar take the same toolbarState. When a
 * restart group is returned, renderAgain is registered to call OrganizerScreen again.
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

public final class OrganizerScreenKt {
    public static final void OrganizerScreen(Composer $composer, int $changed) {
        Composer $this$OrganizerScreen_u24lambda_u241 = $composer.startRestartGroup(-667449399);
        // The body runs unless $changed is 0 and the composer reports that it may skip. In that
        // one case skipToGroupEnd keeps the previous output.
        if (($changed != 0) || (!$this$OrganizerScreen_u24lambda_u241.getSkipping())) {
            // Trace calls happen only while tracing is active, and each traceEventStart is matched
            // by the traceEventEnd at the end of the same branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-667449399, $changed, -1,
                        "ru.dortavo.mtsliveapp.features.meldavan.screens.OrganizerScreen (OrganizerScreen.kt:15)");
            }
            // consume reads the provider's value current at this point of the composition, and the
            // title lambda below captures the result.
            RefundRenderer.Render.Organizer organizer = $this$OrganizerScreen_u24lambda_u241
                    .consume(RefundRendererProviders.getFooterScreenHolder());
            ToolbarScrollBehavior toolbarState = ToolbarScrollBehaviorKt
                    .rememberToolbarScrollBehavior($this$OrganizerScreen_u24lambda_u241, 0);
            Modifier modifier = androidx.compose.ui.input.nestedscroll.a_2.b(Modifier.Companion,
                    toolbarState.getNestedScrollConnection(), null, 2, null);
            long backgroundColor = GranatTheme.INSTANCE.getColors($this$OrganizerScreen_u24lambda_u241,
                    GranatTheme.index).getBackgroundColor();
            A_2.a(modifier,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1031346035, true,
                            new Function2() {
                                public final void content(Composer $composer2, int $changed) {
                                    // Skips only when the low two bits of $changed equal 2 and
                                    // skipping is allowed. For example, $changed 2 with skipping
                                    // true jumps to the group end, while 3 or 0 runs the body.
                                    if (($changed & 3) != 2 || (!$composer2.getSkipping())) {
                                        if (ComposerKt.isTraceInProgress()) {
                                            ComposerKt.traceEventStart(-1031346035, $changed, -1,
                                                    "ru.dortavo.mtsliveapp.features.meldavan.screens.OrganizerScreen.<anonymous> (OrganizerScreen.kt:22)");
                                        }
                                        // The title is RefundStrings.screenTitleFormat formatted
                                        // with the order number as its only argument.
                                        TopBarKt.TopBar(toolbarState,
                                                StringResources_androidKt.stringResource(RefundStrings.screenTitleFormat,
                                                        new Object[]{organizer.getOrderNumber()}, $composer2, 0),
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
                            }, $this$OrganizerScreen_u24lambda_u241, 54),
                    null, null, null,
                    0, backgroundColor, 0L, null,
                    OrganizerScreenComposables.INSTANCE.getComposableLambda(),
                    $this$OrganizerScreen_u24lambda_u241, 805306416, 444);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $this$OrganizerScreen_u24lambda_u241.skipToGroupEnd();
        }
        // A null restart group means there is no scope to update, so no restart callback is set.
        ScopeUpdateScope endRestartGroup = $this$OrganizerScreen_u24lambda_u241.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime restart this screen on recomposition.
            endRestartGroup.updateScope((scopeComposer, scopeChanged) -> renderAgain($changed, scopeComposer, (int) scopeChanged));
        }
    }

    /**
     * Calls OrganizerScreen with the saved flags after setting their low bit. For example, saved
     * flags 0 become 1 before updateChangedFlags.
     */
    private static final Unit renderAgain(int i, Composer $composer, int i2) {
        OrganizerScreen($composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
