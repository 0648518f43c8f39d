/*
 * Holds composable lambdas created once when the class loads, so callers receive the same instance
 * on every composition. lambda1 draws SupportContactUs and is the one Support uses; lambda2 draws
 * Support.Content.
 */
package refund.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SupportComposableSingletons {
   @NotNull
   public static final SupportComposableSingletons INSTANCE = new SupportComposableSingletons();
   @NotNull
   private static Function2<Composer, Integer, Unit> lambda1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1081102696, false, SupportLambda1.INSTANCE);
   @NotNull
   private static Function2<Composer, Integer, Unit> lambda2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1954435359, false, SupportLambda2.INSTANCE);

   /**
    * Returns the shared instance rather than a new wrapper, which keeps the argument identical
    * across recompositions of Support.
    */
   @NotNull
   public final Function2<Composer, Integer, Unit> getLambda1() {
      return lambda1;
   }
}
