/*
 * Composable preview body that shows a gallery pager holding one image item with an empty source
 * string. A page-count supplier is created once and kept in the composer's remembered slot, a
 * pager state starting at page 0 is built from it, and that state, the one-item list and an empty
 * modifier go to ChatController2.galleryPager.
 */
package eventdetail.blocks;

import androidx.compose.ui.Modifier;

import app.content.MediaType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import pager.PagerStateKt;

import runtime.Composer;
import runtime.ComposerKt;

final class ComposableLambda2 implements Function2<Composer, Integer, Unit> {
    public static final ComposableLambda2 INSTANCE = new ComposableLambda2();

    ComposableLambda2() {
    }

    /**
     * Returns 1 to match the single item passed to galleryPager.
     */
    private static final int pageCount() {
        return 1;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if (((changed & 3) == 2 && composer.getSkipping()) ? false : true) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1336601845, changed, -1, "com.example.showcase.features.eventdetail.blocks.ComposableSingletons$FullScreenGalleryBlockKt.lambda-2.<anonymous> (FullScreenGalleryBlock.kt:169)");
            }
            composer.startReplaceGroup(275779142);
            Object remembered = composer.rememberedValue();
            // The slot equals Empty only on the first composition, so the supplier is built once
            // and reused on later passes; the start and end replace-group calls around it must
            // stay paired.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0<Integer>) () -> pageCount();
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            ChatController2.galleryPager(PagerStateKt.rememberPagerState(0, 0.0f, (Function0) remembered, composer, 384, 3), CollectionsKt.e(new GalleryPreviewItem(MediaType.Image, "", null, null)), Modifier.Companion, composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
