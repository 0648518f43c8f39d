/*
 * Composable body that draws a single icon from the ButtonType.iconRes painter, with a null
 * content description, a modifier built from the value 24 and the tint from
 * ChatController2.iconTint. The boxed invoke unboxes changed and calls the int overload, which
 * either draws or skips.
 */
package eventdetail.blocks;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.IconComposables;

import resources.PainterResources_androidKt;

import runtime.Composer;
import runtime.ComposerKt;

import ui.ButtonType;

final class ComposableLambda1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableLambda1 INSTANCE = new ComposableLambda1();

    ComposableLambda1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed are 2 and the composer is
        // skipping; for example changed 6 gives 6 & 3 = 2 and may skip, while changed 1 always
        // draws.
        if (((changed & 3) == 2 && composer.getSkipping()) ? false : true) {
            if (ComposerKt.isTraceInProgress()) {
                // This trace key equals the key ComposableSingletons uses when wrapping this
                // lambda.
                ComposerKt.traceEventStart(-1089461980, changed, -1, "com.example.showcase.features.eventdetail.blocks.ComposableSingletons$FullScreenGalleryBlockKt.lambda-1.<anonymous> (FullScreenGalleryBlock.kt:79)");
            }
            IconComposables.icon(PainterResources_androidKt.painterResource(ButtonType.iconRes, composer, 0), null, androidx.compose.foundation.layout.s_2.o(Modifier.Companion, d1.h_2.l(24)), ChatController2.iconTint(), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
