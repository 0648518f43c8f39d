/*
 * Holds the body of one stateless composable lambda, shared through INSTANCE. ToolbarSingletons
 * wraps it under the same key, -1916910326, that appears in its trace call.
 */
package app.feedsearch.toolbar;

import feedsearch.Venue;

import L0.e_2;

import R.P_2;

import androidx.compose.foundation.layout.s_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import d1.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q0.v0_2;

final class ToolbarLambda implements Function2<Composer, Integer, Unit> {
    public static final ToolbarLambda INSTANCE = new ToolbarLambda();

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips when the low two bits of changed equal 2 and the composer allows skipping;
        // skipToGroupEnd then leaves the group's previous output in place.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1916910326, changed, -1, "ru.dortavo.mtsliveapp.features.normelia.components.ComposableSingletons$ToolbarKt.lambda-1.<anonymous> (Toolbar.kt:39)");
        }
        // Passes Venue.icon through e_2.c, together with a modifier that s_2.o builds from
        // h_2.l(24), to P_2.a, along with the literal flags 3504 and 0.
        P_2.a(e_2.c(Venue.icon, composer, 0), null, s_2.o(Modifier.Companion, h_2.l(24)), v0_2.b.f(), composer, 3504, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
