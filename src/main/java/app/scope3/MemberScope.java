/*
 * Declares the lookups of a scope's members: a classifier by name and location, and descriptors
 * filtered by kind and by name. MemberScopeDefaults supplies defaults for the two filters of the
 * second lookup.
 */
package app.scope3;

import java.util.Collection;

import app.core.GraphClientFactory;
import app.descriptors.Classifier;
import app.descriptors.Stateful;
import app.names.Name;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface MemberScope{
    Classifier getContributedClassifier(@NotNull Name name, @NotNull GraphClientFactory location);

    @NotNull
    Collection<Stateful> getContributedDescriptors(@NotNull TypographyTextMeasureUnit kindFilter, @NotNull Function1<? super Name, Boolean> nameFilter);

    final class MemberScopeDefaults {
        /**
         * Bit 1 of mask swaps in TypographyTextMeasureUnit.ALL, and bit 2 swaps in Scope's
         * all-names filter. For example, mask 3 replaces both arguments and 0 keeps both. A
         * non-null last argument is refused.
         */
        public static Collection getContributedDescriptors(MemberScope memberScope, TypographyTextMeasureUnit typographyTextMeasureUnit, Function1 function1, int mask, Object object) {
            if (object != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            TypographyTextMeasureUnit measureUnit = (mask & 1) != 0 ? TypographyTextMeasureUnit.ALL : typographyTextMeasureUnit;
            Function1<? super Name, Boolean> fn = (mask & 2) != 0 ? Scope.Companion.getAllNameFilter() : function1;
            return memberScope.getContributedDescriptors(measureUnit, fn);
        }
    }
}
