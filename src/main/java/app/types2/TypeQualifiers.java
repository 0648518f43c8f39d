/*
 * Singleton exposing a fixed set of two ClassId values built from kotlin.internal annotation
 * names.
 */
package app.types2;

import java.util.Set;

import app.types.ClassId;

import kotlin.collections.b0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the fully qualified names of the NoInfer and Exact annotations.
 */
public final class TypeQualifiers {
    @NotNull
    public static final TypeQualifiers INSTANCE = new TypeQualifiers();
    @NotNull
    private static final Set<ClassId> QUALIFIERS;

    static {
        // Filled once when the class loads; getQualifiers returns this same set object on every
        // call, so all callers share it.
        QUALIFIERS = b0_2.h(new ClassId[]{
                new ClassId("kotlin.internal.NoInfer"),
                new ClassId("kotlin.internal.Exact"),
        });
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private TypeQualifiers() {
    }

    @NotNull
    public final Set<ClassId> getQualifiers() {
        return QUALIFIERS;
    }
}
