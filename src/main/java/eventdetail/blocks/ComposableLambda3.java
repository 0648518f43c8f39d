/*
 * Composable preview body showing gallery thumbnails for two items, a YouTube video followed by an
 * image, each with an empty source string. It remembers a page-count supplier and a selection
 * callback, each in its own replace group so their slots stay apart, builds a pager state from the
 * supplier and passes state, list and callback to ChatController2.galleryThumbnails.
 */
package eventdetail.blocks;

import java.util.List;

import app.content.MediaType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import pager.PagerState;
import pager.PagerStateKt;

import runtime.Composer;
import runtime.ComposerKt;

final class ComposableLambda3 implements Function2<Composer, Integer, Unit> {
    public static final ComposableLambda3 INSTANCE = new ComposableLambda3();

    ComposableLambda3() {
    }

    /**
     * Returns 2, the length of the items list built in invoke; the two must change together.
     */
    private static final int pageCount() {
        return 2;
    }

    /**
     * Selection handler that ignores the index and does nothing.
     */
    private static final Unit onItemSelected(int index) {
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if (((changed & 3) == 2 && composer.getSkipping()) ? false : true) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(348435226, changed, -1, "com.example.showcase.features.eventdetail.blocks.ComposableSingletons$FullScreenGalleryBlockKt.lambda-3.<anonymous> (FullScreenGalleryBlock.kt:188)");
            }
            composer.startReplaceGroup(1783347271);
            Object remembered = composer.rememberedValue();
            // Held once because both remember checks compare against its Empty marker.
            Composer.Companion companion = Composer.Companion;
            if (remembered == companion.getEmpty()) {
                remembered = (Function0<Integer>) () -> pageCount();
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            PagerState pagerState = PagerStateKt.rememberPagerState(0, 0.0f, (Function0) remembered, composer, 384, 3);
            List items = CollectionsKt.n(new GalleryPreviewItem[]{new GalleryPreviewItem(MediaType.YouTubeVideo, "", null, null), new GalleryPreviewItem(MediaType.Image, "", null, null)});
            composer.startReplaceGroup(1783363940);
            Object rememberedCallback = composer.rememberedValue();
            // Built only on the first composition, so galleryThumbnails receives the same callback
            // object each time.
            if (rememberedCallback == companion.getEmpty()) {
                // The boxed index is cast to int before the call.
                rememberedCallback = (Function1<Integer, Unit>) index -> onItemSelected((int) index);
                composer.updateRememberedValue(rememberedCallback);
            }
            Function1 function1 = (Function1) rememberedCallback;
            composer.endReplaceGroup();
            ChatController2.galleryThumbnails(pagerState, items, function1, composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
