/*
 * A mask type with two singleton variants: Empty, whose bits() is 0, and Full, whose mask is
 * derived from TypographyTextMeasureUnit.Companion when the class is initialized.
 */
package app.scope3;

import org.jetbrains.annotations.NotNull;

public abstract class Flags{
    public abstract int bits();

    @Override
    @NotNull
    public String toString() {
        // Prints only the variant's class name, such as "Empty" or "Full".
        return this.getClass().getSimpleName();
    }

    public static final class Empty extends Flags {
        @NotNull
        public static final Empty instance;

        /**
         * The private constructors keep instance as the only object of each variant.
         */
        private Empty() {
        }

        static {
            Empty empty = new Empty();
            instance = empty;
        }

        @Override
        public int bits() {
            return 0;
        }
    }

    public static final class Full extends Flags {
        @NotNull
        public static final Full instance;
        private static final int mask;

        private Full() {
        }

        static {
            Full full = new Full();
            instance = full;
            // Computed once at class initialization; bits() returns the stored value.
            TypographyTextMeasureUnit.Companion companion = TypographyTextMeasureUnit.Companion;
            int allKinds = companion.getAllKindsMask();
            int functions = companion.getFunctionsMask();
            // every kind except functions and variables
            mask = allKinds & ~(functions | companion.getVariablesMask());
        }

        @Override
        public int bits() {
            return mask;
        }
    }

}
