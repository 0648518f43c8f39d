/*
 * Keeps three composable-lambda wrappers, one for each lambda singleton, each built once at class
 * load with the same key that lambda passes to traceEventStart; a key changed in one place must
 * change in the other. A public getter returns the single-image wrapper.
 */
package eventdetail.blocks;

import lambdas.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import runtime.Composer;

public final class ComposableSingletons {

    @NotNull
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    @NotNull
    private static Function2<Composer, Integer, Unit> gallerySingleImageLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdas.composableLambdaInstance(-1089461980, false, ComposableLambda1.INSTANCE);

    @NotNull
    private static Function2<Composer, Integer, Unit> galleryPlaceholderLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdas.composableLambdaInstance(1336601845, false, ComposableLambda2.INSTANCE);

    @NotNull
    private static Function2<Composer, Integer, Unit> galleryVideoLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdas.composableLambdaInstance(348435226, false, ComposableLambda3.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getGallerySingleImageLambda() {
        return gallerySingleImageLambda;
    }
}
