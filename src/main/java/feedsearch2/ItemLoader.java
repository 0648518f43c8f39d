/*
 * Declares one loader operation that takes a continuation expecting a CompositeFilter list and
 * returns an untyped Object.
 */
package feedsearch2;

import java.util.List;

import app.content.CompositeFilter;
import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ItemLoader {
    Object loadItems(@NotNull Continuation<? super List<? extends CompositeFilter>> continuation);
}
