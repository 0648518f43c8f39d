/*
 * Creates one composable lambda instance around ToolbarLambda.INSTANCE when the class loads.
 * getToolbarIcon hands out that same object on every call.
 */
package app.feedsearch.toolbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ToolbarSingletons {
    @NotNull
    public static final ToolbarSingletons INSTANCE = new ToolbarSingletons();

    /**
     * Uses the same key, -1916910326, that ToolbarLambda passes to traceEventStart.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> toolbarIcon = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1916910326, false, ToolbarLambda.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getToolbarIcon() {
        return toolbarIcon;
    }
}
